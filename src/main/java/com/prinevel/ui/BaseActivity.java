/*
 * Base for the app's screens. It ties a Boolean StateRelay to a modal loading dialog and offers a
 * progress overlay and permission helpers. It reports pause and resume to the application.
 * handleError turns thrown errors into dialogs. An HTTP 401 or 403 while logged in opens one
 * shared relogin dialog. That dialog sends the credentials through WebServiceApi with a
 * ReloginCallback, which broadcasts success. The receiver registered between onStart and onStop
 * passes that broadcast to the onReloginSuccess hook.
 */
package com.prinevel.ui;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.ApiException;
import com.prinevel.v2.webservices.RetrofitException;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Response;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;

import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppUtility;
import unnamed.AppUtils;
import unnamed.CalendarLocale;
import unnamed.ReloginDialogBinding;
import unnamed.ScreenSetup;
import unnamed.StateRelay;
import unnamed.UserSession;

public abstract class BaseActivity extends CustomToolbarActivity implements View.OnClickListener {

    /**
     * Static, so the flag is shared by every activity and at most one relogin dialog shows at a
     * time. The dismiss listener clears it, as does onDestroy of the activity showing the dialog.
     */
    public static boolean reloginDialogShowing=false;

    /**
     * Kept so onDestroy can dismiss a relogin dialog that this activity still shows.
     */
    private AlertDialog reloginDialog;

    /**
     * May be null if no session user exists at creation; read it through getCurrentUser.
     */
    public User user;

    /**
     * Created on the first showLoading call and reused after that.
     */
    public Dialog loadingDialog;

    /**
     * Called at once from requestPermission when the permission is already held. Otherwise it is
     * called from onRequestPermissionsResult.
     */
    public interface PermissionCallback{
        void onResult(boolean isGranted, int requestCode);
    }

    /**
     * Emitting true shows the loading dialog and false hides it, through the subscription made in
     * onCreate.
     */
    public final StateRelay<Boolean> stateRelay = new StateRelay<>();
    public View progressView;

    /**
     * Disposed in onDestroy. That ends the relay subscription and any relogin requests added in
     * performRelogin.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the latest callback; each requestPermission call replaces it.
     */
    public PermissionCallback permissionCallback;

    public FirebaseAnalytics analytics;

