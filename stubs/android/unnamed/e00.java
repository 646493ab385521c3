// Stands in for a part of a library that is not served.
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class e00 {
    public static int a(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
