/*
 * Pull-to-refresh layout that stops claiming a gesture once the finger has moved sideways past the
 * system touch slop, so horizontally scrolling children keep the drag. The down event stores its X
 * position, each move is compared against it, and every other event goes to the standard
 * interception logic.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HorizontalHandlerSwipeToRefresh extends SwipeRefreshLayout {
    /**
     * Scaled pixel distance read once in the constructor; sideways travel must exceed it before
     * interception is refused.
     */
    public int touchSlop;
    public float downX;

    public HorizontalHandlerSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent down = MotionEvent.obtain(ev);
                downX = down.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Let horizontal drags pass through to the children
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
            // A move still within the slop falls through here, so vertical pulls can still start a
            // refresh.
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
