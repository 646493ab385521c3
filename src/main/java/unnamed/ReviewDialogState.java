package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.prinevel.AiApplication;

/**
 * The build's environment. The API environment is the system property prinevel.env: "dev" for
 * development, "preprod" for pre-production, production when unset or anything else. A debuggable
 * build is active (not finished) and shows its debug messages.
 */
public final class ReviewDialogState {

    private ReviewDialogState() {
    }

    public static boolean isDevelopment() {
        return "dev".equals(System.getProperty("prinevel.env"));
    }

    public static boolean isPreProduction() {
        return "preprod".equals(System.getProperty("prinevel.env"));
    }

    public static boolean isActive() {
        Context context = AiApplication.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isFinished() {
        return !isActive();
    }
}
