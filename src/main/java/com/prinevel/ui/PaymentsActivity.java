package com.prinevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinevel.R;

import unnamed.PaymentsFragment;

/**
 * Activity showing the payments screen.
 */
public class PaymentsActivity extends BaseActivity {

	//region Life cycle methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_activity_with_back);
		setupActionBar();

		findViewById(R.id.btnBack).setOnClickListener(this::onBackClicked);
		((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.payments);
		replaceFragment(new PaymentsFragment());
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(this, "PaymentScreen", null);
	}

	//endregion

	//region Private methods

	private void onBackClicked(View v) {
		onBackPressed();
	}

	//endregion
}
