// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static DrawableManager get() {
        return new DrawableManager();
    }

    public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.hasTintList) {
            drawable.setTintList(tint.tintList);
        }
        if (tint.hasTintMode) {
            drawable.setTintMode(tint.tintMode);
        }
    }

    /** No resource has a default tint here. */
    public ColorStateList getTintList(Context context, int resourceId) {
        return null;
    }
}
