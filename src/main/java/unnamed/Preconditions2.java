package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.prinevel.de.ServiceType;

/**
 * Logs the booking and payment steps as analytics events.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void logEvent(String name) {
        Analytics.logEvent(name, null);
    }

    /**
     * The main screen opened.
     */
    public static void check(Activity activity) {
        Bundle params = new Bundle();
        params.putString("screen_class", activity.getClass().getSimpleName());
        Analytics.logEvent("main_screen_open", params);
    }

    /**
     * A booking of the service started, as a reorder or a new one.
     */
    public static void validate(ServiceType serviceType, boolean reorder) {
        Bundle params = serviceParams(serviceType);
        params.putBoolean("reorder", reorder);
        Analytics.logEvent("booking_start", params);
    }

    public static void check(ServiceType serviceType, boolean reorder) {
        validate(serviceType, reorder);
    }

    /**
     * The booking was submitted, from a draft or not.
     */
    public static void validateDraftMode(ServiceType serviceType, boolean draftMode) {
        Bundle params = serviceParams(serviceType);
        params.putBoolean("draft_mode", draftMode);
        Analytics.logEvent("booking_submitted", params);
    }

    private static Bundle serviceParams(ServiceType serviceType) {
        Bundle params = new Bundle();
        params.putString("service_type", serviceType == null ? null : serviceType.shortName);
        return params;
    }
}
