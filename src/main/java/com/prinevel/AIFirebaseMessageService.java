/*
 * Receives Firebase Cloud Messaging pushes and turns each one into chat handling, a report
 * download, or a system notification. handleIntent handles every message itself except token
 * refreshes, which go back to the library. It reads the title and body from the raw notification
 * extras. routeMessage then picks one path: Freshchat messages go to the Freshchat SDK; a reportId
 * starts a download whose callback shows a report notification; a paymentId posts a payment
 * notification; anything else posts a news notification. NotificationRouter is a separate static
 * helper that maps a notification body to the screen it opens.
 */
package com.prinevel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.prinevel.ui.MainActivity;
import com.prinevel.ui.NewsActivity;
import com.prinevel.ui.StartScreenActivity;
import com.freshchat.consumer.sdk.Freshchat;

import unnamed.AppPrefs;
import unnamed.AppUtility;
import unnamed.AppUtils;
import unnamed.ReportDownloader;
import unnamed.ReportNotifier;
import unnamed.PushTokenManager;

public class AIFirebaseMessageService extends com.google.firebase.messaging.FirebaseMessagingService
{
    public static final String TAG = "AIFirebaseMessageService";

    @Override
    public void onNewToken(String s)
    {
        Log.d(TAG, "Refreshed token");

        // The new token is handed to PushTokenManager together with the application context.
        PushTokenManager.updateToken(getApplicationContext(), s);
    }

    @Override
    public void handleIntent(Intent intent)
    {
        // Token refreshes come this way too; the library's own handling passes them to onNewToken.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            super.handleIntent(intent);
            return;
        }
        // Title and body are read straight from the raw extras. They are passed on as they are,
        // including null when the message carries no notification payload.
        String title = intent.getStringExtra("gcm.notification.title");
        String content = intent.getStringExtra("gcm.notification.body");
        Bundle notiExtra = intent.getExtras();
        routeMessage(title, content, notiExtra);
    }

    public final void routeMessage(String title, String content, Bundle extras)
    {
        // 是否来自freshchat notification
        if (Freshchat.isFreshchatNotification(extras)) {
            Freshchat.handleFcmMessage(this, extras);
            return;
        }

        // Reports are checked before payments, so a message carrying both ids is handled as a
        // report only.
        String reportId = extras.getString("reportId");
        if (reportId != null) {
            // Nothing is shown until the download callback runs. The push title is not passed on;
            // showInAppMessage uses the app name instead.
            ReportDownloader.create().start(reportId, () -> showReportMessage(content, reportId));
            return;
        }

        String paymentId = extras.getString("paymentId");
        if (paymentId != null) {
            showPaymentNotification(title, content, paymentId);
        } else {
            showNewsNotification(title, content);
        }
    }

    public final void showReportMessage(String content, String reportId)
    {
        showInAppMessage(content, reportId);
    }


    public final void showPaymentNotification(String title, String content, String paymentId)
    {
        NotificationManager notificationManager;

        // A time-based id gives each payment notification its own slot and request code, so
        // earlier ones are not replaced. For example, 1,700,000,000,000 ms % 2,147,483,647 gives
        // 1,340,435,223.
        int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

        // 來自支付通知，打开到StartScreenActivity
        Intent intent = new Intent(this, StartScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a StartScreenActivity that is already on top instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MESSAGE", content);
        intent.putExtra("NOTI_PAYMENT_ID", paymentId);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.noti_payment_channel_id))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_stat_payment)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setColor(ContextCompat.getColor(this, R.color.red_asia))
                .setPriority(1)
                .setContentIntent(pendingIntent)
                ;
        // Notify is skipped if the system service is unavailable.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    public final void showInAppMessage(String content, String reportId)
    {
        String title = getResources().getString(R.string.app_name);
        ReportNotifier notifier = ReportNotifier.create();
        notifier.showReportNotification(title, content, reportId);
    }

    public final void showNewsNotification(String title, String content)
    {
        // 打开到StartScreenActivity
        Intent intent = new Intent(this, StartScreenActivity.class);
        intent.putExtra("PUSH_BODY", content);
        // Every news notification uses request code 0, so the existing PendingIntent gets its
        // extras replaced. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.noti_news_channel_id))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(AppUtility.getPlaceholderResId())
                .setContentTitle(title)
                .setContentText(content)
                .setColor(ContextCompat.getColor(this, R.color.red_asia))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each news notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Abstract with only static methods, so it serves as a namespace and is never instantiated.
     */
    public abstract static class NotificationRouter
    {
        public static void routePush(Context context, String body)
        {
            if (body == null) {
                return;
            }

            // APP更新, 打开Google Play
            String lowercaseBody = body.toLowerCase();
            // The update check runs before the login check, so update messages open the store even
            // for users who are not privileged.
            if (lowercaseBody.contains("update") || lowercaseBody.contains("new version") || lowercaseBody.contains("latest updates")) {
                AppUtils.openPlayStore(context, context.getPackageName());
                return;
            }

            // 未登录，打开StartScreenActivity
            if (!AppPrefs.isPrivileged()) {
                openStartScreen(context);
                return;
            }

            Intent intent;

            // The checks run in order and the first match wins. For example, "New reports on your
            // dashboard" contains "reports" and opens the reports page, not the dashboard.
            if (lowercaseBody.contains("what's going on") || lowercaseBody.contains("app misses you")) {
                intent = new Intent(context, StartScreenActivity.class);
            } else if (lowercaseBody.contains("reports")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("page", "reports");
            } else if (lowercaseBody.contains("dashboard")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("page", "dashboard");
            } else if (lowercaseBody.contains("schedule")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("page", "bookings");
            } else {
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("FROM_PUSH", true);
            }

            // No task flags are added here, unlike openStartScreen, so the screen opens in the
            // caller's task.
            context.startActivity(intent);
        }

        public static void openStartScreen(Context context)
        {
            Intent intent = new Intent(context, StartScreenActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so the start screen
            // becomes its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
