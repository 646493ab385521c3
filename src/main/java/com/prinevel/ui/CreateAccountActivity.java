/*
 * Hosts CreateAccountFragment with the action bar and the create account colors, and hands the
 * back key to that fragment.
 */
package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

import unnamed.CreateAccountFragment;

public class CreateAccountActivity extends BaseActivity {

    public CreateAccountFragment createAccountFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        createAccountFragment = new CreateAccountFragment();
        replaceFragment(createAccountFragment);
        setupActionBar();
        applyWindowFlags(R.color.bg_create_account,R.color.bg_create_account);
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the fragment; the default back handling is never called here.
        if(createAccountFragment!= null) {
            createAccountFragment.handleBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.setCurrentScreen(this, "RegisterScreen", null);
    }
}
