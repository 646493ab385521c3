/*
 * A name-and-value row like NameValueView, but inflated from item_name_value_1. Both texts are set
 * once in the constructor after the views are looked up.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevel.R;

public class NameValueView1 extends LinearLayout {

    public TextView nameView;
    public TextView valueView;

    public final void initView() {
        // The views must be looked up before the constructor sets their text.
        inflate(getContext(), R.layout.item_name_value_1, this);
        nameView = findViewById(R.id.tvName);
        valueView = findViewById(R.id.tvValue);
    }

    public NameValueView1(Context context, String name, String value) {
        super(context);
        initView();

        nameView.setText(name);
        valueView.setText(value);
    }
}
