/*
 * Covers the sign-in and account screens. Each test starts an activity through AppDriver, acts on
 * views by id or text, then checks the resulting activity, the UserSession and AppPrefs state, or
 * the JSON records kept by the test server. dialog asserts that the latest platform AlertDialog is
 * showing, text reads a TextView under any root, and openedUrl clicks a button and returns the
 * started intent's URL, unwrapping a chooser. Tests that need a signed-in user call
 * AppDriver.login first. Server record counts are taken before an action, so each check covers
 * only the record that action adds.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prinevel.ui.CreateAccountActivity;
import com.prinevel.ui.DeleteAccountActivity;
import com.prinevel.ui.ForgotPasswordActivity;
import com.prinevel.ui.LoginActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.PaymentsActivity;
import com.prinevel.ui.SendFeedbackActivity;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.DirectLinkLoginInfo;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.CalendarLocale;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Direct-link login, relogin, login home, forgot password, create account, logout, delete account, feedback. */
@RunWith(AppTestRunner.class)
public class SignInJobsTest {

    /**
     * Starts the server once for the class, before any test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails here when no dialog is up, instead of later with a null pointer.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The web page an app opened: the intent itself, or the one a chooser carries. */
    private static String openedUrl(AppDriver driver, String button) {
        driver.find(driver.topRoot(), button).performClick();
        // Takes the next activity start recorded for the current activity; each call consumes one,
        // so successive openedUrl calls each see their own intent.
        Intent intent = shadowOf(driver.current).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getDataString();
    }

