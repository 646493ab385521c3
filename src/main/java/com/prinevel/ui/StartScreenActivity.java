/*
 * Holds the system splash until it has chosen and started the next screen, then fades the splash
 * out. onCreate installs the splash with a keep-on-screen condition tied to active, starts an IP
 * country lookup, and posts routeIntent one second later. routeIntent picks login, report details,
 * payment details, push routing, a deep-link target or the main screen from the launch intent.
 * Most routes start another activity and call finish, which clears active and lets the splash
 * leave through fadeOut. Deep links either carry direct-login credentials, which may first require
 * deleting the current auth token, or point to report, booking, reorder or payment pages on
 * accepted hosts.
 */
package com.prinevel.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

import com.prinevel.AIFirebaseMessageService;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.DirectLinkLoginInfo;
import com.prinevel.v2.webservices.model.IPCountryResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppPrefs;
import unnamed.ClientIdentity;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.UserSession;

public class StartScreenActivity extends BaseActivity {

    /**
     * Delay in milliseconds before routeIntent runs; the splash stays up during this wait.
     */
    public final int delayMillis = 1000;
    /**
     * Created on the thread that constructs the activity; onDestroy clears its pending routeIntent
     * so it cannot run after the activity is gone.
     */
    public final Handler handler = new Handler();
    /**
     * Polled by the splash keep-on-screen condition; it stays true until finish() sets it false.
     */
    public boolean active = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires, and the splash stays up until isActive returns false.
        SplashScreen gate = SplashScreen.installSplashScreen(this);
        gate.setKeepOnScreenCondition(this::isActive);
        gate.setOnExitAnimationListener(this::fadeOut);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        setupActionBar();
        fetchCountry();
        handler.postDelayed(this::routeIntent, delayMillis);
        ClientIdentity.register(this);

        // When reopened from recents, the old intent returns with its extras. Dropping the report,
        // payment and push keys here, before the delayed routeIntent reads them, stops a stale
        // notification from being replayed.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            getIntent().removeExtra("reportId");
            getIntent().removeExtra("REPORT_ID");
            getIntent().removeExtra("NOTI_PAYMENT_ID");
            getIntent().removeExtra("PUSH_BODY");
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void inflateCustomToolbar() {
    }


    @Override
    public boolean isCustomToolbarEnabled() {
        return false;
    }

    /**
     * Progress UI does nothing on this screen, so the showProgress and hideProgress calls in
     * handleDeepLink, openReorderLink and fetchCountry have no visible effect.
     */
    @Override
    public void showProgress(String message) {
    }

    @Override
    public void hideProgress() {
    }

