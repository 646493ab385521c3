/*
 * A vertical layout that inflates a checkbox toggle, a title, a hint and a content column into
 * itself. The expanded flag decides whether the content is visible and whether the hint shows
 * (only while collapsed). Checkbox clicks flip the flag, and setExpanded sets flag, checkbox and
 * visibility together.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevel.R;

/**
 * 可展开的布局/卡片
 */
public class ExpandableView extends LinearLayout {

    public CheckBox expandCheckBox;
    public TextView titleView;
    public TextView titleHintView;

    public LinearLayout contentView;

    /**
     * Starts true, which initView uses for the checkbox and hint; content visibility comes from
     * the layout until changed.
     */
    public boolean expanded = true;

    public final void initView() {
        inflate(getContext(), R.layout.expandable_layout, this);
        expandCheckBox = findViewById(R.id.btnExpandCollapse);
        contentView = findViewById(R.id.llContentView);
        titleView = findViewById(R.id.tvTitle);
        titleHintView = findViewById(R.id.tvTitleHint);

        expandCheckBox.setOnClickListener(this::onToggleClick);
        expandCheckBox.setChecked(expanded);
        titleHintView.setVisibility(expanded ? GONE : VISIBLE);
    }

    public final void onToggleClick(View v) {
        // The checkbox has already toggled its own checked state, so only the flag and visibility
        // are updated.
        expanded = !expanded;
        updateVisibility();
    }

    public final void updateVisibility() {
        contentView.setVisibility(expanded ? LinearLayout.VISIBLE : LinearLayout.GONE);
        // The hint is the reverse of the content, so a collapsed view still shows a summary.
        titleHintView.setVisibility(expanded ? GONE : VISIBLE);
    }

    public void addContent(View view) {
        // Children fill the width and wrap their height inside the content column.
        contentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        expandCheckBox.setChecked(expanded);
        updateVisibility();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleHint(String hint){
        titleHintView.setText(hint);
    }

    public ExpandableView(Context context, String title) {
        super(context);
        // initView must run before the title is set, because it looks up titleView.
        initView();

        titleView.setText(title);
    }
}
