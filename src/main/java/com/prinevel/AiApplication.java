/*
 * Sets up process-wide services when the application is created and holds a few values shared
 * across the app. onCreate first stores the application context in a static field. It then applies
 * the locale, refreshes calendar sync, and initializes Freshchat, the web services, Crashlytics
 * and analytics. Last, it registers the notification channels that the push service and the
 * reminder receiver post to. The foreground flag is flipped by setForeground and setBackground and
 * is read by TodayWigetNotiReceiver to decide whether to show its reminder.
 */
package com.prinevel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.prinevel.v2.webservices.WebServiceApi;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.Analytics2;
import unnamed.CalendarLocale;
import unnamed.CalendarSyncManager;
import unnamed.LocaleManager;

public class AiApplication extends MultiDexApplication
{
    /**
     * Set in onCreate and null before that. Callers of getAppContext therefore depend on onCreate
     * having already run.
     */
    public static Context appContext;
    /**
     * A raw map created in onCreate; no entries are added to it here.
     */
    public HashMap cacheMap;
    /**
     * Stays false until setForeground is called, so the app counts as background by default.
     */
    public boolean foreground;

    public static Context getAppContext()
    {
        return appContext;
    }

    public void setForeground()
    {
        foreground = true;
    }

    public void setBackground()
    {
        foreground = false;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // This must come first, because createNotificationChannels reads appContext rather than
        // this.
        appContext = getApplicationContext();

        // The manager is initialized before getInstance is used on the next line.
        LocaleManager.init(this, CalendarLocale.getDefault());
        LocaleManager.getInstance().apply(this, CalendarLocale.getDefault());

        cacheMap = new HashMap();

        CalendarSyncManager.getInstance().refresh();

        // The app id, API key and domain all come from string resources.
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.freshchat_app_id),
                getString(R.string.freshchat_api_key));
        freshchatConfig.setDomain(getString(R.string.freshchat_domain));
        Freshchat.getInstance(this).init(freshchatConfig);
        WebServiceApi.initApiServices(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        Analytics2.initialize();
        createNotificationChannels();
    }

    public final void createNotificationChannels()
    {
        // Channels exist only from API 26 onward. On older versions the channel ids passed to the
        // NotificationCompat builders have no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel reportNotificationChannel = new NotificationChannel(
                    appContext.getString(R.string.noti_report_channel_id),
                    appContext.getString(R.string.noti_report_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            reportNotificationChannel.setDescription(appContext.getString(R.string.noti_report_channel_desc));
            reportNotificationChannel.enableVibration(true);
            reportNotificationChannel.enableLights(true);

            NotificationChannel paymentNotificationChannel = new NotificationChannel(
                    appContext.getString(R.string.noti_payment_channel_id),
                    appContext.getString(R.string.noti_payment_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            paymentNotificationChannel.setDescription(appContext.getString(R.string.noti_payment_channel_desc));
            paymentNotificationChannel.enableVibration(true);
            paymentNotificationChannel.enableLights(true);

            // News uses default importance and does not turn on vibration or lights, unlike the
            // other three channels.
            NotificationChannel newsNotificationChannel = new NotificationChannel(
                    appContext.getString(R.string.noti_news_channel_id),
                    appContext.getString(R.string.noti_news_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            newsNotificationChannel.setDescription(appContext.getString(R.string.noti_news_channel_desc));

            NotificationChannel schedulesNotificationChannel = new NotificationChannel(
                    appContext.getString(R.string.noti_schedules_channel_id),
                    appContext.getString(R.string.noti_schedules_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            schedulesNotificationChannel.setDescription(appContext.getString(R.string.noti_schedules_channel_desc));
            schedulesNotificationChannel.enableVibration(true);
            schedulesNotificationChannel.enableLights(true);

            // Runs on every launch; Android ignores a channel whose id is already registered,
            // apart from updating its name and description.
            NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannels(Arrays.asList(
                        reportNotificationChannel,
                        paymentNotificationChannel,
                        newsNotificationChannel,
                        schedulesNotificationChannel
                ));
            }

        }
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
}
