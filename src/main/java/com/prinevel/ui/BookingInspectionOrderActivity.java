/*
 * Screen that shows BookingOrderFragment inside the default dialog layout, relying on BaseActivity
 * for loading, errors and relogin.
 */
package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

import unnamed.BookingOrderFragment;

public class BookingInspectionOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_activity);

        BookingOrderFragment bookingOrderFragment = new BookingOrderFragment();
        // The layout must be set first, since replaceFragment targets its mainFragment container.
        replaceFragment(bookingOrderFragment);
    }
}