    public final void routeIntent() {
        // A user who is not privileged always goes to login, whatever extras the intent carries.
        // After that, REPORT_ID wins over the older reportId key, then the payment id, then the
        // push body. The intent data is treated as a deep link only when none of these is present.
        if (!AppPrefs.isPrivileged()) {
            openLoginScreen();
        } else if (getIntent().hasExtra("REPORT_ID")) {
            openReportDetails(getIntent().getStringExtra("REPORT_ID"), false);
        } else if (getIntent().hasExtra("reportId")) {
            // true also copies the id under the reportId key.
            openReportDetails(getIntent().getStringExtra("reportId"), true);
        } else if (getIntent().hasExtra("NOTI_PAYMENT_ID")) {
            openPaymentDetails(getIntent().getStringExtra("NOTI_PAYMENT_ID"));
        } else if (getIntent().hasExtra("PUSH_BODY")) {
            AIFirebaseMessageService.NotificationRouter.routePush(this, getIntent().getStringExtra("PUSH_BODY"));
            // This branch starts no activity here; routePush gets this activity as its context
            // before it finishes.
            finish();
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                handleDeepLink(uri);
            } else {
                openMainScreen();
            }
        }
    }

    // ============================================================================================
    // METHODS
    // ============================================================================================
    public final void handleDeepLink(Uri uri) {
        DirectLinkLoginInfo info = parseDirectLink(uri);
        // A non-null result means a direct-login link that carries its credentials.
        if (info != null) {
            if (AppPrefs.isPrivileged()) {
                String defaultUser = AppPrefs.getUserLogin(this);
                // The link's user is already signed in, so the login is skipped.
                if (defaultUser != null && defaultUser.equals(info.username)) {
                    openMainScreen();
                    return;
                }
                showProgress(null);
                String clientId = ClientIdentity.getClientId(this);
                // Another user is signed in: the auth token for this device's client id is deleted
                // first, and only on success does the flow continue to login with the link's
                // credentials. On error, handleError runs and no screen is opened here.
                disposables.add(WebServiceApi.deleteAuthToken(clientId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response ->
                                        continueToLogin(info, response),
                                error -> handleError(error),
                                this::hideProgress));
            } else {
                openLogin(info);
            }
        } else {
            if (AppPrefs.isPrivileged()) {
                String host = uri.getHost();
                String scheme = uri.getScheme();
                // startsWith("http") accepts both http and https, and the host must also pass
                // isQimaHost.
                if (scheme != null && scheme.startsWith("http") && host != null && isQimaHost(host)) {
                    String path = uri.getPath();
                    List<String> segments = uri.getPathSegments();

                    if (path != null && path.startsWith("/reports") && segments != null && segments.size() > 1) {
                        openReportDetails(segments.get(1), false);
                        return;
                    } else if (path != null && path.startsWith("/view-order") && segments != null && segments.size() > 1) {
                        openBookings(segments.get(1));
                        return;
                    } else if (path != null && path.startsWith("/re-order") && segments != null && segments.size() > 2) {
                        String productId = segments.get(1);
                        String orderId = segments.get(2);
                        openReorderLink(orderId, productId);
                        return;
                    } else if (path != null && path.startsWith("/payments")) {
                        openPayments();
                        return;
                    }
                }

                // Custom qima-scheme links are only logged; like any unmatched link, they fall
                // through to the main screen.
                if (scheme != null && scheme.startsWith("qima")) {
                    Log.d(getClass().getSimpleName(), "handleOpenUrl: " + uri);
                }
                openMainScreen();
            } else {
                openLoginScreen();
            }
        }
    }

    /**
     * The delete-token response is ignored; reaching here only means that call succeeded.
     */
    public final void continueToLogin(DirectLinkLoginInfo info, Object response) {
        openLogin(info);
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public void finish() {
        // Clearing active before super.finish releases the splash keep condition, so the exit
        // animation can run.
        active = false;
        super.finish();
    }

    public final void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public final void openLogin(DirectLinkLoginInfo info) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("LOGIN_INFO", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public final void openPayments() {
        Intent intent = new Intent(this, PaymentsActivity.class);
        startActivity(intent);
        finish();
    }

    private void openPaymentDetails(String paymentId) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", "PAYMENT_DETAILS");
        intent.putExtra("PAYMENT_ID", paymentId);
        startActivity(intent);
        finish();
    }

    public final void openReportDetails(String id, boolean legacy) {
        Intent intent = new Intent(this, ReportActionActivity.class);
        intent.putExtra("REPORT_ID", id);
        // true also stores the id under the reportId key, matching the key the intent arrived
        // with.
        if (legacy) intent.putExtra("reportId", id);
        startActivity(intent);
        finish();
    }

    private void openBookings(String id) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", "bookings");
        intent.putExtra("ORDER_ID", id);
        startActivity(intent);
        finish();
    }

    /**
     * The first parameter is the order id and the second the product short name, despite their
     * names. If createOrder returns null, this falls back to the main screen.
     */
    public final void openReorderLink(String type, String productType) {
        final ServiceType serviceType = ServiceType.getByShortName(productType);
        Observable call = OrderManager.createOrder(
                UserSession.getInstance().getToken(StartScreenActivity.this).userId, type, serviceType);
        if (call == null) {
            openMainScreen();
            return;
        }
        showProgress(null);
        disposables.add(call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            openReorder(serviceType, type, (OrderDetailResponse) response);
                        },
                        error -> onLookupFailed((Throwable) error),
                        this::hideProgress
                ));
    }

    /**
     * If validation fails, this falls back to the main screen.
     */
    public final void openReorder(ServiceType type, String orderId, OrderDetailResponse it) {
        if (!ProductCatalog.validateOrder(type, it)) {
            openMainScreen();
            return;
        }
        // The order is stored through OrderManager.create before MainActivity opens on its reorder
        // page with the order id.
        OrderManager.create(it, type, true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", "reorder");
        intent.putExtra("ORDER_ID", orderId);
        startActivity(intent);
        finish();
    }

    public final void onLookupFailed(Throwable error) {
        // Any failure of the order lookup falls back to the main screen, and the error is not
        // shown.
        openMainScreen();
    }

    // ============================================================================================
    // API Requests
    // ============================================================================================
    public final void fetchCountry() {
        // Runs alongside the delayed routing. Errors are only printed, and completion calls the
        // no-op hideProgress.
        disposables.add(WebServiceApi.getIpCountry().observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
                    saveChinaFlag((IPCountryResponse) it);
                }, it -> {
                    ((Throwable) it).printStackTrace();
                }, this::hideProgress)
        );
    }

    public final void saveChinaFlag(IPCountryResponse it) {
        // Any exception while writing the flag is printed and swallowed, leaving the stored
        // IS_FROM_CHINA value as it was.
        try {
            AppPrefs.getDefaultPrefs(this).edit().putBoolean("IS_FROM_CHINA", it.isFromChina).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only http(s) links on an accepted host whose path starts with /login/user and has at
     * least seven segments; otherwise it returns null. For /login/user/T/U/x/C/K the segments are
     * [login, user, T, U, x, C, K]: token T is at 2, username U at 3, currency C at 5 and client
     * id K at 6, while index 4 is not read. The constructor takes username before token.
     */
    public final DirectLinkLoginInfo parseDirectLink(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (scheme != null && scheme.startsWith("http") && host != null && isQimaHost(host)) {
            List<String> segments = uri.getPathSegments();
            if (path != null && path.startsWith("/login/user") && segments != null && segments.size() > 6) {
                String token = segments.get(2);
                String username = segments.get(3);
                String currency = segments.get(5);
                String clientId = segments.get(6);
                if (token != null && username != null && currency != null && clientId != null) {
                    return new DirectLinkLoginInfo(username, token, currency, clientId);
                }
            }
        }
        return null;
    }

    private static boolean isQimaHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("qima.com") || h.endsWith(".qima.com")
                || h.equals("qima.cn") || h.endsWith(".qima.cn");
    }

    /**
     * Fades the splash view from opaque to transparent over 500 ms; AnimationEndListener removes
     * the view when the animator ends.
     */
    public final void fadeOut(SplashScreenViewProvider splash) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(splash.getView(), View.ALPHA, 1f, 0f);
        alpha.setDuration(500);
        alpha.addListener(new AnimationEndListener(splash));
        alpha.start();
    }

}
