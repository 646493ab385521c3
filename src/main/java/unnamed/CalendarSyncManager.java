package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prinevel.AiApplication;

import java.util.Calendar;

/**
 * The daily schedule pop-up ("today widget"): whether the user turned it on, the overlay
 * permission it needs, and the alarm that wakes TodayWigetNotiReceiver once a day.
 */
public class CalendarSyncManager {
    public static final String KEY_WIDGET_ENABLED = "kTodayWidgetEnabled";
    /** The pop-up comes at this hour of the morning. */
    public static final int ALARM_HOUR = 8;
    /** TodayWigetNotiReceiver.NOTIFY_ID, the request code of its alarm. */
    public static final int ALARM_REQUEST_CODE = 8587;

    public static CalendarSyncManager instance;

    public final Context context;

    public CalendarSyncManager(Context context) {
        this.context = context;
    }

    public static CalendarSyncManager getInstance() {
        if (instance == null) {
            instance = new CalendarSyncManager(AiApplication.getAppContext());
        }
        return instance;
    }

    public boolean isWidgetEnabled() {
        return PreferenceStore.getBoolean(context, KEY_WIDGET_ENABLED, false);
    }

    public void setWidgetEnabled(boolean enabled) {
        PreferenceStore.putBoolean(context, KEY_WIDGET_ENABLED, enabled);
    }

    /**
     * The pop-up is shown over other apps, so it needs the overlay permission.
     */
    public boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }

    public void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * On, and allowed to show.
     */
    public boolean isEnabled() {
        return isWidgetEnabled() && hasOverlayPermission();
    }

    /**
     * Sets the alarm for the next alarm hour: today if it is still ahead, else tomorrow.
     */
    public void scheduleWidgetAlarm() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, ALARM_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                createAlarmIntent());
    }

    /**
     * Brings the alarm in line with the setting: the next one is set while the pop-up is on and
     * any pending one is cancelled while it is off.
     */
    public void refresh() {
        if (isEnabled()) {
            scheduleWidgetAlarm();
        } else {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createAlarmIntent());
        }
    }

    /**
     * The same PendingIntent as TodayWigetNotiReceiver.createAlarmIntent (same receiver, request
     * code and flags), so either cancels an alarm set with the other.
     */
    public PendingIntent createAlarmIntent() {
        Intent intent = new Intent().setComponent(new ComponentName(context, "com.prinevel.TodayWigetNotiReceiver"));
        return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
