/*
 * Shows FeedbackFragment under a page title set to the feedback string, with its own back button.
 */
package com.prinevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinevel.R;

import unnamed.FeedbackFragment;

public class SendFeedbackActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity_with_back);
        replaceFragment(new FeedbackFragment());
        // The layout's back button closes the screen with finish() directly, rather than through
        // the system back handling.
        findViewById(R.id.btnBack).setOnClickListener(this::onBackClicked);

        TextView title = (TextView) findViewById(R.id.tvPageTitle);
        title.setText(R.string.feedback);
    }

    private void onBackClicked(View v) {
        finish();
    }
}
