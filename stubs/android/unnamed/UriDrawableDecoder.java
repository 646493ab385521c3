// Stands in for a part of a library that is not served.
package unnamed;

import android.net.Uri;

public interface UriDrawableDecoder {
    DecodedResource decodeDrawable(Uri uri, int width, int height, DecodeOptions options);
}
