/*
 * A row showing a name and a value, inflated from item_name_value. The constructor fills both
 * texts after initView has found the two TextViews.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevel.R;

/**
 * 文字一对一内容的View
 */
public class NameValueView extends LinearLayout {

    public TextView nameView;
    public TextView valueView;

    public final void initView() {
        // Inflates into this view, so tvName and tvValue are found among its own children.
        inflate(getContext(), R.layout.item_name_value, this);
        nameView = findViewById(R.id.tvName);
        valueView = findViewById(R.id.tvValue);
    }

    public NameValueView(Context context, String name, String value) {
        super(context);
        initView();

        nameView.setText(name);
        valueView.setText(value);
    }
}
