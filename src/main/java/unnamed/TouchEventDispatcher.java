/*
 * Holds the page-change, page-scroll and link listeners for a PDF viewer and forwards the matching
 * call methods to them. A call with no listener registered does nothing.
 */
package unnamed;

import android.view.MotionEvent;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Only setOnPageChange, setOnPageScroll and setLinkHandler store a listener. Other registration
 * methods do nothing, and the getters return null.
 */
public class TouchEventDispatcher {
    /**
     * Set by setOnPageChange and read by callOnPageChange. It is null until set, and setting null
     * turns forwarding off.
     */
    public OnPageChangeListener listener;
    /**
     * Holds the OnPageScrollListener from setOnPageScroll; callOnPageScroll forwards to it.
     */
    public OnPageScrollListener touchListener;
    /**
     * Holds the LinkHandler from setLinkHandler, which receives link taps from callLinkHandler.
     */
    public LinkHandler gestureListener;

    public void setOnPageChange(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOnPageScroll(OnPageScrollListener listener) {
        touchListener = listener;
    }

    public void setLinkHandler(LinkHandler listener) {
        gestureListener = listener;
    }

    public OnDrawListener getOnDraw() {
        return null;
    }

    public OnDrawListener getOnDrawAll() {
        return null;
    }

    public void setOnLongPress(OnLongPressListener listener) {

    }

    public void setOnPageError(OnPageErrorListener listener) {

    }

    public void setOnRender(OnRenderListener listener) {

    }

    public void setOnTap(OnTapListener listener) {

    }

    public OnErrorListener getOnError() {
        return null;
    }

    public void setOnDraw(OnDrawListener listener) {

    }

    public void setOnDrawAll(OnDrawListener listener) {

    }

    public void setOnError(OnErrorListener listener) {

    }

    public void setOnLoadComplete(OnLoadCompleteListener listener) {

    }

    public void callOnLongPress(MotionEvent event) {

    }

    /**
     * Link taps are dropped while no handler is set.
     */
    public void callLinkHandler(LinkTapEvent loadEvent) {
        if (gestureListener != null) gestureListener.handleLinkEvent(loadEvent);
    }

    /**
     * callOnPageError and callOnTap always report the event as unhandled.
     */
    public boolean callOnPageError(int pos, Throwable error) {
        return false;
    }

    public boolean callOnTap(MotionEvent event) {
        return false;
    }

    /**
     * Passes x and y through unchanged as the two arguments of onPageChanged.
     */
    public void callOnPageChange(int x, int y) {
        if (listener != null) listener.onPageChanged(x, y);
    }

    /**
     * Forwards the current page and offset only when a scroll listener is set.
     */
    public void callOnPageScroll(int currentPage, float offset) {
        if (touchListener != null) touchListener.onPageScrolled(currentPage, offset);
    }

    public void callOnLoadComplete(int counter) {

    }

    public void callOnRender(int no) {

    }
}
