/*
 * When a drawable is set, the view measures to the fixed menu_item_icon_width dimension and a
 * height that keeps the drawable's aspect ratio, ignoring the parent's measure specs; with no
 * drawable it measures normally.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinevel.R;

public class ImageViewFitWidth extends AppCompatImageView {
	public ImageViewFitWidth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			int width = (int) getResources().getDimension(R.dimen.menu_item_icon_width);
			// Multiplying before dividing keeps precision, e.g. width 48 with a 100x50 drawable
			// gives 48*50/100 = 24, truncated by integer division.
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
