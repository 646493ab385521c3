package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

/**
 * Activity showing the order calendar layout.
 */
public class OrderCalendarActivity extends BaseActivity {

	//region Life cycle methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_calendar_activity);
	}

	//endregion
}
