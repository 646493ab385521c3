/*
 * Login screen holding LoginFragment on a white window, with a start helper that opens it as the
 * only activity in a new task.
 */
package com.prinevel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinevel.R;

import unnamed.LoginFragment;

public class LoginActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every other activity in the task, so back cannot return
        // to the screen that called start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
    public LoginFragment loginFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        applyWindowFlags(R.color.white,R.color.white);

        loginFragment = new LoginFragment();
        replaceFragment(loginFragment);
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the fragment; loginFragment is set in onCreate, before back can be
        // pressed.
        loginFragment.onBackPressed2();
    }
}
