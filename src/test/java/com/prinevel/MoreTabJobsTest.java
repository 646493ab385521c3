/*
 * Exercises the More tab and the screens it leads to. moreTab() logs in, starts MainActivity and
 * opens the tab. tap() clicks a row and reads the next intent that click started. dialog() and
 * message() read the latest AlertDialog, so they must follow the click that shows it. Tests cover
 * the hub rows, sub-account switching kept in UserSession, the chat unread badge, profile save and
 * validation, payment selection and method dialogs, the widget switch's permission rollback, the
 * news unread reset and the dashboard web view URL.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinevel.ui.CalendarSyncSettingActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.NewsActivity;
import com.prinevel.ui.PaymentsActivity;
import com.prinevel.ui.PaymentsPayPalActivity;
import com.prinevel.ui.SettingsPersonalInfoActivity;

import java.util.Map;

import unnamed.PaymentsFragment;
import unnamed.PreferenceStore;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The More tab's hub, sub-accounts, chat badge, profile, payments, settings, news, and the Dashboard tab. */
@RunWith(AppTestRunner.class)
public class MoreTabJobsTest {

    /**
     * Runs once for the class; tests that need a session still call AppDriver.login() themselves.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fails unless the most recent dialog exists and still shows, so a dismissed earlier dialog
     * can't pass as the answer to a later click.
     */
    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static AppDriver moreTab() throws Exception {
        AppDriver.login();
        return new AppDriver().start(new Intent(app(), MainActivity.class)).act("click:tabMore");
    }

