/*
 * Receives the result of a relogin request made from BaseActivity's dialog and updates that
 * dialog. Success hides the spinner, dismisses the dialog, which also clears the shared relogin
 * flag, and broadcasts the success action to started activities. Failure shows the error text and
 * re-enables the button so the user can retry.
 */
package com.prinevel.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import unnamed.ErrorInfo;
import unnamed.ReloginDialogBinding;

public class ReloginCallback implements WebServiceApi.LoginCallback {
    public final BaseActivity activity;
    public final ReloginDialogBinding binding;
    public final AlertDialog dialog;
    public final Button button;

    public ReloginCallback(BaseActivity overviewActivity, ReloginDialogBinding binding, AlertDialog dialog, Button okButton) {
        this.activity = overviewActivity;
        this.binding = binding;
        this.dialog = dialog;
        this.button = okButton;
    }

    /**
     * The returned user is not read here; receivers learn of success only from the broadcast.
     */
    @Override
    public void onSuccess(User user) {
        binding.progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        // Each started BaseActivity receives this and runs its onReloginSuccess.
        activity.sendBroadcast(new Intent("BROADCAST_RELOGIN_SUCCESS"));
    }

    /**
     * The dialog stays open and the typed fields are kept, so the user can correct them and press
     * OK again.
     */
    @Override
    public void onError(ErrorInfo error) {
        binding.errorMessage.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(error.message);
        binding.progressBar.setVisibility(View.GONE);
        button.setEnabled(true);
    }
}
