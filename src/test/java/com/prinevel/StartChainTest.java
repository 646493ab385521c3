/*
 * Checks the splash's routing and the login screen against the server started once for the class.
 * routed() builds the splash from an intent, runs the main looper for 1.1 s so the delayed routing
 * fires, requires the splash to finish, and returns the intent it started. The routing tests then
 * only compare class names and extras. The login tests go through AppDriver, which starts screens
 * and acts on views by their id names, and they read the outcome from AppPrefs and the latest
 * dialog. Tests that need a logged-in user call AppDriver.login() themselves.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.prinevel.ui.BookOrderActivity;
import com.prinevel.ui.LoginActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.PaymentsActivity;
import com.prinevel.ui.ReportActionActivity;
import com.prinevel.ui.StartScreenActivity;
import com.prinevel.v2.webservices.WebServiceApi;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start, the splash and its routing, and the login. */
@RunWith(AppTestRunner.class)
public class StartChainTest {

    /**
     * JUnit runs this once before any test of the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** Starts the splash from the intent and answers the screen its routing opens. */
    private static Intent routed(Intent intent) {
        AppDriver.online();
        Activity splash = Robolectric.buildActivity(StartScreenActivity.class, intent).setup().get();
        // idleFor moves Robolectric's main-looper clock forward 1100 ms and runs what falls due.
        // Without it the splash's delayed routing would not have run, and getNextStartedActivity
        // would answer null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The splash must finish itself after routing, so it is not left on the back stack under
        // the routed screen.
        assertTrue(splash.isFinishing());
        // This answers the first intent the splash started, or null if it started none; on null,
        // screenOf fails with an exception rather than an assertion.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent splashWith(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), StartScreenActivity.class).putExtra(key, value);
    }

    /**
     * The intent must be explicit: getComponent is null for an implicit intent, and this line
     * would then throw.
     */
    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void appStartBuildsClientsAndFourChannels() {
        assertNotNull(WebServiceApi.apiService);
        assertNotNull(WebServiceApi.uploadService);
        List<String> ids = new ArrayList<>();
        for (NotificationChannel c : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannels()) {
            ids.add(c.getId());
        }
        // containsAll lets the app create extra channels; the ids list is the failure message, so
        // a failure shows what was found.
        assertTrue(ids.toString(), ids.containsAll(List.of("reports", "payments", "news", "schedules")));
    }

    @Test
    public void splashSendsLoggedOutUserToLoginWhateverTheIntent() {
        // Without a login, neither a report extra nor a view link gets past the login screen.
        assertEquals(LoginActivity.class.getName(), screenOf(routed(splashWith("REPORT_ID", "R1"))));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/reports/1"));
        link.setClass(RuntimeEnvironment.getApplication(), StartScreenActivity.class);
        assertEquals(LoginActivity.class.getName(), screenOf(routed(link)));
    }

    @Test
    public void splashRoutesLoggedInUserByExtras() throws Exception {
        AppDriver.login();
        assertEquals(MainActivity.class.getName(), screenOf(routed(new Intent(RuntimeEnvironment.getApplication(), StartScreenActivity.class))));

        Intent report = routed(splashWith("REPORT_ID", "R1"));
        assertEquals(ReportActionActivity.class.getName(), screenOf(report));
        // REPORT_ID goes on under the same key, and the lowercase key is not added beside it.
        assertEquals("R1", report.getStringExtra("REPORT_ID"));
        assertFalse(report.hasExtra("reportId"));

        // The lowercase reportId key is renamed on the way, so ReportActionActivity only ever
        // reads REPORT_ID.
        Intent pushed = routed(splashWith("reportId", "R2"));
        assertEquals(ReportActionActivity.class.getName(), screenOf(pushed));
        assertEquals("R2", pushed.getStringExtra("REPORT_ID"));

        // NOTI_PAYMENT_ID arrives and leaves as PAYMENT_ID, together with page PAYMENT_DETAILS, on
        // the main screen.
        Intent payment = routed(splashWith("NOTI_PAYMENT_ID", "P1"));
        assertEquals(MainActivity.class.getName(), screenOf(payment));
        assertEquals("PAYMENT_DETAILS", payment.getStringExtra("page"));
        assertEquals("P1", payment.getStringExtra("PAYMENT_ID"));

        Intent push = routed(splashWith("PUSH_BODY", "Your new reports are ready"));
        assertEquals(MainActivity.class.getName(), screenOf(push));
        assertEquals("reports", push.getStringExtra("page"));

        // A view link to another host is not treated as a deep link, so a logged-in user simply
        // lands on the main screen.
        Intent offDomain = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/reports/1"));
        offDomain.setClass(RuntimeEnvironment.getApplication(), StartScreenActivity.class);
        assertEquals(MainActivity.class.getName(), screenOf(routed(offDomain)));
    }

    /** The main screen opens a page it is handed once, and the ids of one handed to it while it runs. */
    @Test
    public void mainScreenOpensAHandedPageOnceAndTakesNewOnes() throws Exception {
        AppDriver.login();
        AppDriver app = new AppDriver();
        app.task = new ArrayDeque<>();
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "neworder"));
        assertTrue(app.current instanceof BookOrderActivity);
        // Back lands on the main screen and stays there, which shows the handed page is not opened
        // a second time.
        app.act("back");
        assertTrue(app.current instanceof MainActivity);
        // A second page is handed to the already running main screen; settle(1500) gives the
        // payment load and the forward time to finish.
        app.current.startActivity(new Intent(app.current, MainActivity.class).putExtra("page", "PAYMENT_DETAILS").putExtra("PAYMENT_ID", "PAY7001"));
        app.settle(1500);
        assertTrue(app.current instanceof PaymentsActivity);
        assertTrue(app.screen(), app.screen().contains("1 order selected  USD 598.00"));
    }

    @Test
    public void loginWithSeededAccountOpensReportsTab() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), StartScreenActivity.class));
        assertTrue(app.current instanceof LoginActivity);
        app.act("click:btnHomeLogin").act("type:txtUsername=  " + AppDriver.LOGIN + " ").act("type:txtPassword=" + AppDriver.PASSWORD)
                .act("click:btnLogin").settle(2000);
        assertTrue(app.current instanceof MainActivity);
        assertTrue(AppPrefs.isPrivileged());
        assertEquals(AppDriver.LOGIN, AppPrefs.getUserLogin(app.current));
        assertTrue(app.screen(), app.screen().contains("Plush teddy bear 30 cm"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldSendsNothing() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.act("click:btnHomeLogin").act("type:txtUsername=" + AppDriver.LOGIN).act("click:btnLogin");
        // With the password empty, the field is selected and no dialog appears, so no request
        // reached the server.
        assertTrue(app.find(app.topRoot(), "txtPassword").isSelected());
        assertTrue(ShadowDialog.getLatestDialog() == null);

        app.act("type:txtPassword=wrong").act("click:btnLogin");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's message word for word, the user stays on the login screen
        // and is not marked privileged.
        assertEquals("Incorrect account or password", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.current instanceof LoginActivity);
        assertFalse(AppPrefs.isPrivileged());
    }
}
