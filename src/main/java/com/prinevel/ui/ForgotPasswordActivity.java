/*
 * Password reset screen: ForgotPasswordFragment provides the views, which are bound in onStart;
 * the entered email is checked and sent to WebServiceApi.resetPassword. On success the input
 * layout is swapped for a done layout with a check mailbox button that opens the device's email
 * app. The request is added to the shared disposables, with loading shown before it starts and
 * hideLoading passed as the completion callback.
 */
package com.prinevel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prinevel.R;
import com.prinevel.v2.webservices.WebServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.AppUtility;
import unnamed.AppUtils;
import unnamed.ForgotPasswordFragment;
import unnamed.InputHelper;

public class ForgotPasswordActivity extends BaseActivity {

    public EditText emailEditText;
    public View checkMailboxButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        applyWindowFlags(R.color.app_background,R.color.app_background);

        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        replaceFragment(forgotPasswordFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen resets it to the input layout with the
        // mailbox button hidden.
        bindViews();
    }

    public final void bindViews() {
        emailEditText = (EditText) findViewById(R.id.edtEmail);
        findViewById(R.id.btnClose).setOnClickListener(this::onCloseClicked);

        findViewById(R.id.btnRetrievePasswd).setOnClickListener(this::onRetrieveClicked);

        findViewById(R.id.layoutDone).setVisibility(View.GONE);
        findViewById(R.id.layoutInput).setVisibility(View.VISIBLE);

        findViewById(R.id.btnSkip).setOnClickListener(this::onSkipClicked);

        checkMailboxButton = findViewById(R.id.btnCheckMailBox);

        checkMailboxButton.setVisibility(View.GONE);

        checkMailboxButton.setOnClickListener(this::onCheckMailboxClicked);
    }

    public final void onCloseClicked(View v){
        onBackPressed();
    }

    public final void onRetrieveClicked(View v){

        requestPasswordReset();
    }
    public final void onSkipClicked(View v){
        onBackPressed();
    }

    public final void onCheckMailboxClicked(View v){
        openMailApp();
        analytics.logEvent("check_my_mailbox", null);
    }

    public final void openMailApp() {
        try {
            // Opens the launcher entry of an app in the email category; any failure, such as no
            // matching app, is only printed.
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestPasswordReset() {

        String email = InputHelper.validate(emailEditText, false, 3, InputHelper.InputType.kInputTypeEmail);

        // A validate result for which isEmpty2 is true leads to sending, and the raw field text is
        // sent rather than that result; any other result shows the email error dialog.
        if (AppUtility.isEmpty2(email)) {

            sendResetRequest(emailEditText.getText().toString());
        } else {
            AppUtils.createOkDialog(this, getString(R.string.hmm), getString(R.string.something_wrong_your_email), null);
        }
    }

    public final void sendResetRequest(String email) {

        showLoading();

        // Observed on the main thread because the success and error callbacks change views and
        // show dialogs.
        disposables.add(WebServiceApi.resetPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetSuccess,
                error -> {
                    handleError(error);
                },
                this::hideLoading));
    }

    /**
     * The response value is ignored; any success just switches to the done state.
     */
    public final void onResetSuccess(Object o){
        showDoneState();
    }

    public final void showDoneState() {

        findViewById(R.id.layoutDone).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutInput).setVisibility(View.GONE);

        checkMailboxButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

        super.onResume();

        analytics.setCurrentScreen(this, "ForgotPasswordScreen", null);
    }


}
