// Stands in for a part of a library that is not served.
package unnamed;

import android.net.Uri;

public final class UrlUtils {
    public static String extractHost(String url) {
        return Uri.parse(url).getHost();
    }
}
