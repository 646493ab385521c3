/*
 * Shows RejectReportFragment in a full-window dialog layout; PdfViewActivity starts it for a
 * result and passes the report id in REPORT_ID.
 */
package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

import unnamed.RejectReportFragment;

public class ReportRejectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_activity);
        setupActionBar();
        getWindow().setLayout(-1, -1);  // match parent width and height
        replaceFragment(new RejectReportFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "ReportRejectScreen", null);
    }
}
