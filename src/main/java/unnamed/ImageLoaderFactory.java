/*
 * Builds an ImageLoaderImpl around the application context when one exists, and otherwise around
 * the context passed in.
 */
package unnamed;

import android.content.Context;

public abstract class ImageLoaderFactory {
    public static ImageLoader create(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ImageLoaderImpl loader = new ImageLoaderImpl(new ContextHolder(context));
        return loader;
    }
}
