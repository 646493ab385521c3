/*
 * Walks the booking wizard from the main screen's "+" button through each booking kind to the
 * confirmed order. The wizard shows in dialogs over the activity, so view() and tapText() search
 * shown dialogs from the newest down before falling back to the current activity's window. Each
 * test must call plus() first, because it sets the app and main fields that every helper reads.
 * confirm() points the driver back at main once the wizard's activity finishes. Lab test bookings
 * are checked by reading the order back through WebServiceApi's list and detail calls.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;


import com.prinevel.ui.MainActivity;
import com.prinevel.v2.model.order.LTOrder;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderLTDetailResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import unnamed.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issues 9 and 18: a new booking of each kind from the main screen's "+" through the wizard to the
 * confirmed order in the bookings, the lab tests' own pages, a reorder, and the order-info checks.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewBookingTest {

    /**
     * Set by plus(); both stay null until then, so no helper may run before it.
     */
    private AppDriver app;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** Logs in, opens the main screen, taps "+" and the choice (0 new booking, 1 reorder). */
    private void plus(int choice) throws Exception {
        AppDriver.login();
        app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Kept so that confirm() can return to this activity after the wizard's activity finishes.
        main = app.current;
        app.act("click:btnCreateNew");
        // The choice dialog is the latest alert after the tap; settle(2000) gives the chosen
        // wizard time to load.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        app.settle(2000);
    }

    /** The view with that id in the topmost showing window that has it (the wizard is a dialog). */
    private View view(String idName) {
        // The id is looked up by name in the app's resources at run time.
        int id = main.getResources().getIdentifier(idName, "id", main.getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The newest dialog is searched first, and only a shown view counts, so a field on a
        // hidden page can't stand in for the visible one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (found != null && found.isShown()) {
                return found;
            }
        }
        // When no shown dialog holds the id, the activity's own window is searched.
        return app.find(app.current.getWindow().getDecorView(), idName);
    }

    private String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    private void type(String idName, String text) throws Exception {
        ((TextView) view(idName)).setText(text);
        // A short settle lets the screen react to the new text before the next step.
        app.settle(300);
    }

    private void tap(String idName) throws Exception {
        view(idName).performClick();
        app.settle(1500);
    }

    /** Taps the row or button that shows the text in the topmost window showing it. */
    private void tapText(String text) throws Exception {
        View found = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && found == null; i--) {
            found = dialogs.get(i).isShowing() ? AppDriver.findText(dialogs.get(i).getWindow().getDecorView(), text) : null;
        }
        found = found != null ? found : AppDriver.findText(app.current.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        // Climbs from the view showing the text to its first clickable ancestor, or stops at a
        // list row, whose click must go through the AdapterView.
        while (!found.isClickable() && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.isClickable()) {
            found.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            // The row is clicked by its adapter position so the list's item listener runs; 0 is
            // passed as the row id.
            list.performItemClick(found, list.getPositionForView(found), 0);
        }
        app.settle(1500);
    }

    /**
     * Picks the day, days from today, in the date picker that the field opens. The picker offers
     * days from tomorrow (or the day after, past the cut-off); a day it offered before the cut-off
     * may have become too close by the time the person goes on, which days = 0 stands for.
     */
    private void pickDate(String idName, int days) throws Exception {
        tap(idName);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Clearing the minimum date lets the test set a day the picker would not offer, such as
        // today for days = 0.
        picker.getDatePicker().setMinDate(0);
        // Calendar.add rolls over month and year: for days = 5 on the 28th of a 31-day month, the
        // fields set here are the 2nd of the next month.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(500);
    }

    private void chooseSupplier(String name) throws Exception {
        tap("tvSupplier");
        tapText(name);
        // btnAdd confirms the supplier picked in the list.
        tap("btnAdd");
    }

    /** The PSI product step filled in: name, type from the tree picker, quantity. */
    private void inspectionProduct(String name) throws Exception {
        tap("rlPSI");
        type("productNameInput", name);
        tap("layoutProductType");
        // The search narrows the product type tree before the matching entry is tapped.
        type("searchField", "Frying");
        tapText("Frying pan");
        tap("confirmButton");
        type("quantityInput", "500");
        tap("btnNext");
        // The product page must pass its checks for the wizard to reach step 2 of 3.
        assertEquals("Step 2 of 3", text("tvStep"));
    }

    /** Confirms on the summary, closes the thank-you dialog and answers the main screen's texts. */
    private String confirm() throws Exception {
        assertEquals("Confirm", text("btnNext"));
        tap("btnNext");
        // After Confirm, the latest dialog must be the thank-you one, and its positive button
        // closes the wizard.
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.findText(thanks.getWindow().getDecorView(), "Thank you!"));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(1000);
        // The wizard's activity must be finishing; the driver is then pointed back at main, since
        // it would otherwise keep the finishing activity.
        assertTrue(app.current.isFinishing());
        app.current = main;
        // The longer settle lets the main screen reload its bookings before its text is taken.
        app.settle(2500);
        return app.screen();
    }

    @Test
    public void inspectionBookedFromPlusShowsInBookings() throws Exception {
        plus(0);
        inspectionProduct("Steel pan");
        chooseSupplier("Ningbo Bright Kitchenware Co.");
        pickDate("tvBookingInspectionDate", 5);
        pickDate("tvBookingShipmentDate", 10);
        tap("btnNext");
        // The price is searched from the Next button's root view, since the summary page may sit
        // in a dialog.
        assertNotNull(AppDriver.findText(view("btnNext").getRootView(), "USD 299.00"));
        String bookings = confirm();
        // The text returned by confirm() must show that the bookings fragment is in place.
        assertTrue(bookings, bookings.contains("fragment BookingsFragment"));
        assertNotNull(bookings, AppDriver.findText(main.getWindow().getDecorView(), "Steel pan"));
    }

    @Test
    public void auditBookedFromPlusShowsInBookings() throws Exception {
        plus(0);
        tap("rlAuditSA");
        tap("guidelineField");
        // Item 0 picks the first guideline offered.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        app.settle(1000);
        tap("btnNext");
        chooseSupplier("Saigon Textile Mills");
        type("etYourRef", "EA-NEW-1");
        pickDate("tvBookingAuditOrderDate", 7);
        tap("btnNext");
        confirm();
        assertNotNull(app.screen(), AppDriver.findText(main.getWindow().getDecorView(), "EA-NEW-1"));
    }

    /**
     * The inquiry's pages after the product; a specification document goes through the
     * picker and the upload, and the booked order holds it.
     */
    @Test
    public void labTestInquiryBookedWithSpecificationDocument() throws Exception {
        plus(0);
        tap("rlInquiry");
        type("edtProductName", "Plush rabbit");
        type("edtProductRef", "PR-1");
        tap("btnNext");
        assertEquals("Step 2 of 5", text("tvStep"));
        // The reference typed on the first page must carry over to the second.
        assertEquals("PR-1", text("refInput"));
        tap("btnNext");
        tap("specSpinner");
        tapText("3+");
        tap("btnAddFile");
        tapText("Choose a file");
        // A small file with a PDF header is written to the cache, so the upload has a real file to
        // read.
        File spec = new File(main.getCacheDir(), "rabbit-spec.pdf");
        Files.write(spec.toPath(), "%PDF-1.4".getBytes());
        ShadowActivity wizard = shadowOf(app.current);
        // The picker the wizard started for a result is answered with the file's URI, as a
        // document picker would answer.
        wizard.receiveResult(wizard.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(spec)));
        app.settle(1500);
        assertEquals("rabbit-spec.pdf", text("tvFileName"));
        tap("btnNext");
        tap("programSpinner");
        tapText("US kitchenware");
        tap("btnNext");
        assertEquals("Step 5 of 5", text("tvStep"));
        confirm();
        OrderLTDetailResponse order = bookedLabTest("Plush rabbit");
        assertTrue(order.isInquiry());
        assertEquals("US kitchenware", order.program.programName);
        assertEquals("3+", order.getAgeGrade());
        assertEquals("rabbit-spec.pdf", order.attachments.get(0).fileName);
    }

    /**
     * The request's pages; the program, SKU, countries and remark chosen there reach the
     * summary and the booked order, and a missing program is refused.
     */
    @Test
    public void labTestRequestBookedWithProgramSkuCountriesAndRemark() throws Exception {
        plus(0);
        tap("rlTestRequest");
        type("productNameInput", "Silicone teether");
        type("skuInput", "SKU-TE-9");
        tap("btnNext");
        tap("btnNext");
        // Pressing Next on step 2 with no program chosen must bring up a refusal dialog and keep
        // the step.
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.findText(refusal.getWindow().getDecorView(), "Please choose the program."));
        refusal.dismiss();
        assertEquals("Step 2 of 3", text("tvStep"));

        tap("programSpinner");
        tapText("US kitchenware");
        tap("originCountryField");
        tapText("Vietnam");
        tap("destinationCountriesField");
        tapText("China");
        tapText("United States");
        // OK closes the multi-choice country list after both picks.
        tapText("OK");
        type("remarkInput", "Test to ASTM F963");
        tap("btnNext");
        assertNotNull(AppDriver.findText(view("btnNext").getRootView(), "US kitchenware"));
        confirm();
        OrderLTDetailResponse order = bookedLabTest("Silicone teether");
        assertEquals("US kitchenware", order.program.programName);
        assertEquals("SKU-TE-9", order.sampleInfo.sku);
        // Countries are checked by the ids the order holds; the destination list must match
        // exactly, order included.
        assertEquals("10000002", order.getOriginCountries().get(0).country.id);
        assertEquals(List.of("10000001", "23424977"), order.sampleInfo.getDistributionCountriesIds());
        assertEquals("Test to ASTM F963", order.specialInstruction.bookingRemark);
    }

    /** A lab test reordered: the past order's program is taken as chosen, and Confirm books the clone. */
    @Test
    public void labTestReorderKeepsProgramAndIsBooked() throws Exception {
        plus(1);
        // The search text narrows the past orders before one of them is tapped by its number.
        type("etSearchOrder", "TB-30");
        app.settle(1500);
        tapText("LT-24201");
        assertEquals("Plush teddy bear 30 cm", text("productNameInput"));
        tap("btnNext");
        // The past order's program must already be selected in the spinner on the next page.
        assertEquals("Standard EU toys", ((Spinner) view("programSpinner")).getSelectedItem().toString());
        tap("btnNext");
        confirm();
    }

    /** The booked lab test with that product, as the server answers the app's own detail call. */
    private OrderLTDetailResponse bookedLabTest(String product) {
        String userId = UserSession.getInstance().getToken(main).userId;
        // Lists the user's lab test orders with the filter "10,20" and no third argument, then
        // fetches the detail of the first order whose description equals the product.
        for (LTOrder booked : WebServiceApi.getLTOrders(userId, "10,20", null).blockingFirst().pageItems) {
            if (product.equals(booked.description)) {
                return WebServiceApi.getLTOrder(userId, booked.orderId).blockingFirst();
            }
        }
        throw new AssertionError("no booked lab test for " + product);
    }

    @Test
    public void reorderOpensWizardOnPrefilledCloneOfPastOrder() throws Exception {
        plus(1);
        type("etSearchOrder", "7781");
        app.settle(1500);
        tapText("RFQ-24001");
        // The clone's product fields come filled from the past order.
        assertEquals("Non-stick frying pan 28 cm", text("productNameInput"));
        assertEquals("2000", text("quantityInput"));
        assertEquals("PO-7781", text("poNumberInput"));
        tap("btnNext");
        assertEquals("Step 2 of 3", text("tvStep"));
        assertEquals("Ningbo Bright Kitchenware Co.", text("tvSupplier"));
        // New dates are picked for the clone before the summary.
        pickDate("tvBookingInspectionDate", 6);
        pickDate("tvBookingShipmentDate", 9);
        tap("btnNext");
        confirm();
        assertNotNull(app.screen(), AppDriver.findText(main.getWindow().getDecorView(), "Non-stick frying pan 28 cm"));
    }

    @Test
    public void orderInfoRefusesMissingSupplierAndDateTooCloseToCutoff() throws Exception {
        plus(0);
        inspectionProduct("Cast iron pan");
        pickDate("tvBookingInspectionDate", 5);
        pickDate("tvBookingShipmentDate", 10);
        tap("btnNext");
        // Without a supplier the step is refused by a toast, and the wizard stays on step 2.
        assertEquals("Please choose a supplier.", ShadowToast.getTextOfLatestToast());
        assertEquals("Step 2 of 3", text("tvStep"));

        chooseSupplier("Ningbo Bright Kitchenware Co.");
        // Today must be refused by the cut-off rule, with a dialog that leaves the wizard open on
        // step 2.
        pickDate("tvBookingInspectionDate", 0);
        pickDate("tvBookingShipmentDate", 10);
        tap("btnNext");
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.findText(refusal.getWindow().getDecorView(),
                "After 4 pm China time we cannot inspect on the next day. Please choose a later date."));
        refusal.dismiss();
        assertEquals("Step 2 of 3", text("tvStep"));
        assertFalse(app.current.isFinishing());
    }
}
