/*
 * An expandable card: rounded corners and compat padding come from resources, and the inflated
 * layout supplies a checkbox toggle, a title, a hint and a content column. The expanded field
 * drives both the content visibility and the hint, which shows only while collapsed. Clicking the
 * checkbox flips the field and reapplies visibility. setExpanded also sets the checkbox, so it
 * stays in step.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prinevel.R;

/**
 * 可展开的卡片
 */
public class ExpandableCardView extends CardView {

    public CheckBox expandCheckBox;
    public TextView titleView;
    public TextView titleHintView;

    public LinearLayout contentView;

    /**
     * Starts true; initView reads it to set the checkbox and hint before any toggle.
     */
    public boolean expanded = true;

    private void initView() {
        setRadius(getResources().getDimension(R.dimen.default_card_corner_radius));
        setUseCompatPadding(true);

        inflate(getContext(), R.layout.expandable_layout_2, this);
        expandCheckBox = findViewById(R.id.btnExpandCollapse);
        contentView = findViewById(R.id.llContentView);
        titleView = findViewById(R.id.tvTitle);
        titleHintView = findViewById(R.id.tvTitleHint);

        expandCheckBox.setOnClickListener(this::onToggleClick);
        // The content's visibility is not set here, so it follows the layout until the first
        // toggle or setExpanded call.
        expandCheckBox.setChecked(expanded);
        titleHintView.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    /**
     * The checkbox flips its own checked state on click, so only the field and the visibility need
     * updating here.
     */
    private void onToggleClick(View v) {
        expanded = !expanded;
        toggle();
    }

    private void toggle() {
        contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        titleHintView.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    public void addItem(View view) {
        // Each item fills the width and wraps its content height.
        contentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        expandCheckBox.setChecked(expanded);
        toggle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleHint(String hint){
        titleHintView.setText(hint);
    }

    /**
     * The only constructor takes a title; initView must run first so titleView exists.
     */
    public ExpandableCardView(Context context, String title) {
        super(context);
        initView();

        titleView.setText(title);
    }
}
