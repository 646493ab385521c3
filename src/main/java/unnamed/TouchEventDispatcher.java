package unnamed;

import android.view.MotionEvent;

/**
 * Only r, t and l store a listener. Other registration methods do nothing, and the getters return
 * null.
 */
public class TouchEventDispatcher {
    public SG listener;
    public PdfPageChangeListener touchListener;
    public Ny gestureListener;

    public void r(SG listener) {
        this.listener = listener;
    }

    public void t(PdfPageChangeListener listener) {
        touchListener = listener;
    }

    public void l(Ny listener) {
        gestureListener = listener;
    }

    public EG i() {
        return null;
    }

    public EG j() {
        return null;
    }

    public void q(MG listener) {

    }

    public void s(TG listener) {

    }

    public void u(YG listener) {

    }

    public void v(eH listener) {

    }

    public FG k() {
        return null;
    }

    public void m(EG listener) {

    }

    public void n(EG listener) {

    }

    public void o(FG listener) {

    }

    public void p(JG listener) {

    }

    public void c(MotionEvent event) {

    }

    public void a(PdfLoadEvent loadEvent) {
        if (gestureListener != null) gestureListener.a(loadEvent);
    }

    /**
     * e and h always report the event as unhandled.
     */
    public boolean e(int pos, Throwable error) {
        return false;
    }

    public boolean h(MotionEvent event) {
        return false;
    }

    public void d(int x, int y) {
        // Each forward is skipped while its listener is unset.
        if (listener != null) listener.a(x, y);
    }

    public void f(int currentPage, float offset) {
        if (touchListener != null) touchListener.l(currentPage, offset);
    }

    public void b(int counter) {

    }

    public void g(int no) {

    }
}
