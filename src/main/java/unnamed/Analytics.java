package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Event and screen logging for code that holds no analytics instance of its own.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String name, Bundle params) {
        Analytics2.getAnalytics().logEvent(name, params);
    }

    public static void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        Analytics2.getAnalytics().setCurrentScreen(activity, screenName, screenClass);
    }
}
