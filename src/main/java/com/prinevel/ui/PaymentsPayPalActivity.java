package com.prinevel.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.prinevel.R;

import unnamed.PayPalFragment;

/**
 * Full-window dialog-style activity hosting the PayPal payment screen.
 */
public class PaymentsPayPalActivity extends BaseActivity {

	//region Life cycle methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_dialog_activity);
		setupActionBar();

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		replaceFragment(new PayPalFragment());
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(this, "PaypalScreen", null);
	}

	//endregion
}
