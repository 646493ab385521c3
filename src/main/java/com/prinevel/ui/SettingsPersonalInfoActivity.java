/*
 * Hosts PersonalInfoFragment with the standard action bar and reports PersonalInfoScreen to
 * analytics on each resume.
 */
package com.prinevel.ui;

import android.os.Bundle;

import unnamed.PersonalInfoFragment;

public class SettingsPersonalInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new PersonalInfoFragment());
        setupActionBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "PersonalInfoScreen", null);
    }
}
