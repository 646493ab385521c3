/*
 * Turns Uri sources with the "android.resource" scheme into bitmap-backed resources. It first asks
 * the drawable decoder for a Drawable at the requested size, then converts that Drawable with the
 * shared bitmap pool. handles acts as the gate: it accepts only that scheme and ignores the
 * options, and decode assumes the source it receives is a Uri.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class UriResourceDecoder implements SourceDecoder {
    public final BitmapReusePool bitmapPool;
    public final UriDrawableDecoder loader;

    public UriResourceDecoder(final UriDrawableDecoder drawableDecoder, final BitmapReusePool bitmapPool) {
        this.loader = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public DecodedResource decode(final Object source, final int width, final int height, final DecodeOptions options) {
        return this.decodeUri((Uri) source, width, height, options);
    }

    public DecodedResource decodeUri(final Uri uri, final int width, final int height, final DecodeOptions options) {
        final DecodedResource resource = this.loader.decodeDrawable(uri, width, height, options);
        // A null result from the drawable decoder means nothing could be decoded, and it is passed
        // on as null instead of being converted.
        if (resource == null) {
            return null;
        }
        final Drawable drawable = (Drawable) resource.get();
        return DrawableConverter.convert(this.bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(final Object source, final DecodeOptions options) {
        return this.isAndroidResourceUri((Uri) source, options);
    }

    public boolean isAndroidResourceUri(final Uri uri, final DecodeOptions options) {
        return "android.resource".equals(uri.getScheme());
    }
}
