/*
 * Settings screen with switches for calendar auto sync, push notifications and the widget, plus a
 * language picker. onResume sets every switch from current state (the notification channel, the
 * kAutoSyncCalendar preference, and the widget flag together with overlay permission), so changes
 * made elsewhere show on return. Each click handler writes its own state: auto sync stores 1 or 0
 * and asks for calendar permissions, the widget switch needs overlay permission or reverts, and
 * the push switch only opens system notification settings. Pause and resume also mark the
 * application as in background or foreground.
 */
package com.prinevel.ui;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.TodayWigetNotiReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

import unnamed.AppUtility;
import unnamed.AppUtils;
import unnamed.CalendarLocale;
import unnamed.CalendarSyncManager;
import unnamed.CalendarSyncService;
import unnamed.PreferenceStore;

public class CalendarSyncSettingActivity extends BaseActivity {

    public SwitchCompat autoSyncSwitch;
    /**
     * Its click handler never stores anything; its checked state only comes from the notification
     * channel check in onResume.
     */
    public SwitchCompat pushSwitch;
    public SwitchCompat widgetSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_sync_settings);

        autoSyncSwitch = (SwitchCompat)  findViewById(R.id.cbAutoSync);
        pushSwitch = (SwitchCompat) findViewById(R.id.cbPushOnOff);
        widgetSwitch = (SwitchCompat)  findViewById(R.id.cbWidgetOnOff);

        widgetSwitch.setOnClickListener(this::onWidgetToggled);
        autoSyncSwitch.setOnClickListener(this::onAutoSyncToggled);
        pushSwitch.setOnClickListener(this::onPushToggled);

        findViewById(R.id.btnBack).setOnClickListener(this::onBackClicked);

        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.settings);

        findViewById(R.id.btnChangeLanguage).setOnClickListener(this::onChangeLanguageClicked);
        ((TextView)findViewById(R.id.tvLanguage)).setText(CalendarLocale.getLanguageName());

    }

    /**
     * Paired with onResume, which marks the application as in the foreground again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((AiApplication)getApplication()).setBackground();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AiApplication)getApplication()).setForeground();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "CalendarSynchSetting", null);
        // Read on each resume, so a change made in system notification settings after
        // onPushToggled shows when the user comes back.
        boolean enabled = AppUtils.isNotificationChannelEnabled(this, getString(R.string.noti_report_channel_id));
        pushSwitch.setChecked(enabled);

        // An unset preference shows auto sync as off
        int value = PreferenceStore.getInt(this, "kAutoSyncCalendar", -1);
        autoSyncSwitch.setChecked(value == 1);

        // The widget shows as on only when both the stored flag and the overlay permission hold,
        // so a revoked permission turns the switch off even while the flag is still set.
        boolean displayAuthorized = (CalendarSyncManager.getInstance().isWidgetEnabled() && CalendarSyncManager.getInstance().hasOverlayPermission());
        widgetSwitch.setChecked(displayAuthorized);
    }

    public final void onWidgetToggled(View v){

        boolean enabled = widgetSwitch.isChecked();

        // The flag is written before the permission check, so without permission it is first set
        // true and then reset to false below.
        CalendarSyncManager.getInstance().setWidgetEnabled(enabled);

        if(enabled){

            if(CalendarSyncManager.getInstance().hasOverlayPermission()){
                CalendarSyncManager.getInstance().scheduleWidgetAlarm();
            }
            else{
                // Both the flag and the switch revert until permission is granted; the dialog's
                // buttons go to onPermissionDialogOk.
                CalendarSyncManager.getInstance().setWidgetEnabled(false);
                widgetSwitch.setChecked(false);
                AppUtils.createDialogWithButtons(this, getString(R.string.oops), getString(R.string.allow_display_over_other_apps), getString(R.string.ok), getString(R.string.cancel), CalendarSyncSettingActivity::onPermissionDialogOk);
            }
        }
        else{

            // Turning the widget off cancels the alarm built by createAlarmIntent; the flag was
            // already cleared above.
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(TodayWigetNotiReceiver.createAlarmIntent(this));
        }
    }

    public static void onPermissionDialogOk(DialogInterface dialogInterface, int which){
        // Only the positive button asks for the permission; cancel does nothing and the widget
        // stays off.
        if(DialogInterface.BUTTON_POSITIVE == which){
            CalendarSyncManager.getInstance().requestOverlayPermission();
        }
    }

    /**
     * Callback for the calendar permission request made in onAutoSyncToggled; only the success
     * flag is used, not the denied lists.
     */
    public final void onCalendarPermissionResult(boolean success, List denied, List deniedForever){

        if(success) {

            CalendarSyncService.getInstance().enableSync();
            Toast.makeText(getBaseContext(), R.string.your_orders_will_show_in_devices_calendar, Toast.LENGTH_LONG).show();
        }
        else{ // reset auto setting
            // Both the switch and the stored preference are turned off here.
            PreferenceStore.putInt(this, "kAutoSyncCalendar", 0);
            autoSyncSwitch.setChecked(false);
            AppUtility.showCalendarPermissionDialog(this);
        }
    }

    public final void onAutoSyncToggled(View v){

        // The switch has already flipped when the click listener runs, so isChecked gives the new
        // state, stored as 1 or 0.
        int value = this.autoSyncSwitch.isChecked() ? 1 : 0;

        // Saved before permissions are asked, so a refusal has to write 0 again in
        // onCalendarPermissionResult.
        PreferenceStore.putInt(this, "kAutoSyncCalendar", value);

        if(value == 1) {

            // Both read and write calendar permissions are asked for together, and success needs
            // both.
            PermissionX.init(this).permissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).request(this::onCalendarPermissionResult);
        }
        else {

            CalendarSyncService.getInstance().disableSync();
        }
    }

    /**
     * The system settings decide this switch's state, which onResume reads back when the user
     * returns.
     */
    public final void onPushToggled(View v){

        AppUtils.openNotificationSettings(this);
    }

    public final void onBackClicked(View v){
        finish();
    }

    public final void onChangeLanguageClicked(View v){
        CalendarLocale.showLanguagePicker(this);
    }
}
