/*
 * Hosts ReportDetailFragment and closes itself when the main-navigation local broadcast arrives;
 * the receiver is registered in onCreate and removed in onDestroy before super runs.
 */
package com.prinevel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.prinevel.R;

import unnamed.Analytics2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ReportDetailFragment;

public class ReportActionActivity extends BaseActivity {
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new ReportDetailFragment());
        setupActionBar();

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("BROADCAST_MAIN_NAVIGATION"));
    }

    @Override
    public void onBackPressed() {
        // Back presses never reach the default handler: the fragment in R.id.mainFragment must be
        // a ReportDetailFragment, and it alone decides what back does, including whether the
        // activity finishes.
        ReportDetailFragment fragment = (ReportDetailFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        fragment.onBackPressedAction();
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics2.trackScreen("ReportDetailsScreen");
    }

}
