// Stands in for a part of a library that is not served.
package unnamed;

import android.net.Uri;

public final class FlagUris {
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://" + packageName);
    }
}
