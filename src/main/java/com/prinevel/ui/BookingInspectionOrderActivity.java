package com.prinevel.ui;

import android.os.Bundle;

import unnamed.BookingOrderFragment;

public class BookingInspectionOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BookingOrderFragment bookingOrderFragment = new BookingOrderFragment();
        // Runs on every onCreate, whether or not savedInstanceState is present.
        replaceFragment(bookingOrderFragment);
    }
}
