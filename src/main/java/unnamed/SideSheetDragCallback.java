/*
 * Drag callback for a Material side sheet that expands toward smaller left positions. It turns the
 * sheet's left edge into a slide fraction, picks expanded (3) or hidden (5) when a drag is
 * released, and settles the view through the behavior's drag helper. The offset bounds come from
 * the wrapped SideSheetBehavior.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends SheetDragCallback {
  public final SideSheetBehavior sheetBehavior;

  public SideSheetDragCallback(SideSheetBehavior sheetBehavior) {
    this.sheetBehavior = sheetBehavior;
  }

  @Override
  public int getRightMargin(ViewGroup.MarginLayoutParams sheetChildMarginParams) {
    return sheetChildMarginParams.rightMargin;
  }

  @Override
  public float calculateSlideOffset(int sheetPositionPx) {
    float maxOffset = getMaxOffset();
    // Position max gives 0 and position min gives 1; for example, max 1000, min 600 and position
    // 800 give (1000-800)/400 = 0.5.
    return (maxOffset - sheetPositionPx) / (maxOffset - getMinOffset());
  }

  @Override
  public int getTargetStateForRelease(View releasedChild, float xVelocity, float yVelocity) {
    // 3 settles the sheet expanded, 5 hides it
    int targetState = 3;
    // A leftward fling (negative x velocity) always expands the sheet.
    if (!(xVelocity < 0.0F)) {
      if (shouldHideOnRelease(releasedChild, xVelocity)) {
        // Hides only when the swipe is significant or the sheet is past the midpoint; otherwise it
        // stays expanded.
        if (!isSwipeSignificant(xVelocity, yVelocity) && !isPastMidpoint(releasedChild)) {
          return targetState;
        }
      } else if (xVelocity == 0.0F || !SheetUtils.isSwipeMostlyHorizontal(xVelocity, yVelocity)) {
        int left = releasedChild.getLeft();
        // With no clear horizontal fling, the sheet snaps to whichever offset its left edge is
        // nearer.
        if (Math.abs(left - getMinOffset()) < Math.abs(left - getMaxOffset())) {
          return targetState;
        }
      }
      targetState = 5;
    }
    return targetState;
  }

  @Override
  public int getMinOffset() {
    // Clamped at 0 so the minimum offset never goes negative.
    return Math.max(0, getMaxOffset() - sheetBehavior.W() - sheetBehavior.c0());
  }

  @Override
  public int getMaxOffset() {
    return sheetBehavior.e0();
  }

  @Override
  public int getViewOffsetFromInner(View child) {
    return child.getLeft() - sheetBehavior.c0();
  }

  @Override
  public int getZeroOffset() {
    return 0;
  }

  @Override
  public boolean trySettleView(View child, int targetState, boolean animate) {
    int left = sheetBehavior.d0(targetState);
    DragHelper dragHelper = sheetBehavior.g0();
    // Returns false when the behavior has no drag helper.
    return dragHelper != null
        && (animate
            ? dragHelper.settleCapturedViewAt(left, child.getTop())
            : dragHelper.smoothSlideViewTo(child, left, child.getTop()));
  }

  @Override
  public void applyChildMargin(
      ViewGroup.MarginLayoutParams sheetChildMarginParams, int outerWidth, int childWidth) {
    int parentWidth = sheetBehavior.e0();
    // The right margin is set only when the outer width fits; for example, a parent width of 1080
    // and an outer width of 900 give a margin of 180.
    if (outerWidth <= parentWidth) {
      sheetChildMarginParams.rightMargin = parentWidth - outerWidth;
    }
  }

  public final boolean isPastMidpoint(View releasedChild) {
    // Compares the left edge with half of the offset span; for example, max 1000 and min 600 give
    // a threshold of 200.
    return releasedChild.getLeft() > (getMaxOffset() - getMinOffset()) / 2;
  }

  public final boolean isSwipeSignificant(float xVelocity, float yVelocity) {
    return SheetUtils.isSwipeMostlyHorizontal(xVelocity, yVelocity) && yVelocity > sheetBehavior.f0();
  }

  public boolean shouldHideOnRelease(View releasedChild, float xVelocity) {
    return Math.abs(releasedChild.getRight() + xVelocity * sheetBehavior.a0()) > sheetBehavior.b0();
  }
}
