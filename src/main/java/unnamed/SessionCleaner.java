package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Forgets what belonged to the signed-out user's session outside the preferences: the report
 * cache instance, the web dashboards' cookies and the analytics user id.
 */
public abstract class SessionCleaner {
    public static void clear(Context context) {
        ReportCache.resetInstance();
        CookieManager.getInstance().removeAllCookies(null);
        FirebaseAnalytics.getInstance(context).setUserId(null);
    }
}
