/*
 * LinearLayout with no behaviour of its own, offering the code and XML inflation constructors so
 * layouts can refer to it by type.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ItemLegendView extends LinearLayout {
    public ItemLegendView(Context context) {
        super(context);
    }

    public ItemLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
