/*
 * ListView that swallows every ACTION_MOVE at dispatch, returning true without passing it on, so
 * neither the list nor its rows see drags and the list cannot scroll. Down, up and other events
 * pass through normally, so taps still reach items.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * This view is a listview that has no scrolling capabilities.
 */
public class UnscrollableListView extends ListView {
    public UnscrollableListView(Context context) {
        super(context);
    }

    public UnscrollableListView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    public UnscrollableListView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
