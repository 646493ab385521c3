package unnamed;

import android.os.Build;

import com.prinevel.ui.BaseActivity;

/**
 * Work done once when the main screen opens after login.
 */
public final class ActivityStartup {

    private ActivityStartup() {
    }

    /**
     * Asks for the notification permission, which Android 13 and later require for push messages.
     */
    public static void run(BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestNotificationPermission();
        }
    }
}
