/*
 * Shows the factory map layout in a full-size window that may draw outside the screen limits, and
 * reports MapScreen to analytics on each resume.
 */
package com.prinevel.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.prinevel.R;

public class ReportFactoryMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_factory_map_activity);
        getWindow().setLayout(-1, -1);  // match parent width and height
        // FLAG_LAYOUT_NO_LIMITS lets the content extend behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    public void onResume() {
        super.onResume();

        analytics.setCurrentScreen(this, "MapScreen", null);
    }
}