    /**
     * Registered in a field initializer, so registration happens during construction, as the
     * Activity Result API requires. requestNotificationPermission uses it, and the result is only
     * logged.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            BaseActivity::onPermissionResult
    );

    public static void onPermissionResult(Boolean isGranted) {
        logPermissionResult(isGranted);
    }

    public static void logPermissionResult(Boolean isGranted) {
        Log.e("Push notification permission result",
                "isGranted=" + isGranted);
        isGranted.booleanValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; getCurrentUser reloads it if it is still null.
        user = UserSession.getInstance().getUser();
        AppUtils.setupWindow(getWindow());
        new ScreenSetup().apply(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Added to disposables so the subscription does not outlive the activity.
        disposables.add(stateRelay
                .subscribe(isLoading -> setLoading(isLoading)));
        // Runs before subclasses set their content view, so setupActionBar tolerates a missing
        // action bar.
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Clears the shared flag here as well, so the next activity can show its own relogin
        // dialog.
        if (reloginDialog != null && reloginDialog.isShowing()) {
            reloginDialog.dismiss();
            reloginDialogShowing = false;
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.closeKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        // Reports every pause to the application object; onResume reports the matching return to
        // the foreground.
        super.onPause();
        ((AiApplication) getApplication()).setBackground();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because requestPermission asks for one permission at a
        // time. An empty array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null)
                permissionCallback.onResult(true, requestCode);
        } else {
            if (permissionCallback != null)
                permissionCallback.onResult(false, requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AiApplication) getApplication()).setForeground();
    }

    /**
     * When the permission is already granted, the callback runs synchronously with true and no
     * system prompt appears. Otherwise the answer arrives later through onRequestPermissionsResult
     * with the same requestCode.
     */
    public void requestPermission(String permission, int requestCode, PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED) {
            if (this.permissionCallback != null)
                permissionCallback.onResult(true, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public void applyWindowFlags(int navigationBarColor, int statusBarColor) {
        setNavigationBarColor(navigationBarColor);
        setStatusBarColor(statusBarColor);
    }

    public void setStatusBarColor(int color) {
        AppUtils.setStatusBarColor(this, color);
    }

    public void setNavigationBarColor(int color) {
        AppUtils.setNavigationBarColor(this, color);
    }

    public void showSupportChat() {
        ConversationOptions conversationOptions = new ConversationOptions();
        // Filters the conversation list by tag: "mobilecn" for the China region and "mobile"
        // elsewhere, both titled with the contact string.
        if (CalendarLocale.isChinaRegion()) {
            conversationOptions.filterByTags(Collections.singletonList("mobilecn"), getString(R.string.contact_ai));
        } else {
            conversationOptions.filterByTags(Collections.singletonList("mobile"), getString(R.string.contact_ai));
        }
        Freshchat.showConversations(this, conversationOptions);
    }

    /**
     * Hides the overlay and the loading dialog before any return, so even a null error clears the
     * busy state. Errors that are neither network, ApiException nor Retrofit errors, and Retrofit
     * kinds other than NETWORK and HTTP, show nothing.
     */
    public void handleError(Throwable error) {
        // default implementation, can override in sub-activities to provide more specialized error handling.
        hideProgress();
        hideLoading();
        if (error == null) return;

        if (error instanceof NetworkErrorException) {
            AppUtility.showNetworkErrorDialog(this);
        } else if (error instanceof ApiException) {
            AppUtility.showMessageDialog(this, getString(R.string.oops), error.getMessage(), false);
        } else if (error instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) error;
            if (retrofitException.getKind() == RetrofitException.Kind.NETWORK) {
                AppUtility.showNetworkErrorDialog(this);
            } else if (retrofitException.getKind() == RetrofitException.Kind.HTTP) {
                // A 401 or 403 while logged out skips the relogin dialog and reaches the next
                // branch, because 403 is at least 400, so the server's message is shown instead.
                if ((retrofitException.getResponse().code() == HttpURLConnection.HTTP_FORBIDDEN ||
                        retrofitException.getResponse().code() == HttpURLConnection.HTTP_UNAUTHORIZED ) &&
                        UserSession.getInstance().isLoggedIn()) {
                    showReloginDialog();
                } else if (400 <= retrofitException.getResponse().code()) {
                    try {
                        Response response = retrofitException.getErrorBodyAs(Response.class);
                        if (response != null) {
                            String url = retrofitException.getUrl();
                            // For a lab-test order cancel call, the body's content object is shown
                            // in place of its message.
                            if (url.endsWith("/cancel") && url.contains("/lt/order/")) {
                                Object content = response.content;
                                if (content != null) {
                                    AppUtility.showErrorDialog(this, content.toString());
                                    return;
                                }
                            }
                            // An empty message shows no dialog. Messages that AppUtils flags as
                            // technical are replaced by the generic server error text.
                            if (!TextUtils.isEmpty(response.message)) {
                                if (AppUtils.isTechnicalError(response.message)) {
                                    AppUtility.showErrorDialog(this, getString(R.string.server_unknow_error));
                                } else {
                                    AppUtility.showErrorDialog(this, response.message);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppUtility.showErrorDialog(this, getString(R.string.server_unknow_error));
                    }
                } else {
                    retrofitException.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the shared flag before building the dialog, so repeated 401s from any activity open
     * only one dialog. setCancelable(false) blocks back and outside taps, leaving Cancel or a
     * successful login to close it.
     */
    public final void showReloginDialog() {
        if(reloginDialogShowing){
            return;
        }

        reloginDialogShowing=true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.oops)
                .setMessage(R.string.relogin_alert)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.login, null);

        ReloginDialogBinding binding = ReloginDialogBinding.inflate(getLayoutInflater());
        binding.progressBar.setVisibility(View.GONE);

        User user = UserSession.getInstance().getUser();
        builder.setView(binding.getRoot());
        // Locks the login field to the session user so the same account signs in again. Without a
        // user the field stays editable.
        if (user != null) {
            binding.loginInput.setEnabled(false);
            binding.loginInput.setText(user.login);
        }

        AlertDialog dialog = builder.show();
        reloginDialog = dialog;
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(v -> performRelogin(binding, okButton, dialog, v));
        // Cancel, a successful login and onDestroy all close the dialog through dismissal, so this
        // listener clears the flag in each case.
        dialog.setOnDismissListener(BaseActivity::onReloginDialogDismissed);
    }

    public static void onReloginDialogDismissed(DialogInterface dialog) {
        reloginDialogShowing = false;
    }

    /**
     * Does nothing, and shows no message, if either field is empty. Otherwise it disables OK and
     * shows the spinner until ReloginCallback re-enables OK on error or dismisses the dialog on
     * success. The password is passed through AppUtility.md5 before it is sent.
     */
    public final void performRelogin(ReloginDialogBinding binding, Button okButton, AlertDialog dialog, View v) {
        String password = binding.passwordInput.getText().toString();
        String login = binding.loginInput.getText().toString();

        if (!login.isEmpty() && !password.isEmpty()) {
            okButton.setEnabled(false);
            binding.progressBar.setVisibility(View.VISIBLE);

            String hashedPassword = AppUtility.md5(password);
            disposables.add(WebServiceApi.loginWithCredentials(login, hashedPassword,
                    new ReloginCallback(this, binding, dialog, okButton)));
        }
    }

    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void hideKeyboardSafely(){
        AppUtility.hideKeyboard(this);
        AppUtility.setSoftInputAlwaysHidden(this);
    }

    /**
     * With no focused view, the keyboard hide call gets a null token. In layouts without
     * progress_view_layout, only the toolbar is disabled. A clickable, front-most,
     * semi-transparent overlay swallows taps on the views beneath it. A null msg clears any
     * earlier text.
     */
    public void showProgress(final String msg) {
        // Hide the keyboard if open
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        onProgressShown();

        progressView = this.findViewById(R.id.progress_view_layout);

        if(progressView!=null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setClickable(true);
            progressView.bringToFront();
            progressView.setBackgroundColor(Color.parseColor("#B3000000"));

            if (msg != null) {
                ((TextView) findViewById(R.id.progress_status_message)).setText(msg);
            } else {
                ((TextView) findViewById(R.id.progress_status_message)).setText("");
            }
        }
    }

    /**
     * Re-enables the toolbar even when the layout has no overlay, pairing with showProgress.
     */
    public void hideProgress() {
        onProgressHidden();

        progressView = this.findViewById(R.id.progress_view_layout);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar takes no taps while the progress overlay shows.
     */
    public void onProgressShown() {
        disableToolbarClicks();
    }

    public void onProgressHidden() {
        enableToolbarClicks();
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The isShowing check keeps repeated true emissions from showing the dialog twice.
     */
    public void showLoading() {
        hideKeyboardSafely();
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public  void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Neither back nor outside taps cancel it, so only hideLoading, called directly or through
     * setLoading(false), removes it. The transparent window background leaves only the
     * dialog_loading layout visible.
     */
    public final void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getContext().setTheme(R.style.AppDialogTheme);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter matches the action that ReloginCallback broadcasts. Receiving only between
        // onStart and onStop means only started screens react to a relogin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(reloginReceiver, new IntentFilter("BROADCAST_RELOGIN_SUCCESS"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reloginReceiver, new IntentFilter(
                    "BROADCAST_RELOGIN_SUCCESS"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            unregisterReceiver(reloginReceiver);

        } catch (Exception e) {
            // sometimes the receiver is not registered and unregister fail
        }
    }

    /**
     * Every started BaseActivity has its own instance, and each one forwards the broadcast to
     * onReloginSuccess.
     */
    public BroadcastReceiver reloginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onReloginSuccess();
        }
    };

    public void onReloginSuccess() {
        // default implementation, can override in sub-activities
    }

    public void requestNotificationPermission() {
        // only ask for the permission if not already granted
        String permission = Manifest.permission.POST_NOTIFICATIONS;

        // When the permission is not yet held, the result goes only to logPermissionResult.
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {

            permissionLauncher.launch(permission);
        }
    }

    /**
     * Needs a R.id.mainFragment container in the current layout. The fragment's class name is used
     * as its tag, and commit() applies the change asynchronously.
     */
    public void replaceFragment(Fragment prevFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.mainFragment,
                        prevFragment,
                        prevFragment.getClass().getName()
                ).commit();
    }

    public String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * Re-reads the session only while the cached user is null; once set, the cached user is
     * returned.
     */
    public User getCurrentUser() {
        if (user == null) {
            user = UserSession.getInstance().getUser();
        }
        return user;
    }

}
