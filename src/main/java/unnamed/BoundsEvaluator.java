/*
 * Interpolates each edge of a rectangle linearly between a start and an end rectangle, for use as
 * an Android animator evaluator. Every call writes into the single Rect given to the constructor
 * and returns that same object, so callers must copy it if they keep it.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class BoundsEvaluator implements TypeEvaluator<Rect> {
    public final Rect rect;

    public BoundsEvaluator(Rect rect) {
        this.rect = rect;
    }

    @Override
    public Rect evaluate(float v, Rect start, Rect end) {
        return interpolate(v, start, end);
    }

    public Rect interpolate(float scale, Rect start, Rect end) {
        // Each edge is start plus the truncated share of the change: left 0 to 100 at 0.5 gives
        // 50, and 0 to 3 at 0.5 gives 1, because the int cast drops the fraction.
        int x0 = start.left + (int) ((end.left - start.left) * scale);
        int y0 = start.top + (int) ((end.top - start.top) * scale);
        int x1 = start.right + (int) ((end.right - start.right) * scale);
        int y1 = start.bottom + (int) ((end.bottom - start.bottom) * scale);
        rect.set(x0, y0, x1, y1);
        return rect;
    }

}
