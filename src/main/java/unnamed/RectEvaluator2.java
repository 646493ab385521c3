/*
 * Animator type evaluator that blends two Rect values edge by edge for a given fraction. evaluate
 * casts its arguments and delegates to interpolate. That method either returns a new Rect or
 * overwrites and returns the one supplied at construction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator2 implements TypeEvaluator {
    public Rect rect;

    public RectEvaluator2() {
    }

    /**
     * Every later interpolate call writes into and returns this same instance, so callers must
     * copy it if they need an earlier frame.
     */
    public RectEvaluator2(Rect reusedRect) {
        rect = reusedRect;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Rect) startValue, (Rect) endValue);
    }

    public Rect interpolate(float fraction, Rect startRect, Rect endRect) {
        // The cast truncates toward zero: with left going from 0 to 10 at fraction 0.25 the result
        // is 2, and from 0 to -10 it is -2.
        int left = startRect.left + (int) (fraction * (endRect.left - startRect.left));
        int top = startRect.top + (int) (fraction * (endRect.top - startRect.top));
        int right = startRect.right + (int) (fraction * (endRect.right - startRect.right));
        int bottom = startRect.bottom + (int) (fraction * (endRect.bottom - startRect.bottom));
        // Without a reused Rect, each frame gets its own new object.
        if (rect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            rect.set(left, top, right, bottom);
            return rect;
        }
    }
}
