/*
 * Shows DeleteAccountFragment under a back button and page title, setting the title text and
 * making back close the activity.
 */
package com.prinevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinevel.R;

import unnamed.DeleteAccountFragment;

public class DeleteAccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the findViewById calls below, since the back button and title come from this
        // layout.
        setContentView(R.layout.general_activity_with_back);

        DeleteAccountFragment fragment = new DeleteAccountFragment();
        replaceFragment(fragment);

        findViewById(R.id.btnBack).setOnClickListener(this::onBackClick);

        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.delete_account);
    }

    public final void onBackClick(View v){

        finish();
    }
}
