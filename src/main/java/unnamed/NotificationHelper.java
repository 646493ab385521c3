/*
 * Gets the NotificationManager from a Context once, at construction, and reports whether the user
 * allows notifications from this app.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper {
    /**
     * The locks and the channel id set are static, so every instance shares them.
     */
    public static final Object NOTIFICATION_LOCK = new Object();
    public static Set channelIds = new HashSet();
    public static final Object channelLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;

    public static NotificationHelper create(Context context) {
        return new NotificationHelper(context);
    }

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Asks the manager fresh on each call, so a change made in system settings shows up at once.
     */
    public boolean notificationsEnabled() {
        return this.notificationManager.areNotificationsEnabled();
    }
}