    /** Taps a row and answers what it started (unwrapping a chooser). */
    private static Intent tap(AppDriver driver, String id) {
        driver.find(driver.topRoot(), id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap reads only what that
        // click started; if nothing started it gives null and the next line throws.
        Intent intent = shadowOf(driver.current).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void moreHubShowsUserAndLeadsToEachScreen() throws Exception {
        AppDriver driver = moreTab();
        assertTrue(driver.screen(), driver.screen().contains("[tvName] Alice Martin"));
        assertTrue(driver.screen().contains("[tvVersion] Version 1.0"));
        Map<String, String> screens = Map.of("layoutNews", "NewsActivity", "layoutSuppliers", "SupplierListActivity",
                "layoutPayments", "PaymentsActivity", "layoutProfile", "SettingsPersonalInfoActivity",
                "layoutCalendarSync", "CalendarSyncSettingActivity", "layoutRateApp", "SendFeedbackActivity",
                "layoutDeleteAccount", "DeleteAccountActivity", "layoutChat", "ConversationsActivity");
        for (Map.Entry<String, String> row : screens.entrySet()) {
            // Rows are matched by the started component's class name; the leading "." keeps a
            // longer name ending in the same words from matching.
            assertTrue(row.getKey(), tap(driver, row.getKey()).getComponent().getClassName().endsWith("." + row.getValue()));
        }
        // These three rows open no app screen, so their action or data URI is checked instead.
        assertEquals(Intent.ACTION_SEND, tap(driver, "layoutShare").getAction());
        assertTrue(tap(driver, "layoutRateStore").getDataString().contains("com.prinevel"));
        assertTrue(tap(driver, "layoutFindAnAIOffice").getDataString().endsWith("/contact-us"));
    }

    @Test
    public void subAccountChoiceIsStoredAndPublished() throws Exception {
        AppDriver driver = moreTab();
        Spinner spinner = (Spinner) driver.find(driver.topRoot(), "spSuperMasterSubAccounts");
        assertTrue(spinner.isShown());
        assertEquals("U1001", UserSession.getInstance().getCurrentSubAccount(app()));
        // Index 1 is the second sub-account; settle(1500) lets the choice be stored before it is
        // read back, both as the current sub-account and as the mixed user id.
        spinner.setSelection(1);
        driver.settle(1500);
        assertEquals("U1002", UserSession.getInstance().getCurrentSubAccount(app()));
        assertEquals("U1002", UserSession.getInstance().getUser().getMixedUserId(app()));
    }

    @Test
    public void chatBadgeFollowsUnreadCount() throws Exception {
        AppDriver driver = moreTab();
        View badge = driver.find(driver.topRoot(), "tv_unread_freshchat");
        ((MainActivity) driver.current).updateFragmentsCount(2);
        // updateFragmentsCount(2), called directly on the activity, must show the badge with the
        // count as its text.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) badge).getText().toString());
        // The message-count broadcast makes the screen recount, and after it the badge must end
        // INVISIBLE.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("com.freshchat.consumer.sdk.MessageCountChanged"));
        driver.settle(500);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void profileSavesEditsAndRefusesMissingName() throws Exception {
        AppDriver.login();
        // settle(1500) lets the profile load before its fields are read.
        AppDriver driver = new AppDriver().start(new Intent(app(), SettingsPersonalInfoActivity.class)).settle(1500);
        assertTrue(driver.screen(), driver.screen().contains("[etCompanyName] Acme Home Goods Ltd"));
        driver.act("type:etCity=Boston");
        // a list of addresses parted by "; " is valid
        ((TextView) driver.find(driver.topRoot(), "etBillingEmail")).setText("ap@acme.example; billing@acme.example");
        driver.act("click:bSave");
        assertEquals(app().getString(R.string.account_updated), message(dialog()));
        assertEquals("Boston", UserSession.getInstance().getUser().company.city);
        // The success dialog is dismissed so the next dialog() call can only see the refusal.
        dialog().dismiss();

        // Typing nothing clears the first name, which must block the save with the name message.
        driver.act("type:etFirstName=").act("click:bSave");
        assertEquals(app().getString(R.string.please_check_main_contact_name), message(dialog()));
    }

    @Test
    public void paymentsSelectAndPayButAlipayAnswersNotPaid() throws Exception {
        AppDriver.login();
        AppDriver driver = new AppDriver().start(new Intent(app(), PaymentsActivity.class));
        View root = driver.topRoot();
        assertEquals("2 results", ((TextView) driver.find(root, "tvResultCount")).getText().toString());
        driver.find(root, "btnPayNow").performClick();
        // With no order selected, Pay Now must show no dialog at all.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        driver.act("type:etSearchOrder=24101");
        // The order search must narrow the two results to one.
        assertEquals(1, ((ListView) driver.find(root, "lvPayments")).getAdapter().getCount());
        // a pull to refresh keeps the search
        ((PaymentsFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The refresh is called on the first fragment directly, standing for the pull gesture.
        driver.settle(1500);
        assertEquals(1, ((ListView) driver.find(root, "lvPayments")).getAdapter().getCount());
        driver.act("type:etSearchOrder=");
        ListView list = (ListView) driver.find(root, "lvPayments");
        // populateItems lays out the list's rows so getChildAt(0) exists in the test.
        shadowOf(list).populateItems();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelect)).setChecked(true);
        assertEquals("1 order selected", ((TextView) driver.find(root, "tvNumb")).getText().toString());

        driver.act("click:btnPayNow");
        AlertDialog methods = dialog();
        // Item 0 is the first payment method, whose answer comes back off the main thread.
        shadowOf(methods).clickOnItem(0);
        // The Alipay SDK answers on a thread of its own, after a time that varies.
        assertTrue(driver.settleUntil(() -> ShadowDialog.getLatestDialog() != methods
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        // Whatever dialog shows last must not report success, and the selection count must stay at
        // one.
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(last != null && last.isShowing() && "Payment Success".equals(message(last)));
        assertEquals("1 order selected", ((TextView) driver.find(root, "tvNumb")).getText().toString());

        driver.act("click:btnPayNow");
        // Item 2 leads to the web payment screen, whose intent body must carry a cart command.
        shadowOf(dialog()).clickOnItem(2);
        driver.settle(1500);
        assertTrue(driver.current instanceof PaymentsPayPalActivity);
        assertTrue(driver.current.getIntent().getStringExtra("body").contains("cmd=_cart"));

        // a payment handed to the screen opens the methods at once; they close when the screen turns
        AppDriver handed = new AppDriver().start(new Intent(app(), PaymentsActivity.class).putExtra("PAYMENT_ID", "PAY7001"));
        Dialog shown = AppDriver.topDialog();
        // The handed-in payment opens the methods dialog with its single order and total.
        assertNotNull(AppDriver.findText(shown.getWindow().getDecorView(), "1 order selected  USD 598.00"));
        handed.act("rotate");
        assertFalse(shown.isShowing());
        assertTrue(handed.current instanceof PaymentsActivity);
    }

    @Test
    public void widgetSwitchRollsBackWithoutOverlayPermission() throws Exception {
        AppDriver driver = new AppDriver().start(new Intent(app(), CalendarSyncSettingActivity.class));
        assertEquals("English", ((TextView) driver.find(driver.topRoot(), "tvLanguage")).getText().toString());
        driver.act("click:cbWidgetOnOff");
        // The click is undone: the switch ends unchecked and a dialog asks for the overlay
        // permission.
        assertFalse(((CompoundButton) driver.find(driver.topRoot(), "cbWidgetOnOff")).isChecked());
        assertEquals(app().getString(R.string.allow_display_over_other_apps), message(dialog()));
    }

    @Test
    public void newsShowsNewsPageAndClearsBadgeCount() throws Exception {
        // A preset count of 3 makes the reset to 0 visible; the default -1 would show that the key
        // was removed rather than zeroed.
        PreferenceStore.putInt(app(), "news_unread_count", 3);
        AppDriver driver = new AppDriver().start(new Intent(app(), NewsActivity.class).putExtra("FROM_PUSH", true));
        assertTrue(shadowOf((WebView) driver.find(driver.topRoot(), "wvNews")).getLastLoadedUrl().endsWith("/news"));
        assertEquals(0, PreferenceStore.getInt(app(), "news_unread_count", -1));
    }

    @Test
    public void dashboardPageShowsOnlyDashboardWithFirstWorkbook() throws Exception {
        AppDriver.login();
        AppDriver driver = new AppDriver().start(new Intent(app(), MainActivity.class).putExtra("page", "dashboard")).settle(1500);
        // Opening on the dashboard page must leave the reports fragment hidden.
        assertTrue(((MainActivity) driver.current).reportsFragment.isHidden());
        String url = shadowOf((WebView) driver.find(driver.topRoot(), "wv_tableau")).getLastLoadedUrl();
        // The URL must have a /trusted/ segment of hex digits and dashes, the first workbook's
        // view path, and the ID and Period values in its query.
        assertTrue(url, url.matches("https://[^/]+/trusted/[0-9a-f-]+/views/InspectionOverview/Overview\\?.*ID=C2001&Period=12M&"));
    }
}