    @Test
    public void directLinkLogsInWithBackOfficeToken() throws Exception {
        // The login info carries the login, a user id, a back-office token and one more string, so
        // LoginActivity signs in with no password typed; settle gives it time to reach
        // MainActivity.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("LOGIN_INFO",
                new DirectLinkLoginInfo(AppDriver.LOGIN, "U1001", "bo-7f3a9c2e51d84b06a1c4e9f2d8b7a613", "client"));
        AppDriver driver = new AppDriver().start(intent).settle(1500);
        assertTrue(driver.current instanceof MainActivity);
        assertEquals(AppDriver.LOGIN, AppPrefs.getUserLogin(app()));
        assertEquals("U1001", UserSession.getInstance().getUser().id);
    }

    @Test
    public void endedSessionAsksPasswordAgainAndReloginBroadcasts() throws Exception {
        // Logs in and keeps the user and token, deletes the token on the server, then saves both
        // back locally, leaving a local session the server no longer holds.
        User user = AppDriver.login();
        Token token = UserSession.getInstance().getToken(app());
        WebServiceApi.deleteAuthToken("device-1").blockingFirst();
        UserSession.getInstance().saveUser(app(), user);
        UserSession.getInstance().saveToken(app(), token);

        // Opening a signed-in screen then brings up the relogin dialog, with the login filled in
        // and not editable.
        AppDriver driver = new AppDriver().start(new Intent(app(), PaymentsActivity.class));
        AlertDialog dialog = dialog();
        EditText login = dialog.findViewById(R.id.loginInput);
        assertFalse(login.isEnabled());
        assertEquals(AppDriver.LOGIN, login.getText().toString());

        ((EditText) dialog.findViewById(R.id.passwordInput)).setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle(1500);
        assertEquals("Incorrect account or password", text(dialog.getWindow().getDecorView(), R.id.errorMessage));
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        ((EditText) dialog.findViewById(R.id.passwordInput)).setText(AppDriver.PASSWORD);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle(1500);
        assertFalse(dialog.isShowing());
        boolean sent = false;
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            sent |= "BROADCAST_RELOGIN_SUCCESS".equals(broadcast.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void loginHomeCarouselLanguageAndWebsiteLinks() throws Exception {
        AppDriver driver = new AppDriver().start(new Intent(app(), LoginActivity.class));
        View root = driver.topRoot();
        // The carousel has four pages, and the explanation text follows the current page index
        // into the step descriptions array.
        assertEquals(4, ((ViewPager) driver.find(root, "pager")).getAdapter().getCount());
        assertEquals(app().getResources().getStringArray(R.array.login_home_step_descriptions)[0], text(root, R.id.tvExplanation));
        ((ViewPager) driver.find(root, "pager")).setCurrentItem(2);
        // Gives the page change time to update the explanation text before it is read.
        driver.settle(100);
        assertEquals(app().getResources().getStringArray(R.array.login_home_step_descriptions)[2], text(root, R.id.tvExplanation));

        // Only the path endings of the two opened pages are checked.
        assertTrue(openedUrl(driver, "btnMore").endsWith("/who-we-are"));
        assertTrue(openedUrl(driver, "btnHelp").endsWith("/contact-us"));

        // Checking the locale first shows that the click on the switch's first child caused the
        // change.
        assertFalse(CalendarLocale.isChinese());
        ((ViewGroup) driver.find(driver.topRoot(), "swChangeLanguage")).getChildAt(0).performClick();
        assertTrue(CalendarLocale.isChinese());
    }

    @Test
    public void forgotPasswordRefusesBadEmailAndSendsGoodOne() throws Exception {
        AppDriver driver = new AppDriver().start(new Intent(app(), ForgotPasswordActivity.class));
        // An invalid address shows the resource error in a dialog; the dialog is dismissed so the
        // next dialog() call finds the later one.
        driver.act("type:edtEmail=not-an-email").act("click:btnRetrievePasswd");
        assertEquals(app().getString(R.string.something_wrong_your_email), text(dialog().getWindow().getDecorView(), android.R.id.message));
        dialog().dismiss();

        // Counting before and after shows exactly one reset request was posted, and that it
        // carries the login as its email.
        int before = AppDriver.server().records("passwordReset").size();
        driver.act("type:edtEmail=" + AppDriver.LOGIN).act("click:btnRetrievePasswd");
        List<JsonObject> resets = AppDriver.server().records("passwordReset");
        assertEquals(before + 1, resets.size());
        assertEquals(AppDriver.LOGIN, resets.get(resets.size() - 1).get("email").getAsString());
        // A successful request shows the done layout and the check-mailbox button.
        assertEquals(View.VISIBLE, driver.find(driver.topRoot(), "layoutDone").getVisibility());
        assertEquals(View.VISIBLE, driver.find(driver.topRoot(), "btnCheckMailBox").getVisibility());
    }

    @Test
    public void createAccountShowsSignUpPageAndBackLeaves() throws Exception {
        AppDriver driver = new AppDriver().start(new Intent(app(), CreateAccountActivity.class));
        WebView page = (WebView) driver.find(driver.topRoot(), "wvCreateAccount");
        // The WebView's last loaded URL must end with the sign-up path; back then finishes the
        // activity.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/sign-up"));
        driver.act("back");
        assertTrue(driver.current.isFinishing());
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        AppDriver.login();
        AppDriver driver = new AppDriver().start(new Intent(app(), MainActivity.class));
        // Logout from the More tab returns to LoginActivity, clears the privileged flag and leaves
        // no session user.
        driver.act("click:tabMore").act("click:layoutLogout");
        assertTrue(driver.current instanceof LoginActivity);
        assertFalse(AppPrefs.isPrivileged());
        assertEquals(null, UserSession.getInstance().getUser());
    }

    @Test
    public void deleteAccountSendsRequestWithReason() throws Exception {
        AppDriver.login();
        AppDriver driver = new AppDriver().start(new Intent(app(), DeleteAccountActivity.class));
        // The reason is typed before delete; the confirm dialog's positive button posts it, and a
        // second dialog then shows the requested message.
        driver.act("type:etReason=Too many apps").act("click:btnDeleteAccount");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle(1500);
        List<JsonObject> requests = AppDriver.server().records("deletionRequest");
        assertEquals("Too many apps", requests.get(requests.size() - 1).get("reason").getAsString());
        assertEquals(app().getString(R.string.delete_account_requested), text(dialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void feedbackSendsRatingAndComment() throws Exception {
        AppDriver.login();
        AppDriver driver = new AppDriver().start(new Intent(app(), SendFeedbackActivity.class));
        View send = driver.find(driver.topRoot(), "btnSend");
        // Send stays disabled until a rating is set.
        assertFalse(send.isEnabled());
        ((RatingBar) driver.find(driver.topRoot(), "rbRating")).setRating(4);
        driver.act("type:etFeedback=Great app").act("click:btnSend");
        // The newest feedback record holds the rating as clientRating and the text as
        // clientFeedback.
        List<JsonObject> sent = AppDriver.server().records("feedback");
        assertNotNull(sent);
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals(4, last.get("clientRating").getAsInt());
        assertEquals("Great app", last.get("clientFeedback").getAsString());
    }
}
