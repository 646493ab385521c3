/*
 * Exercises the Reports tab and the screens it leads to. AppDriver starts activities and taps
 * views by id or text, and WebServiceApi or the driver's server records show what reached the
 * server. Most tests begin with reportsTab, which logs in, starts MainActivity and returns its
 * ReportListFragment; that call sets the user and app fields that the text and onServer helpers
 * rely on. The rating test uses tap to send real touch events, so the RatingBar's own listener
 * runs. The cache and survey tests move stored timestamps back in time to cross the reload and
 * showing thresholds.
 */
package com.prinevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinevel.de.ServiceType;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.NPSSurveyActivity;
import com.prinevel.ui.PdfViewActivity;
import com.prinevel.ui.ReportActionActivity;
import com.prinevel.ui.ReportFactoryMapActivity;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.PreferenceStore;
import unnamed.RatingReportDialog;
import unnamed.ReportCache;
import unnamed.ReportListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Reports tab, report detail, rating, files, PDF viewer, factory map and NPS survey. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportsJobsTest {

    /**
     * Title of report P5001 as the list shows it; used to open that report by its visible text and
     * to check filter results.
     */
    private static final String PAN = "Non-stick frying pan 28 cm";
    private AppDriver app;
    private User user;

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in and opens the main screen on its Reports tab. */
    private ReportListFragment reportsTab() throws Exception {
        user = AppDriver.login();
        app = new AppDriver().start(new Intent(context(), MainActivity.class));
        // Searches the fragments attached to MainActivity for the list type; if none is found the
        // test fails rather than getting null.
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportListFragment) return (ReportListFragment) f;
        }
        throw new AssertionError("no Reports tab");
    }

    /**
     * Keeps list order, so a comparison with List.of checks the filtering and the order in one
     * step.
     */
    private List<String> titles(List<ReportPreview> reports) {
        List<String> out = new ArrayList<>();
        for (ReportPreview r : reports) out.add(r.title);
        return out;
    }

    /**
     * Looks the view up by id name under the top root, so it reads whichever screen or dialog is
     * on top at that moment.
     */
    private String text(String id) {
        return ((TextView) app.find(app.topRoot(), id)).getText().toString();
    }

    private ReportPreview onServer(String id) {
        return WebServiceApi.getReportsByType(user.id, id, ServiceType.PSI).blockingFirst();
    }

    /** A finger lifted at that share of the bar's width, as a person taps a star. */
    private void tap(View bar, float share) {
        // x is the padding-inset width scaled by share; for a 300 px bar with 10 px padding on
        // each side, share 0.9 gives 10 + 280 × 0.9 = 262.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share;
        // Down and up share a down time, and the up event comes 50 ms later, a short press rather
        // than a drag, both at half the bar's height.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Three lists merged and sorted by date, the unread count stored, search and the filters. */
    @Test
    public void reportsTabMergesSearchesAndFilters() throws Exception {
        ReportListFragment list = reportsTab();
        // Four reports in all; the first and last titles pin down the merged order at both ends.
        assertEquals(4, list.reports.size());
        assertEquals("Plush teddy bear 30 cm", list.reports.get(0).title);
        assertEquals("Manufacturing Audit", list.reports.get(3).title);
        // The audit's overall result is shown as text with two decimals.
        assertEquals("87.05", list.reports.get(3).getOverallResultDisplayText());
        // Counts unread reports from the loaded list, so the stored count is checked without a
        // hard-coded number.
        int unread = 0;
        for (ReportPreview r : list.reports) unread += r.isRead() ? 0 : 1;
        // Only the suffix is checked: the stored string must end with a semicolon followed by the
        // unread count.
        assertTrue(PreferenceStore.getString(context(), "NEW_REPORTS_COUNT", "").endsWith(";" + unread));

        // An order reference narrows the filtered list to the one matching report; clearing the
        // field restores the list before the checkbox filters are tried.
        app.act("type:etSearchOrder=KT-17");
        assertEquals(List.of("Stainless kettle 1.7 l"), titles(list.filteredReports));
        app.act("type:etSearchOrder=");
        // Each checkbox is clicked twice, on and then off again, so only one filter is active at
        // each assertion.
        app.act("click:cbFilterAwaitingDecision");
        assertEquals(List.of("Plush teddy bear 30 cm", PAN), titles(list.filteredReports));
        app.act("click:cbFilterAwaitingDecision");
        app.act("click:cbFilterAudits");
        assertEquals(List.of("Manufacturing Audit"), titles(list.filteredReports));
    }

    /** The list is read from the cache for 24 h after a load, then reloaded. */
    @Test
    public void cachedListIsReusedForADayThenReloaded() throws Exception {
        ReportListFragment list = reportsTab();
        // Edits the cached object in place; if the list is still served from the cache, this title
        // shows after a refresh.
        ReportCache.getInstance().getReports().get(0).title = "From the cache";
        list.refreshReports();
        app.settle(1500);
        assertEquals("From the cache", list.reports.get(0).title);

        // Moves the last reload time back 25 hours, past the 24-hour window, so the next refresh
        // goes to the server and the original title returns.
        AppPrefs.getDefaultPrefs(context()).edit()
                .putLong("last_time_reload_reports", System.currentTimeMillis() - 25 * 3600_000L).commit();
        list.refreshReports();
        app.settle(1500);
        assertEquals("Plush teddy bear 30 cm", list.reports.get(0).title);
    }

    /** The detail marks the report read on the server and shows its result, supplier, comment and files. */
    @Test
    public void detailMarksReadAndShowsTheReport() throws Exception {
        reportsTab();
        app.act("clickText:" + PAN);
        // Tapping the row opens the detail screen, ReportActionActivity.
        assertTrue(app.current instanceof ReportActionActivity);
        assertEquals("Fail", text("tvReportStatusLabel"));
        assertEquals("Ningbo Bright Kitchenware Co.", text("tvSupplier"));
        assertEquals("Scratches on coating.", text("tvComment"));
        assertEquals("R-24001-1.pdf", text("tvFileName"));
        // Opening the detail alone sets the read flag on the server's record.
        assertTrue(onServer("P5001").read);
    }

    /** Back on an unrated report asks for stars; Send needs one; a comment is asked for below 3. */
    @Test
    public void ratingNeedsAStarAndTakesACommentBelowThree() throws Exception {
        reportsTab();
        app.act("clickText:" + PAN);
        // Back on a report with no rating shows RatingReportDialog instead of leaving the screen.
        app.act("back");
        RatingReportDialog dialog = (RatingReportDialog) ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.btnSend);
        View comment = dialog.findViewById(R.id.etRateComments);
        RatingBar bar = dialog.findViewById(R.id.ratingBarReport);
        // Send is disabled while no star is selected.
        assertFalse(send.isEnabled());

        // A tap at 90% of the width gives a high rating, so the comment field stays hidden; the
        // later tap at 30% lowers the rating below three and shows the field.
        tap(bar, 0.9f);
        assertTrue(send.isEnabled());
        assertEquals(View.GONE, comment.getVisibility());
        tap(bar, 0.3f);
        assertEquals(View.VISIBLE, comment.getVisibility());
        ((TextView) comment).setText("Late and scratched");
        send.performClick();
        app.settle(1500);

        // The 30% tap is stored as rating 2 along with the comment, and sending also finishes the
        // detail screen.
        assertEquals(Integer.valueOf(2), WebServiceApi.getReportFeedback(user.id, "P5001").blockingFirst().rating);
        assertEquals("Late and scratched", WebServiceApi.getReportFeedback(user.id, "P5001").blockingFirst().feedback);
        assertTrue(app.current.isFinishing());
    }

    /** The files are downloaded to the cache; a row opens the PDF in the app, Save copies it to Downloads, Share hands it on. */
    @Test
    public void reportFilesAreOpenedSavedAndShared() throws Exception {
        reportsTab();
        app.act("clickText:" + PAN);
        Activity detail = app.current;
        // Opening the detail downloads the PDF into ReportCache under the report id and file name;
        // a non-empty file shows the download completed.
        File pdf = ReportCache.getInstance().getReportFile("P5001", "R-24001-1.pdf");
        assertTrue(pdf.length() > 0);

        View row = app.find(app.topRoot(), "tvFileName");
        ((View) row.getParent()).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), open.getStringExtra("PDF_FILE_NAME"));
        assertEquals(View.VISIBLE, open.getIntExtra("PDF_SHOW_APPROVE_REJECT", -1));

        // Deleted first, so the byte comparison cannot pass on a copy left by an earlier run.
        File saved = new File(AppDriver.DOWNLOADS, pdf.getName());
        saved.delete();
        ((ViewGroup) row.getParent()).getChildAt(1).performClick();
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("R-24001-1.pdf was saved to Downloads.", ShadowToast.getTextOfLatestToast());

        app.find(app.topRoot(), "btnShareReport").performClick();
        // Share starts a chooser, and the ACTION_SEND_MULTIPLE intent travels as its EXTRA_INTENT,
        // with one stream for the one file.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** The viewer opens the downloaded PDF with the report's reference and the approve/reject bar the caller asked for. */
    @Test
    public void pdfViewerShowsTheReportWithItsDecisionBar() throws Exception {
        reportsTab();
        app.act("clickText:" + PAN);
        // Relies on the detail screen having already downloaded the file before the viewer is
        // started directly.
        File pdf = ReportCache.getInstance().getReportFile("P5001", "R-24001-1.pdf");
        Intent intent = new Intent(context(), PdfViewActivity.class)
                .putExtra("PDF_FILE_NAME", pdf.getAbsolutePath())
                .putExtra("REPORT_ID", "P5001")
                .putExtra("EXTRA_REFERENCE", "FP-28")
                .putExtra("PDF_SHOW_APPROVE_REJECT", View.VISIBLE);
        // Replaces the driver, so find and act work on the viewer rather than on the detail
        // screen.
        app = new AppDriver().start(intent);
        assertTrue(app.find(app.topRoot(), "layoutApproveReject").isShown());
        assertEquals("FP-28", ((TextView) app.find(app.topRoot(), "tvRef")).getText().toString());
        app.act("click:btnClose");
        assertTrue(app.current.isFinishing());
    }

    /** The map screen geocodes the address it is given; its close button leaves it. */
    @Test
    public void factoryMapGeocodesTheAddressAndCloses() throws Exception {
        // Starts the map screen without logging in, passing only the address extra.
        app = new AppDriver().start(new Intent(context(), ReportFactoryMapActivity.class)
                .putExtra("BUNDLE_ADDRESS", "88 Industrial Ave, Ningbo"));
        // The progress bar is expected to be hidden once start returns.
        assertEquals(View.GONE, app.find(app.topRoot(), "progressBar").getVisibility());
        app.act("click:btnClose");
        assertTrue(app.current.isFinishing());
    }

    /** 21 days after the last showing the survey follows the reports; back is blocked; a score is needed. */
    @Test
    public void npsSurveyNeedsAScoreAndPostsIt() throws Exception {
        // Sets the last survey showing 22 days back, past the 21-day gap, so the main screen hands
        // over to NPSSurveyActivity right after login.
        PreferenceStore.getInstance(context()).putLong("NPSSurveyLastTimeShowing",
                System.currentTimeMillis() - 22 * 24 * 3600_000L);
        AppDriver.login();
        app = new AppDriver().start(new Intent(context(), MainActivity.class));
        assertTrue(app.current instanceof NPSSurveyActivity);
        // Counts the nps records already on the server, so the blocked back press and the empty
        // submit can be shown to add none.
        int sent = AppDriver.server().records("nps").size();
        app.act("back");
        app.act("click:btnSubmit");
        assertFalse(app.current.isFinishing());
        assertEquals(sent, AppDriver.server().records("nps").size());

        // Picking 9 by its text and submitting posts likeDegree "9"; the newest record is the last
        // one in the list, and a thanks view appears.
        app.act("clickText:9");
        app.act("click:btnSubmit");
        List<com.google.gson.JsonObject> records = AppDriver.server().records("nps");
        assertEquals("9", records.get(records.size() - 1).get("likeDegree").getAsString());
        assertTrue(app.find(app.topRoot(), "tvThanks").isShown());
    }
}
