/*
 * A rounded card with compat padding that holds an inflated header (title and expand button) above
 * a content container, which callers fill with addItem. Clicking the expand button flips the
 * content between VISIBLE and GONE. The button turns to 180 degrees when opened and back to 0 when
 * closed. The starting visibility and rotation are whatever the inflated layout declares, until
 * the first toggle.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.prinevel.R;

import unnamed.DefaultCardBinding;

public class DefaultCardLayout extends CardView {

    public DefaultCardBinding binding;

    public DefaultCardLayout(Context context) {
        super(context);
        initView();
    }

    public DefaultCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The corner radius comes from a shared dimension, and compat padding makes room for the
        // card shadow on all API levels.
        setRadius(getResources().getDimension(R.dimen.default_card_corner_radius));
        setUseCompatPadding(true);

        // Inflated into this card, so the binding's views are children of the card itself.
        binding = DefaultCardBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.expandButton.setOnClickListener(v -> handleHeaderClick(v));
    }

    public final void handleHeaderClick(View v) {
        toggleContent();
    }

    public void toggleContent() {
        // Only VISIBLE counts as open; GONE or INVISIBLE content is shown on the next toggle.
        if (binding.contentLayout.getVisibility() == VISIBLE) {
            binding.contentLayout.setVisibility(GONE);
            binding.expandButton.setRotation(0);
        } else {
            binding.expandButton.setRotation(180);
            binding.contentLayout.setVisibility(VISIBLE);
        }
    }

    public void setShowDividers() {
        Drawable drawable = ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.divider_4dp);
        // Dividers appear only between children, not before the first or after the last, and only
        // after this method is called.
        binding.contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        binding.contentLayout.setDividerDrawable(drawable);
    }

    public void setTitle(String title) {
        binding.titleView.setText(title);
    }

    public void setTitle(int res) {
        binding.titleView.setText(res);
    }

    public void addItem(View view) {
        // Appends to the end of the content container with that container's default layout params.
        binding.contentLayout.addView(view);
    }

}
