/*
 * Records the axes of the current nested scroll, keeping touch scrolls and non-touch scrolls (type
 * 1) apart and reporting their union.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {
  public int touchAxes;
  public int nonTouchAxes;

  public NestedScrollHelper(ViewGroup parent) {}

  public int getNestedScrollAxes() {
    return touchAxes | nonTouchAxes;
  }

  public void onNestedScrollAccepted(View child, View target, int axes) {
    setNestedScrollAxes(child, target, axes, 0);
  }

  /**
   * Any type other than 1 is treated as touch; stopping clears only the matching field.
   */
  public void setNestedScrollAxes(View child, View target, int axes, int type) {
    if (type == 1) {
      nonTouchAxes = axes;
    } else {
      touchAxes = axes;
    }
  }

  public void onStopNestedScroll(View target) {
    stopNestedScroll(target, 0);
  }

  public void stopNestedScroll(View target, int type) {
    if (type == 1) {
      nonTouchAxes = 0;
    } else {
      touchAxes = 0;
    }
  }
}
