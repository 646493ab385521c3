/*
 * A vertical NestedScrollView that leaves mostly horizontal drags to its children: during a
 * gesture it sums the absolute x and y movement since the down event and lets the parent class
 * intercept only while vertical movement is at least as large.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class HorizontalHandlerNestedScrollView extends NestedScrollView {
    public HorizontalHandlerNestedScrollView(Context context) {
        super(context);
    }

    public HorizontalHandlerNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalHandlerNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Previous pointer position and summed absolute movement, all reset on each ACTION_DOWN.
     */
    public float lastX = 0;
    public float lastY = 0;
    public float totalDeltaX = 0;
    public float totalDeltaY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                totalDeltaX = totalDeltaY = 0;
                lastX = event.getX();
                lastY = event.getY();
                result = super.onInterceptTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float curX = event.getX();
                final float curY = event.getY();
                // The sums use absolute steps, so a back-and-forth wiggle still adds up: moves of
                // +10 and -10 in x give 20.
                totalDeltaX += Math.abs(curX - lastX);
                totalDeltaY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // horizontal swipe detection
                if (totalDeltaX > totalDeltaY) {
                    result = false;  // allow children to handle the event
                    break;
                }
                // vertical scroll
                result = super.onInterceptTouchEvent(event);
                break;
            }
            default:
                result = super.onInterceptTouchEvent(event);
                break;
        }
        return result;
    }
}
