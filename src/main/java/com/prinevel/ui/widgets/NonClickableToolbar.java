/*
 * Toolbar whose onTouchEvent always returns false, so the toolbar never consumes a touch itself
 * and the event goes back up to its parent; child views still receive events through normal
 * dispatch.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

public class NonClickableToolbar extends Toolbar {

	public NonClickableToolbar(Context context) {
		super(context);
	}

	public NonClickableToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonClickableToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
