/*
 * Posts a notification for a report that opens the start screen with the message and reportId as
 * extras, then posts a group summary once enough report notifications are active. The notification
 * id comes from the digits in the message and also serves as the PendingIntent request code, so
 * each id keeps its own extras and a repeated id replaces the earlier notification. The context is
 * taken once from AiApplication when the notifier is built.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.ui.StartScreenActivity;

public class ReportNotifier {
    public final Context context = AiApplication.getAppContext();

    public static ReportNotifier create() {
        return new ReportNotifier();
    }

    public void showReportNotification(String title, String message, String reportId) {
        int notifId = parseNotificationId(message);

        Intent intent = new Intent(context, StartScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing StartScreenActivity instead of stacking a
        // new copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("MESSAGE", message);
        intent.putExtra("reportId", reportId);

        // FLAG_UPDATE_CURRENT makes a reused request code carry the new extras; recent Android
        // versions require the mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notifId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.noti_report_channel_id))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.vector_24px_receipt)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                .setColor(ContextCompat.getColor(context, R.color.red_asia))
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setGroup("com.prinevel.REPORT_NOTI_GROUP")
                .build();

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.notify(notifId, notification);
        }

        // Runs after notify, so the count includes the notification just posted.
        showGroupSummary();
    }

    // Posts a group summary once more than two report notifications are active
    public final void showGroupSummary() {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager == null) return;

        int activeReportCount = 0;
        // Any summary already posted carries the same group, so it is counted too. Example: three
        // report notifications with no summary give 3, which posts one.
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if ("com.prinevel.REPORT_NOTI_GROUP".equals(sbn.getNotification().getGroup())) {
                activeReportCount++;
            }
        }

        if (activeReportCount > 2) {
            String summaryText = "You've received some new Reports!";
            Notification summary =
                    new NotificationCompat.Builder(context, context.getString(R.string.noti_report_channel_id))
                            .setSmallIcon(R.drawable.vector_24px_receipt)
                            .setLargeIcon(BitmapFactory.decodeResource(
                                    context.getResources(), R.mipmap.ic_launcher_round))
                            .setColor(ContextCompat.getColor(context, R.color.red_asia))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(summaryText))
                            .setGroup("com.prinevel.REPORT_NOTI_GROUP")
                            .setGroupSummary(true)
                            .setAutoCancel(true)
                            .build();

            // A fixed id of 0 makes later summaries replace this one instead of adding more.
            manager.notify(0, summary);
        }
    }

    // Uses the digits of the message as id, falling back to the current time
    public final int parseNotificationId(String message) {
        // The fallback is the low 32 bits of the current time in milliseconds and may be negative.
        int fallback = (int) System.currentTimeMillis();

        try {
            // All digits are joined together: "Report 12, page 3" gives "123". A message with no
            // digits gives "", which makes parseLong throw; a null message throws here too.
            String num = message.replaceAll("[^0-9]", "");
            // The cast keeps only the low 32 bits of a number above the int range; more digits
            // than a long can hold throw instead and use the fallback.
            return (int) Long.parseLong(num);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
