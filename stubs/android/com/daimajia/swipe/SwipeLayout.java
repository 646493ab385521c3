package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the unserved swipe library (com.daimajia.swipe): a row whose surface view (its last
 * child) slides left on a horizontal swipe and reveals the bottom view (its first child, laid at
 * the end edge). Only the members the app calls.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;
    /** 0 when closed, minus the bottom view's width when open. */
    private float offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * PullOut moves the bottom view in with the surface; LayDown leaves it in place under it.
     */
    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        applyOffset();
    }

    /**
     * When true, a tap on the surface of an open row closes it instead of clicking it.
     */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return clickToClose && offset != 0 && event.getX() < getWidth() + offset;
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfHorizontal(event)) {
                    offset = Math.max(-revealWidth(), Math.min(0, startOffset + event.getX() - downX));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on an open row closes it; a drag settles on the nearer side.
                settle(dragging && offset < -revealWidth() / 2f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startOffset = offset;
        dragging = false;
    }

    private boolean startDragIfHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
            dragging = true;
            // The list must not scroll while the row is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private int revealWidth() {
        return getChildAt(0).getWidth();
    }

    private float bottomTranslation() {
        return showMode == ShowMode.PullOut ? revealWidth() + offset : 0;
    }

    private void applyOffset() {
        if (getChildCount() < 2) return;
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        getChildAt(0).setTranslationX(bottomTranslation());
    }

    private void settle(boolean open) {
        offset = open ? -revealWidth() : 0;
        getChildAt(getChildCount() - 1).animate().translationX(offset).setDuration(150);
        getChildAt(0).animate().translationX(bottomTranslation()).setDuration(150);
    }
}
