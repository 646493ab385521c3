/*
 * Screen that hosts BookingDetailFragment in the default dialog layout and records a named
 * analytics screen each time it resumes.
 */
package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

import unnamed.BookingDetailFragment;

public class BookingOrderConfirmationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_activity);

        BookingDetailFragment bookingDetailFragment = new BookingDetailFragment();
        replaceFragment(bookingDetailFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // analytics is set up in BaseActivity.onCreate, so it is ready by onResume. This logs on
        // every resume, not only the first.
        analytics.setCurrentScreen(this, "ConfirmOrderScreen", null);
    }
}
