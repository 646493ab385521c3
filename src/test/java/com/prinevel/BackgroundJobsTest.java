/*
 * Drives the app's background work end to end against the server that AppDriver.server() starts
 * once for the class: Firebase messages handed straight to AIFirebaseMessageService, the broadcast
 * to TodayWigetNotiReceiver, calendar sync from its settings screen, and repeated starts of
 * MainActivity. Each test logs in first, triggers the work through push, alarm or an AppDriver
 * start, then lets queued work run with settle. Only then does it check the NotificationManager
 * shadow, the started activity, the server's records or the device calendar provider.
 * AppTestRunner empties the listed singletons before each test, so session and sync state never
 * carry over between tests.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinevel.ui.BookOrderActivity;
import com.prinevel.ui.CalendarSyncSettingActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.NewsActivity;
import com.prinevel.ui.StartScreenActivity;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.webservices.objects.SubAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarSyncManager;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** Push messages, the daily schedule alarm, calendar sync, the review prompt. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** A report message downloads the report, then posts a notification that opens it. */
    @Test
    public void reportPushDownloadsReportAndOpensIt() throws Exception {
        AppDriver.login();
        push(message("Report 24001 is ready", "reportId", "P5001"));
        // The notification id is the number in the message text, so "Report 24001 is ready" is
        // posted under 24001.
        Notification notification = notification(24001);
        assertEquals(app().getString(R.string.noti_report_channel_id), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("P5001", tap.getStringExtra("reportId"));
        // The PDF lands in the cache under report_ plus the reportId; a non-zero length shows
        // bytes were written, not just an empty file created.
        assertTrue(new File(app().getCacheDir(), "report_P5001/R-24001-1.pdf").length() > 0);
    }

    /** A payment message posts a notification that opens the payments with it. */
    @Test
    public void paymentPushOpensThatPayment() throws Exception {
        AppDriver.login();
        push(message("Your invoice is due", "paymentId", "PAY7001"));
        // The payment id does not set the notification id here, so only() asserts exactly one
        // notification was posted and returns it.
        Notification notification = only();
        assertEquals(app().getString(R.string.noti_payment_channel_id), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartScreenActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the id under NOTI_PAYMENT_ID, not under the data key paymentId.
        assertEquals("PAY7001", tap.getStringExtra("NOTI_PAYMENT_ID"));
    }

    /** Any other message is news; its tap routes by its words. */
    @Test
    public void newsPushTapRoutesByItsWords() throws Exception {
        AppDriver.login();
        push(message("Check your schedule for next week", "x", "y"));
        // News is posted under id 0, and the second push below reuses id 0, so notification(0)
        // then finds the newer message.
        Notification notification = notification(0);
        assertEquals(app().getString(R.string.noti_news_channel_id), notification.getChannelId());
        AppDriver app = tap(notification);
        assertTrue(app.current instanceof MainActivity);
        // "schedule" in the text sends the tap to MainActivity with the orders, such as
        // ACME-PO-7820; text without it opens NewsActivity.
        assertTrue(app.screen().contains("[tvReference] ACME-PO-7820"));

        push(message("Meet us at our new showroom", "x", "y"));
        assertTrue(tap(notification(0)).current instanceof NewsActivity);
    }

    /** A chat message goes to the chat library and posts nothing; a new token is registered. */
    @Test
    public void chatPushGoesToChatAndNewTokenIsRegistered() throws Exception {
        AppDriver.login();
        List<Intent> chat = new ArrayList<>();
        // The receiver is registered before the push so the count-changed broadcast is captured.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chat.add(intent);
            }
        }, new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged"));
        // The data pair source=freshchat marks the message as chat.
        push(message("New reply", "source", "freshchat"));
        assertEquals(1, chat.size());
        // Zero notifications shows the chat message posted none of its own.
        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());

        // The new-token intent's token must reach the server as a deviceId record tied to U1001,
        // the user login() signed in.
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-42"));
        assertTrue(AppDriver.server().records("deviceId").stream().anyMatch(r -> r.get("deviceId").getAsString().equals("device-token-42")
                && r.get("userId").getAsString().equals("U1001")));
    }

    /** The alarm with an order today posts "busy today" and opens the pop-up, whose button opens the bookings. */
    @Test
    public void alarmWithOrderTodayShowsBusyPopUpThatOpensBookings() throws Exception {
        AppDriver.login();
        AppDriver app = alarm();
        // The alarm's notification uses the receiver's NOTIFY_ID constant rather than an id from a
        // message.
        Notification notification = notification(TodayWigetNotiReceiver.NOTIFY_ID);
        assertEquals(app().getString(R.string.busy_today), shadowOf(notification).getContentTitle());
        assertTrue(app.current instanceof TodayWigetActivity);
        // The pop-up title is busy_today_, a different string from the notification's busy_today.
        assertEquals(app().getString(R.string.busy_today_), text(app, "tvTitle"));
        // The content is daily_noti_content formatted with 1, the number of orders today for this
        // account.
        assertEquals(app().getString(R.string.daily_noti_content, 1), text(app, "tvContent"));
        app.act("click:btnView");
        assertTrue(app.current instanceof MainActivity);
        assertTrue(app.screen().contains("[tvReference] ACME-PO-7820"));
        // After the button opens the bookings, the daily notification is no longer posted.
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(TodayWigetNotiReceiver.NOTIFY_ID));
    }

    /** With nothing ahead the pop-up says so and its button opens a new booking. */
    @Test
    public void alarmWithNothingAheadOffersNewBooking() throws Exception {
        // Switching to sub-account U1002, which has nothing ahead, before the alarm makes the
        // receiver read that account's orders.
        for (SubAccount account : AppDriver.login().getSubAccounts()) {
            if ("U1002".equals(account.token)) {
                UserSession.getInstance().setCurrentSubAccount(app(), account);
            }
        }
        AppDriver app = alarm();
        Notification notification = notification(TodayWigetNotiReceiver.NOTIFY_ID);
        assertEquals(app().getString(R.string.no_service_in_your_pipe), shadowOf(notification).getContentTitle());
        assertEquals(app().getString(R.string.no_service_in_your_pipe), text(app, "tvTitle"));
        app.act("click:btnView");
        assertTrue(app.current instanceof BookOrderActivity);
    }

    /** Calendar sync: turned on in the settings, the orders are written to the device calendar, once each. */
    @Test
    public void syncWritesOrdersToDeviceCalendar() throws Exception {
        AppDriver.login();
        // The settings screen is started directly; the cbAutoSync click turns sync on and the wait
        // lets the calendar writes finish.
        AppDriver settings = new AppDriver().start(new Intent(app(), CalendarSyncSettingActivity.class));
        settings.act("click:cbAutoSync");
        settings.settle(2000);
        List<String> first = events();
        // The list itself is the failure message, showing which events were found; titles are the
        // kind's short form and the reference.
        assertTrue(first.toString(), first.containsAll(List.of("MA RFQ-24101", "PSI ACME-PO-7781", "LT TB-30", "PSI ACME-PO-7820", "DUPRO ACME-PO-7802", "LT MG-350")));
        new AppDriver().start(new Intent(app(), MainActivity.class)).settle(2000);
        // A second start syncs again, and an unchanged count shows no order was written twice.
        assertEquals(first.size(), events().size());
        // an order cancelled since leaves the calendar
        WebServiceApi.cancelOrder(UserSession.getInstance().getToken(app()).userId, "L4202", "Supplier closed", "Supplier closed").blockingFirst();
        new AppDriver().start(new Intent(app(), MainActivity.class)).settle(2000);
        assertEquals(first.size() - 1, events().size());
        // L4202 is the lab test shown as "LT MG-350", so that title must be gone.
        assertFalse(events().contains("LT MG-350"));
    }

    /** Each main-screen start counts; the eighth shows the review prompt and starts the count again. */
    @Test
    public void reviewPromptAfterEighthStart() throws Exception {
        AppDriver.login();
        List<Integer> prompted = new ArrayList<>();
        // Nine starts, so a prompt on the ninth would also be caught if the count did not start
        // again after the eighth.
        for (int start = 1; start <= 9; start++) {
            // Clearing the latest dialog keeps a prompt from an earlier start from being counted
            // again.
            ShadowAlertDialog.reset();
            new AppDriver().start(new Intent(app(), MainActivity.class)).settle(5500);
            // Only a dialog titled rate_app_title counts; any other alert dialog is ignored.
            if (ShadowAlertDialog.getLatestAlertDialog() != null && app().getString(R.string.rate_app_title)
                    .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())) {
                prompted.add(start);
            }
        }
        assertEquals(List.of(8), prompted);
    }

    /**
     * Looks the view up by its id name in the top window's root and returns its text.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(app.topRoot(), id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A message as Firebase hands it to the service: data keys and the notification's title and body. */
    private static Intent message(String body, String key, String value) {
        // The title is always "Update"; the single key/value pair is the data the service uses to
        // tell report, payment, chat and news apart.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Update")
                .putExtra("gcm.notification.body", body)
                .putExtra(key, value);
    }

    /** Delivers the message to the app's messaging service as Firebase does, and lets its work finish. */
    private static void push(Intent message) throws Exception {
        AppDriver.online();
        // A fresh service is created for each message.
        AIFirebaseMessageService service = Robolectric.buildService(AIFirebaseMessageService.class).create().get();
        service.handleIntent(message);
        // The driver's current is a bare activity, there only so settle can run the queued work;
        // it follows no screen.
        AppDriver driver = new AppDriver();
        driver.current = Robolectric.buildActivity(android.app.Activity.class).get();
        driver.settle(2000);
    }

    /** The daily pop-up on (with the overlay permission), the alarm's broadcast as Android delivers it; the driver follows what it starts. */
    private static AppDriver alarm() throws Exception {
        // The overlay permission and the enabled widget let the receiver open the pop-up as well
        // as post the notification.
        ShadowSettings.setCanDrawOverlays(true);
        CalendarSyncManager.getInstance().setWidgetEnabled(true);
        // An explicit broadcast to the receiver class, as the alarm delivers it.
        app().sendBroadcast(new Intent(app(), TodayWigetNotiReceiver.class));
        AppDriver driver = new AppDriver();
        driver.current = Robolectric.buildActivity(android.app.Activity.class).get();
        // After settling, the driver's current is the activity the receiver started.
        return driver.settle(2000);
    }

    /** A tap on the notification: its intent is sent, and the driver starts what it opens. */
    private static AppDriver tap(Notification notification) throws Exception {
        // Sending the PendingIntent records the activity it starts; getNextStartedActivity takes
        // that intent off the queue for AppDriver to start.
        notification.contentIntent.send();
        return new AppDriver().start(shadowOf(app()).getNextStartedActivity());
    }

    private static Notification notification(int id) {
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id);
        // The failure message names the id that was not posted.
        assertNotNull("no notification " + id, notification);
        return notification;
    }

    private static Notification only() {
        // Fails unless exactly one notification is posted, so a stray extra one is caught.
        List<Notification> all = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static List<String> events() {
        List<String> titles = new ArrayList<>();
        // Sorted by DTSTART, titles come back in start order; try-with-resources closes the
        // cursor.
        try (Cursor events = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, CalendarContract.Events.DTSTART)) {
            while (events.moveToNext()) {
                titles.add(events.getString(0));
            }
        }
        return titles;
    }
}
