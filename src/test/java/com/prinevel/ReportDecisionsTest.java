/*
 * Drives the report-decision screens end to end through AppDriver and checks each outcome against
 * the server's record for report P5001. Each test first calls openWaitingReport, which logs in,
 * starts the main screen and taps the frying-pan report. That call is what sets the user and app
 * fields, and the status, dialogText and confirm helpers all depend on it or on the latest dialog.
 * The approve test runs the attachment, CC check, send, confirmation and undo steps in that order.
 * The reject test checks the missing-reason refusal before it picks a reason, then resets the
 * status through the web API.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinevel.de.ServiceType;
import com.prinevel.ui.MainActivity;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Approve, reject and undo a report decision against the replacement server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportDecisionsTest {

    /**
     * Replaced by openWaitingReport in each test; its current field tracks whichever activity is
     * on top after each driver action.
     */
    private AppDriver app;
    private User user;

    /**
     * Runs once per class, before any test, so the web API calls below have a server to answer
     * them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** Opens the waiting inspection report from the Reports tab; answers its detail screen. */
    private Activity openWaitingReport() throws Exception {
        user = AppDriver.login();
        app = new AppDriver();
        app.task = new ArrayDeque<>();
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Opens the report by tapping its visible row title; the activity returned is the detail
        // screen that this tap opened.
        app.act("clickText:Non-stick frying pan 28 cm");
        return app.current;
    }

    private String status() {
        // Queries report P5001 from the server on every call and blocks for the first emission, so
        // assertions see server state rather than what the screen shows.
        return WebServiceApi.getReportsByType(user.id, "P5001", ServiceType.PSI).blockingFirst().currentStatus;
    }

    /**
     * Returns null when no dialog has been shown or the latest one is already dismissed, so
     * callers can compare directly with an expected message.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Taps the positive button of the latest dialog, of either AlertDialog kind. */
    private void confirm() throws Exception {
        // Expects a dialog to be up; with none, the cast or getButton call fails the test. Both
        // casts are needed because the support-library AlertDialog does not extend the platform
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Gives the click's background work and any follow-up screen 1500 ms to run before the
        // caller asserts.
        app.settle(1500);
    }

    /**
     * An attachment is uploaded after the camera permission is asked; an invalid CC
     * is refused; the approval reaches the server and shows; undo restores it.
     */
    @Test
    public void approveWithAttachmentAndCcThenUndo() throws Exception {
        Activity detail = openWaitingReport();
        app.act("click:btnApprove");
        Activity approve = app.current;
        // Writes a small file into the approve screen's cache directory, so the picker step has a
        // real file whose length can be compared with what the server stored.
        File spec = new File(approve.getCacheDir(), "Spec sheet.pdf");
        Files.write(spec.toPath(), "%PDF-1.4 spec".getBytes(StandardCharsets.US_ASCII));
        app.act("click:btnAddFile");
        // The add-file tap must ask for the camera permission, and it must be the first permission
        // in that request.
        assertEquals(Manifest.permission.CAMERA, app.asked.requestedPermissions[0]);
        app.act("clickText:Choose a file");
        app.act("pick:" + spec);
        assertEquals("Spec sheet.pdf", ((TextView) app.find(app.topRoot(), "tvFileName")).getText().toString());
        // Reads the upload back from the server by its source tag, which shows the file was sent
        // as soon as it was picked, before Send.
        List<FileInfo> stored = WebServiceApi.getFilesBySource(user.id, "P5001", "REPORT_APPROVAL_SUPPLIER_EXT_ATTACHMENT").blockingFirst();
        assertEquals("Spec sheet.pdf", stored.get(0).fileName);
        assertEquals(spec.length(), stored.get(0).fileSize.longValue());
        // One valid and one malformed entry, separated by a semicolon; a single bad entry is
        // enough for the field to be refused.
        app.act("type:txtCopy=qa@example.com;not-an-address");
        app.act("click:btnSend");
        assertNotNull(((EditText) app.find(app.topRoot(), "txtCopy")).getError());
        // The refused send leaves the server status at "30".
        assertEquals("30", status());

        app.act("type:txtCopy=qa@example.com;ops@example.com");
        app.act("click:btnSend");
        // A valid send changes the server status from "30" to "40" before the confirmation dialog
        // is answered.
        assertEquals("40", status());
        assertEquals("The report has been approved.", dialogText());
        confirm();
        // Confirming closes the approve screen and returns to the same detail activity opened at
        // the start, which now shows the new status.
        assertTrue(approve.isFinishing());
        assertEquals(detail, app.current);
        assertEquals("Approved", ((TextView) app.find(app.topRoot(), "tvReportStatus")).getText().toString());
        // Undo also asks for confirmation; afterwards the status is back to "30" and the
        // approve/reject buttons show again.
        app.act("click:ibUndoDecision");
        confirm();
        assertEquals("30", status());
        assertTrue(app.find(app.topRoot(), "layoutApproveRejectBtn").isShown());
    }

    /** A rejection needs a reason from the user's reject categories, then reaches the server. */
    @Test
    public void rejectNeedsAReason() throws Exception {
        openWaitingReport();
        app.act("click:btnReject");
        app.act("click:btnSend");
        // Sending with no reason only shows this resource message and leaves the server untouched.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_rejection_reason), dialogText());
        confirm();
        assertEquals("30", status());

        app.act("click:btnReason");
        // The reason picker is a support-library AlertDialog; clicking list position 0 selects the
        // first reject category, and confirm accepts it so the button shows its text.
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 0, 0);
        confirm();
        assertEquals("Too many major defects", ((TextView) app.find(app.topRoot(), "btnReason")).getText().toString());
        app.act("click:btnSend");
        assertEquals("50", status());
        assertEquals("The report has been rejected.", dialogText());

        // Undoes the rejection through the API, which brings the server status back to "30".
        WebServiceApi.markReportUndone(user.id, "P5001").blockingFirst();
        assertEquals("30", status());
    }
}
