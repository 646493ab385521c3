/*
 * Draws one circle per ViewPager page along a horizontal or vertical axis, plus a filled marker
 * for the current page. The marker slides with the scroll offset, or jumps between pages when snap
 * is on. setViewPager makes this view the pager's page-change listener, and every callback is
 * forwarded to an optional outer listener. currentPage, snapPage, positionOffset and scrollState
 * are therefore fed by the pager. A touch either fake-drags the pager once horizontal movement
 * passes the paging slop, or a tap in the outer thirds steps one page. The view's size comes from
 * radius, page count and padding unless the parent fixes it.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

import com.prinevel.R;

import unnamed.PageIndicator;

/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Fill for every page circle; skipped entirely when its alpha is zero.
     */
    public final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outlines every page circle; its width also shrinks the fill radius in onDraw.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the current-page marker, drawn last so it covers the circle beneath it.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPager pager;

    /**
     * Outer listener that receives forwarded pager callbacks, since this view takes the pager's
     * single listener slot.
     */
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Last state from onPageScrollStateChanged; 0 (idle) lets onPageSelected move the marker even
     * without snap.
     */
    public int scrollState;
    /**
     * Paging slop in pixels that horizontal movement must exceed before a touch becomes a drag.
     */
    public int touchSlop;

    public float radius;
    public boolean centered;
    public boolean snap;
    /**
     * X of the active pointer at the last handled event; movement deltas are measured from it.
     */
    public float lastTouchX = -1;
    /**
     * Id of the pointer that drives dragging, or INVALID_POINTER between gestures.
     */
    public int activePointerId = INVALID_POINTER;
    /**
     * Set once movement passes touchSlop and cleared on up or cancel; it decides between drag and
     * tap handling.
     */
    public boolean dragging;

    /**
     * Page index from the pager's callbacks; in non-snap mode it is the left page of the current
     * scroll.
     */
    public int currentPage;
    /**
     * Page the marker sits on in snap mode; updated only in onPageSelected and on restore.
     */
    public int snapPage;
    /**
     * Fraction from 0 to 1 of the scroll from currentPage toward the next page; it is used only
     * without snap.
     */
    public float positionOffset;

    /**
     * HORIZONTAL (0) or LinearLayout.VERTICAL; every value other than HORIZONTAL takes the
     * vertical branches.
     */
    public int orientation;
    private static final int HORIZONTAL = 0;
    private static final int INVALID_POINTER = -1;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor, setup stops here, leaving default paints, radius 0 and touchSlop
        // 0.
        if (isInEditMode()) {
            return;
        }

        //Load defaults from resources
        final Resources res = getResources();
        final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

        //Retrieve styles attributes (indices within the CirclePageIndicator styleable)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        // Each styled value falls back to the resource default loaded above when neither the XML
        // nor the style sets it.
        centered = a.getBoolean(2, defaultCentered);
        orientation = a.getInt(0, defaultOrientation);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(4, defaultPageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(7, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(8, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(3, defaultFillColor));
        radius = a.getDimension(5, defaultRadius);
        snap = a.getBoolean(6, defaultSnap);

        // The background comes from the styled attributes, and a missing value sets no drawable.
        setBackground(a.getDrawable(1));

        // Recycling must follow the last read from the TypedArray.
        a.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The scaled paging slop grows with screen density, so the drag threshold feels the same
        // on every screen.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Sets the orientation.
     *
     * @param orientation The desired orientation.
     */
    public void setOrientation(int orientation) {
        // Only HORIZONTAL (0) and LinearLayout.VERTICAL are accepted; anything else throws before
        // any state changes.
        if (orientation != CirclePageIndicator.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
        this.orientation = orientation;
        // A new orientation swaps which axis measureLong and measureShort apply to, so the view
        // must be measured again.
        requestLayout();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    /**
     * Sets the color of the non-selected circles.
     *
     * @param pageColor color to set.
     */
    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Sets the radius of the circles.
     *
     * @param radius radius to set.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    /**
     * Sets the stroke color.
     * <p>
     * The stroke is used to outline the non-selected circles.
     *
     * @param strokeColor stroke color to set.
     */
    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    /**
     * Sets the stroke width.
     * <p>
     * The stroke is used to outline the non-selected circles.
     *
     * @param strokeWidth stroke width to set.
     */
    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Sets whether or not the indicator should be centered.
     *
     * @param centered desired centered state.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Sets whether or not the indicator should snap to the nearest page.
     *
     * @param snap desired snap state.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null) {
            return;
        }
        if (pager.getAdapter() == null) {
            return;
        }
        // Nothing is drawn until a pager with an adapter holding at least one page is bound.
        final int count = pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // currentPage can exceed the last page after the adapter shrinks. setCurrentItem clamps it
        // and invalidates, so this frame is skipped and the next one draws. For example, 3 pages
        // with currentPage 5 gives setCurrentItem(2).
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // The long axis is the one the circles line up along; the short axis runs across it.
        final int longSize;
        final int longPaddingBefore;
        final int longPaddingAfter;
        final int shortPaddingBefore;
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Centre-to-centre spacing: one diameter plus a gap of one radius.
        final float threeRadius = radius * 3;
        // Circle centres sit one radius inside the leading padding on both axes.
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Shifts the row by half the free space minus half of count times 3r. For example,
            // width 300, no padding, radius 10 and 4 pages give 10 + 150 - 60 = 100, so the
            // centres fall at 100, 130, 160 and 190.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        float dX;
        float dY;

        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            // The stroke is centred on the radius, so the fill is cut by half its width to meet
            // the stroke's inner edge; radius 10 with stroke 2 gives a fill radius of 9.
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw stroked circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = (snap ? snapPage : currentPage) * threeRadius;
        if (!snap) {
            cx += (positionOffset * threeRadius);
        }
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        // The marker uses the full radius, so it also covers the page circle's stroke.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
        }
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    public final int measureLong(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // The spec size is used when the parent fixes it or when no pager is bound yet.
        if ((specMode == MeasureSpec.EXACTLY) || (pager == null)) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            final int count = pager.getAdapter().getCount();
            // Padding plus count diameters plus (count - 1) one-radius gaps plus 1 pixel; 4 pages
            // with radius 10 give 80 + 30 + 1 = 111 plus padding.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * radius + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    public final int measureShort(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the base view consumes the event, for example as a clickable view, no drag or tap
        // paging happens.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // The event is not consumed when no pager is bound or it has no pages, so the gesture can
        // go to other views.
        if ((pager == null) || (pager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down becomes the pointer that drives dragging.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastTouchX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                final float deltaX = x - lastTouchX;

                // lastTouchX stays at the down point until dragging starts, so small moves add up
                // until they pass the slop.
                if (!dragging) {
                    if (Math.abs(deltaX) > touchSlop) {
                        dragging = true;
                    }
                }

                if (dragging) {
                    lastTouchX = x;
                    // The first dragging move starts a fake drag; later moves continue it,
                    // shifting the pager by the same pixels.
                    if (pager.isFakeDragging() || pager.beginFakeDrag()) {
                        pager.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, index);
                lastTouchX = x;
                // A newly placed finger takes over as the active pointer, and its position becomes
                // the new baseline.
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                if (pointerId == activePointerId) {
                    // When the active finger lifts, the other of the first two pointers takes
                    // over: index 0 hands over to 1, and any other index hands over to 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }

                // Rebasing on the active pointer keeps the next move from jumping by the distance
                // between fingers.
                lastTouchX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a drag, a release counts as a tap: x below width/3 goes back a page and
                // x above 2·width/3 goes forward. With width 300 the bounds are 100 and 200. A
                // cancel is consumed but does not change the page.
                if (!dragging) {
                    final int count = pager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;

                    if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            pager.setCurrentItem(currentPage - 1);
                        }
                        // Returns before the reset below; dragging is already false on this path.
                        return true;
                    } else if ((currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            pager.setCurrentItem(currentPage + 1);
                        }
                        return true;
                    }
                }

                // Ending the fake drag lets the pager settle on a page.
                dragging = false;
                activePointerId = INVALID_POINTER;
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
                break;
        }

        // Returning true for every handled action keeps later moves and the release coming to this
        // view.
        return true;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the current listener registration stays.
        if (pager == view) {
            return;
        }
        if (pager != null) {
            //Clear us from the old pager.
            pager.setOnPageChangeListener(null);
        }
        // Throws when the new pager has no adapter; by then the old pager has already been
        // detached.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager = view;
        // From here the pager's callbacks drive the indicator and are forwarded to pageListener.
        pager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (pager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // currentPage is set right away instead of waiting for onPageScrolled, so the next draw
        // already shows the page.
        pager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager's own listener slot must stay pointed at this view, so outside listeners
        // register here instead.
        pageListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell whether the pager is idle.
        scrollState = state;

        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll frame moves the non-snap marker; in snap mode the values are stored but not
        // drawn.
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();

        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 0 is the idle scroll state
        if (snap || scrollState == 0) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState this class returns from onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        // Only currentPage is saved, so snapPage is restored from the same value.
        snapPage = savedState.currentPage;
        // Requests a new layout pass so the restored page is shown.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    /**
     * Adds the current page to the View's saved state.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: the parent state first, then the page.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * Parcelable requires this creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
