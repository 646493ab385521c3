/*
 * Gives Material shape corners a size proportional to a rectangle's shorter side.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Sizes to {@link #scale} times the shorter side of the given rectangle.
 */
public final class MinSideScale implements CornerSize {
  public final float scale;

  public MinSideScale(float scale) {
    this.scale = scale;
  }

  private static float minSide(RectF rect) {
    return Math.min(rect.width(), rect.height());
  }

  @Override
  public float getCornerSize(RectF container) {
    // Example: scale 0.5 on a 100 by 40 rectangle gives 0.5 × 40 = 20.
    return scale * minSide(container);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof MinSideScale)) {
      return false;
    }

    MinSideScale other = (MinSideScale) o;
    // Compares with ==, so two instances made with the same scale are equal.
    return scale == other.scale;
  }

  @Override
  public int hashCode() {
    // Boxes scale into a one-element array to hash it.
    return Arrays.hashCode(new Object[] {scale});
  }
}
