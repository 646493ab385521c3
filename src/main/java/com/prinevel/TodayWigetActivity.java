/*
 * Shows a small sheet summarizing today's bookings. It is opened by TodayWigetNotiReceiver with
 * the task count and the nearest upcoming date as extras. onCreate picks one of three texts from
 * those two values. The view button opens MainActivity on the bookings page, or on the new-order
 * page when there is neither a task nor a date. Both buttons cancel the receiver's notification
 * and close the sheet with a slide-down animation.
 */
package com.prinevel;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinevel.ui.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TodayWigetActivity extends Activity {
    public FirebaseAnalytics analytics;
    public TextView titleView;
    public TextView contentView;
    public Button viewButton;
    public int taskCount;
    public String nearestDate;

    /**
     * Uses the receiver's NOTIFY_ID, so it removes exactly the reminder that the receiver posted.
     */
    public final void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(TodayWigetNotiReceiver.NOTIFY_ID);
    }

    public final void onCancelClicked(View view) {
        cancelNotification();
        this.finish();
    }

    public final void onViewClicked(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // This matches the third text branch in onCreate. For example, a count of 0 with a date
        // present still opens bookings.
        if (taskCount == 0 && nearestDate == null) {
            intent.putExtra("page", "neworder");
        } else {
            intent.putExtra("page", "bookings");
        }
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task and drops whatever
        // that task held before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        cancelNotification();
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the transition after super.finish makes the sheet slide down on exit for every
        // way it closes.
        overridePendingTransition(R.anim.enter_no_transition, R.anim.slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.noti_widget_pending_order);

        overridePendingTransition(R.anim.slide_up, R.anim.exit_no_transition);

        // Only on API 26 exactly is the orientation left unspecified; every other version locks
        // the sheet to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        View cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        viewButton = findViewById(R.id.btnView);
        viewButton.setOnClickListener(this::onViewClicked);

        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);

        // A missing count defaults to 0, and a missing date stays null, which leads to the
        // no-bookings texts.
        taskCount = getIntent().getIntExtra("taskCountInToday", 0);
        nearestDate = getIntent().getStringExtra("nearestDate");
        if (taskCount > 0) {
            titleView.setText(getString(R.string.busy_today_));
            contentView.setText(getString(R.string.daily_noti_content, taskCount));
        } else if (nearestDate != null) {
            titleView.setText(getString(R.string.hmm_nothing_planned_today));
            contentView.setText(getString(R.string.your_next_service_planned_on, nearestDate));
        } else {
            titleView.setText(getString(R.string.no_service_in_your_pipe));
            contentView.setText(getString(R.string.are_you_sure_goods_suppliers_are_safe));
            // The button label changes only in the no-bookings case, where the click leads to the
            // new-order page.
            viewButton.setText(getString(R.string.open_app).toUpperCase());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        taskCount = intent.getIntExtra("taskCountInToday", 0);
        nearestDate = intent.getStringExtra("nearestDate");
        // A repeat launch acts as a view click straight away, using the new extras. The displayed
        // texts are not refreshed.
        viewButton.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        {
            String screenName = getResources().getString(R.string.ui_NotiWidget);
            analytics.setCurrentScreen(this, screenName, null);
        }
    }
}
