/*
 * Hosts ReportListFragment as its only content, placed in onCreate with no other setup of its own.
 */
package com.prinevel.ui;

import android.os.Bundle;

import unnamed.ReportListFragment;

public class ListOfReportsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ReportListFragment reportListFragment = new ReportListFragment();
        replaceFragment(reportListFragment);
    }
}
