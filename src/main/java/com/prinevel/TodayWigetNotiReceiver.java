/*
 * Shows the daily reminder about today's bookings. An alarm built from createAlarmIntent fires
 * onReceive. onReceive stops unless calendar sync is enabled and the user is privileged. Otherwise
 * it keeps the broadcast alive with goAsync while CalendarSyncService loads the orders.
 * handleOrders counts the orders dated today and finds the earliest later date. When the app is
 * not in the foreground, it posts a notification and also starts TodayWigetActivity with the same
 * two values. onOrdersLoaded finishes the pending broadcast after this handling is done.
 */
package com.prinevel;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.prinevel.de.Order;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AppUtility;
import unnamed.CalendarSyncManager;
import unnamed.CalendarSyncService;
import unnamed.DateFormats;
import unnamed.ReviewDialogState;
import unnamed.DayUtils;

public class TodayWigetNotiReceiver extends BroadcastReceiver {
    /**
     * The same id serves as the notification id, as the alarm request code, and as the id
     * TodayWigetActivity cancels.
     */
    public static final int NOTIFY_ID = 8587;

    public static PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, TodayWigetNotiReceiver.class);
        // The intent and request code are the same on every call, so repeated calls return the
        // same PendingIntent and an alarm set with it can be replaced or cancelled.
        return PendingIntent.getBroadcast(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void showNotification(int taskCount, String nearestDate) {
        // Uses the static application context rather than the receiver's own, so
        // AiApplication.onCreate must have run first.
        Context context = AiApplication.getAppContext();

        String titleText;
        StringBuilder contentStringBuilder = new StringBuilder();
        // This three-way choice matches TodayWigetActivity.onCreate: tasks today, then a later
        // date, then nothing planned.
        if (taskCount > 0) {
            titleText = context.getString(R.string.busy_today);

            contentStringBuilder.append(context.getString(R.string.daily_noti_content, taskCount))
                    .append("\n")
                    .append(context.getString(R.string.click_to_view_schedule));
        } else if (nearestDate != null) {
            titleText = context.getString(R.string.hmm_nothing_planned_today);

            contentStringBuilder.append(context.getString(R.string.your_next_service_planned_on, nearestDate))
                    .append("\n")
                    .append(context.getString(R.string.click_to_view_schedule));
        } else {
            titleText = context.getString(R.string.no_service_in_your_pipe);

            contentStringBuilder.append(context.getString(R.string.are_you_sure_goods_suppliers_are_safe))
                    .append("\n")
                    .append(context.getString(R.string.click_to_book_order));
        }

        String contentText = contentStringBuilder.toString();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.noti_schedules_channel_id))
                .setAutoCancel(true)
                .setContentTitle(titleText)
                .setContentText(contentText);
        builder.setSmallIcon(AppUtility.getPlaceholderResId());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round));
        // The hex value is larger than Integer.MAX_VALUE, so Integer.parseInt would fail.
        // BigInteger.intValue keeps the low 32 bits, which gives the signed ARGB int.
        builder.setColor(new BigInteger("ffe4002b", 16).intValue());
        builder.setPriority(1);
        // BigTextStyle shows both lines of the content when the notification is expanded.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));

        Intent activityIntent = new Intent(context, TodayWigetActivity.class);
        activityIntent.putExtra("taskCountInToday", taskCount);
        activityIntent.putExtra("nearestDate", nearestDate);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so the
        // activity receives the current count and date.
        PendingIntent showDataIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(showDataIntent);

        Notification notification = builder.build();
        // The default flags are added to the built notification, on top of what the builder set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    public final void handleOrders(List<Order> orders, Context context) {
        List<Order> inProgressOrders = new ArrayList<>();

        // A null or empty list shows nothing at all, not even the no-bookings notification.
        if (orders != null && orders.size() > 0) {
            Date nearestServiceDate = null;
            // now is the start of today, so the before-check below skips only earlier days, and
            // orders later today still count.
            Date now = DayUtils.startOfDay(new Date());

            // 找到本次和最接近的需服务的订单
            for (Order order : orders) {
                Date serviceDate = order.getServiceDate();
                if (serviceDate == null) {
                    continue;
                }
                if (serviceDate.before(now)) {
                    continue;
                }

                // For example, with now at today 00:00, an order at 15:00 today is counted. An
                // order tomorrow at 09:00 becomes the nearest date unless an earlier later-day
                // order exists.
                if (DayUtils.isSameDay(now, serviceDate)) {
                    inProgressOrders.add(order);
                } else if (serviceDate.after(now)) {
                    if (nearestServiceDate == null || serviceDate.before(nearestServiceDate)) {
                        nearestServiceDate = serviceDate;
                    }
                }
            }

            int taskCountInList = inProgressOrders.size();
            // The date stays null when no later-day order exists, which selects the no-bookings
            // texts.
            String nearestDate = (nearestServiceDate == null) ? null : DateFormats.format(nearestServiceDate, "MMM. dd.");

            // The cast needs the application context to be an AiApplication.
            boolean isForeground = ((AiApplication) context.getApplicationContext()).isForeground();
            // 若app不在前台，显示IM和notification
            if (!isForeground) {
                showNotification(taskCountInList, nearestDate);

                Intent activityIntent = new Intent(context, TodayWigetActivity.class);
                activityIntent.putExtra("taskCountInToday", taskCountInList);
                activityIntent.putExtra("nearestDate", nearestDate);
                // NEW_TASK is needed because a receiver's context is not an activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            }
        }
    }

    public final void onOrdersLoaded(Context context, PendingResult deferredResult, List<Order> orders) {
        handleOrders(orders, context);

        // finish must be called exactly once on the object from goAsync so that the broadcast
        // completes.
        deferredResult.setResultCode(Activity.RESULT_OK);
        deferredResult.finish();
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        // The toast appears whenever the review-dialog state is active or not finished, and it is
        // shown before the checks below.
        boolean isReviewDialog = (ReviewDialogState.isActive() || !ReviewDialogState.isFinished());
        if (isReviewDialog) {
            Toast.makeText(context, "Alarm pending orders trigger", Toast.LENGTH_SHORT).show();
        }


        if (!CalendarSyncManager.getInstance().isEnabled()) {
            return;
        }

        if (!AppPrefs.isPrivileged()) {
            return;
        }

        // goAsync keeps the broadcast alive after onReceive returns, until the callback passes
        // deferredResult to onOrdersLoaded.
        final PendingResult deferredResult = goAsync();
        CalendarSyncService.getInstance().loadOrders(orders -> onOrdersLoaded(context, deferredResult, orders));

        // The refresh starts right after the load request and does not wait for the orders
        // callback.
        CalendarSyncManager.getInstance().refresh();
    }
}
