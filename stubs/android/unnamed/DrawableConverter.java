// Stands in for a part of a library that is not served.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class DrawableConverter {
    /** Draws the drawable into a new bitmap of the given size. */
    public static DecodedResource convert(BitmapReusePool pool, Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return () -> bitmap;
    }
}
