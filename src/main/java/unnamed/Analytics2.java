package unnamed;

import android.os.Bundle;

import com.prinevel.AiApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to Firebase Analytics.
 */
public abstract class Analytics2 {
    public static FirebaseAnalytics analytics;

    /**
     * Called once from Application.onCreate, after the app context is set.
     */
    public static void initialize() {
        analytics = FirebaseAnalytics.getInstance(AiApplication.getAppContext());
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public static FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            initialize();
        }
        return analytics;
    }

    /**
     * An event named after the action, with the screen it happened on.
     */
    public static void logEvent(String name, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        getAnalytics().logEvent(name, params);
    }

    public static void logClick(String buttonName, String screenName) {
        Bundle params = new Bundle();
        params.putString("button_name", buttonName);
        params.putString("screen_name", screenName);
        getAnalytics().logEvent("button_click", params);
    }

    public static void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
