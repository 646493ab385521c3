/*
 * Shows an order's details in OrderDetailFragment and closes itself whenever the local broadcast
 * BROADCAST_MAIN_NAVIGATION arrives. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it is not left registered after the activity is gone.
 */
package com.prinevel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.OrderDetailFragment;

public class CalendarDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        replaceFragment(new OrderDetailFragment());

        setupActionBar();

        // The receiver field is initialised when the activity is constructed, so it already exists
        // here; this registration is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(navigationReceiver, new IntentFilter("BROADCAST_MAIN_NAVIGATION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(navigationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reported to analytics under the screen name OrderPreviewScreen on each resume.
        analytics.setCurrentScreen(this, "OrderPreviewScreen", null);
    }

    public BroadcastReceiver navigationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Close this screen on a main navigation broadcast
            finish();
        }
    };
}
