/*
 * Drives the supplier list, detail, add and edit form, and the booking's supplier picker through
 * AppDriver, and checks each result on screen and on the server. Tests make their own suppliers
 * with the app's create call and read the server back under the session's user id, so each test
 * logs in first. step() fills one form field by its number through the same pickers a person uses.
 * fill() runs fields 1 to 7 and then types the company name, while the invalid-form test walks
 * fields 0 to 7 in check order. Clicks are followed by a 1500 ms settle, so dialogs and list
 * reloads are done before the next assertion.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinevel.ui.BookOrderActivity;
import com.prinevel.ui.SupplierDetailActivity;
import com.prinevel.ui.SupplierListActivity;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.supplier.AIContactBean;
import com.prinevel.v2.model.supplier.AISupplierContactInfoBean;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.webservices.factory.SupplierPreview;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.OrderManager;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The suppliers' list, detail, edit and add against the replacement server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuppliersJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class; every test uses this one server.
        AppDriver.server();
    }

    /** Country names in the rows, search, Delete asks first and deletes on the server, the list reloads. */
    @Test
    public void listSearchesAndDeletesOnlyAfterConfirmation() throws Exception {
        // userId() reads the session's token, so the login must come before create or serverNames.
        AppDriver.login();
        // The test deletes a supplier it made itself, so no seeded supplier is touched.
        create("Delete Me Trading");
        AppDriver app = supplierList();
        // The lowercase query still finds "Delete Me Trading", and the count text has no singular
        // form.
        app.act("type:etSearchSupplier=delete me");
        assertEquals("1 results", text(app, app.topRoot(), "tvResultCount"));
        assertEquals(List.of("Delete Me Trading"), listed(app));
        // The row shows the country's name rather than the code create stored, followed by the
        // address.
        assertEquals("Vietnam, 9 River Road", text(app, app.topRoot(), "tvSupplierAddress"));

        app.act("click:btnDelete");
        assertEquals("Do you want to delete Delete Me Trading?", dialogMessage());
        app.act("clickText:Cancel");
        assertTrue(serverNames().contains("Delete Me Trading"));

        app.act("click:btnDelete");
        app.act("clickText:OK");
        assertFalse(serverNames().contains("Delete Me Trading"));
        assertFalse(listed(app).contains("Delete Me Trading"));
        // Comparing sizes shows the list reloaded from the server after the delete, not just
        // dropping one row.
        assertEquals(serverNames().size(), listed(app).size());
    }

    /** A tapped supplier's detail with its country, city, contact, product lines and map. */
    @Test
    public void detailShowsCityProductLinesAndMap() throws Exception {
        AppDriver.login();
        AppDriver app = supplierList();
        // The search narrows the list so that clickText can find the row by its visible name.
        app.act("type:etSearchSupplier=saigon");
        app.act("clickText:Saigon Textile Mills");
        assertTrue(app.current instanceof SupplierDetailActivity);
        View root = app.topRoot();
        assertEquals("Vietnam", text(app, root, "tvCountry"));
        assertEquals("Ho Chi Minh City", text(app, root, "tvCity"));
        assertEquals("an@saigontex.example", text(app, root, "tvContactEmail"));
        assertEquals("Product lines (1)", text(app, root, "tvProductLinesTitle"));
        assertEquals("Home textiles", text(app, root, "tvProductLines"));
        assertEquals(View.VISIBLE, app.find(root, "layoutMap").getVisibility());
    }

    /** The edit is saved on the server; the detail and then the list show it. */
    @Test
    public void editIsSavedAndShownByDetailAndList() throws Exception {
        AppDriver.login();
        String id = create("Mekong Rattan").id;
        AppDriver app = supplierList();
        Activity list = app.current;
        app.act("type:etSearchSupplier=mekong");
        app.act("clickText:Mekong Rattan");
        Activity detail = app.current;
        app.act("click:btnEdit");
        assertEquals("Mekong Rattan", text(app, app.topRoot(), "etNewSupplierCompanyName"));
        // The form opens filled from the supplier, with the product line shown by name although
        // create stored a code.
        assertEquals("Home textiles", text(app, app.topRoot(), "btnProductLines"));

        app.act("type:etNewSupplierCompanyName=Mekong Rattan Group");
        // The city picker needs its confirmButton; clicking the city alone does not set it.
        app.act("click:tvCity");
        app.act("clickText:Hanoi");
        app.act("click:confirmButton");
        app.act("click:btnDoneNewSupplier");
        // blockingFirst waits for the server's answer, so the checks below see what was stored,
        // not what the screen shows.
        AISupplierDetailBean saved = WebServiceApi.getSupplier(userId(), id).blockingFirst();
        assertEquals("Mekong Rattan Group", saved.entityName);
        assertEquals("CT22", saved.city);
        assertEquals(List.of("fam21"), saved.mainProductLines);

        assertEquals(detail, app.current);
        assertEquals("Mekong Rattan Group", text(app, app.topRoot(), "tvSupplierName"));
        assertEquals("Hanoi", text(app, app.topRoot(), "tvCity"));
        // Going back reaches the same list, which must have reloaded to show the new name.
        app.act("click:btnBack");
        assertEquals(list, app.current);
        assertTrue(listed(app).contains("Mekong Rattan Group"));
    }

    /** Adding a supplier from the list: "+" opens the form; the created supplier is on the server and listed. */
    @Test
    public void plusInListCreatesSupplier() throws Exception {
        AppDriver.login();
        AppDriver app = supplierList();
        app.act("click:btnAdd2");
        View form = app.topRoot();
        fill(app, form, "Hue Lacquer Works");
        click(app, form, "btnDoneNewSupplier");
        assertTrue(serverNames().contains("Hue Lacquer Works"));
        assertFalse(form.isShown());
        assertTrue(listed(app).contains("Hue Lacquer Works"));
    }

    /** Adding a supplier in a booking: recent suppliers first (three at most), the pick or a created one goes to the form. */
    @Test
    public void bookingPickerHandsPickedOrCreatedSupplierToForm() throws Exception {
        AppDriver.login();
        create("Picker Filler One");
        create("Picker Filler Two");
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), BookOrderActivity.class));
        app.act("click:rlInquiry");
        // The booking's root is kept because each picker opened later becomes the top root.
        View booking = app.topRoot();
        app.act("click:tvSupplier");
        app.act("type:etSearchSupplier=saigon");
        app.act("clickText:Saigon Textile Mills");
        app.act("click:btnAdd");
        assertEquals("Saigon Textile Mills", text(app, booking, "tvSupplier"));
        // The pick reaches the OrderManager order as well as the label on screen.
        assertEquals("S3002", ((AILabTestDraft) OrderManager.getInstance().order).supplier.id);

        click(app, booking, "btnChangeSupplier");
        // There are two fillers besides the picked supplier, yet the list holds three, and the
        // last pick comes first.
        assertEquals(3, listed(app).size());
        assertEquals("Saigon Textile Mills", listed(app).get(0));

        // The picker's create button opens the same add form, and the created supplier is handed
        // straight to the booking.
        app.act("click:btnCreate");
        fill(app, app.topRoot(), "Da Nang Bamboo");
        click(app, app.topRoot(), "btnDoneNewSupplier");
        assertEquals("Da Nang Bamboo", text(app, booking, "tvSupplier"));
        assertTrue(serverNames().contains("Da Nang Bamboo"));
    }

    /** The form's checks in order, each with its message; an invalid e-mail or phone is refused on save. */
    @Test
    public void invalidFormIsRefusedWithItsMessage() throws Exception {
        AppDriver.login();
        AppDriver app = supplierList();
        // The count taken before is compared at the end to prove that no refused save created a
        // supplier.
        int before = serverNames().size();
        app.act("click:btnAdd2");
        View form = app.topRoot();
        String[] messages = {"Please enter the company name.", "Please select the country.", "Please select the city.",
                "Please enter the address.", "Please select at least one product line.", "Please enter the contact name.",
                "Please enter a valid e-mail address.", "Please enter a valid phone number."};
        // The invalid e-mail and phone are typed first, so checks 6 and 7 fail on their form, not
        // on being empty; step 6 and step 7 later replace them.
        type(app, form, "etNewSupplierEmail", "le@hue");
        type(app, form, "etNewSupplierTelephone", "555 0101 ext");
        // Each round saves, expects the message of the first failing field, then fixes that field,
        // so the messages must stay in the form's check order.
        for (int field = 0; field < messages.length; field++) {
            click(app, form, "btnDoneNewSupplier");
            assertEquals(messages[field], dialogMessage());
            step(app, form, field);
        }
        assertEquals(before, serverNames().size());
        assertTrue(form.isShown());
    }

    private static String userId() {
        return UserSession.getInstance().getToken(RuntimeEnvironment.getApplication()).userId;
    }

    /** A supplier of the test's own, made with the app's create call. */
    private static AISupplierDetailBean create(String name) throws Exception {
        AISupplierDetailBean supplier = new AISupplierDetailBean();
        supplier.entityName = name;
        supplier.country = "10000002";
        supplier.city = "CT21";
        supplier.address = "9 River Road";
        supplier.contactInfo = new AISupplierContactInfoBean();
        supplier.contactInfo.main = new AIContactBean();
        supplier.contactInfo.main.name = "Tran Binh";
        supplier.contactInfo.main.email = "binh@river.example";
        supplier.contactInfo.main.phone = "+84-28-5555-0110";
        supplier.mainProductLines = new ArrayList<>(List.of("fam21"));
        return WebServiceApi.createSupplier(userId(), supplier).blockingFirst();
    }

    private static List<String> serverNames() throws Exception {
        // These are the names as the server lists them, one for each supplier preview, for
        // comparing with the screen.
        return WebServiceApi.getSuppliers(userId()).blockingFirst().stream().map(s -> s.name).collect(Collectors.toList());
    }

    private static AppDriver supplierList() throws Exception {
        AppDriver app = new AppDriver();
        app.task = new ArrayDeque<>();
        return app.start(new Intent(RuntimeEnvironment.getApplication(), SupplierListActivity.class)
                .putExtra("startFrom", "MoreFragment"));
    }

    /** Fills the add form as a person does, through its pickers. */
    private static void fill(AppDriver app, View form, String company) throws Exception {
        // Field 0 is skipped here because step types a fixed name there; the given name is typed
        // last instead.
        for (int field = 1; field < 8; field++) {
            step(app, form, field);
        }
        type(app, form, "etNewSupplierCompanyName", company);
    }

    /** Fills the form's field number {@code field} (0 company ... 7 phone). */
    private static void step(AppDriver app, View form, int field) throws Exception {
        switch (field) {
            case 1:
                click(app, form, "tvCountry");
                // The country picker is an AlertDialog list; clicking position 1, the second item,
                // must give Vietnam, which the next line checks.
                ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                countries.performItemClick(null, 1, 1);
                assertEquals("Vietnam", text(app, form, "tvCountry"));
                break;
            case 2:
                click(app, form, "tvCity");
                app.act("clickText:Hanoi");
                app.act("click:confirmButton");
                break;
            case 3:
                type(app, form, "etNewSupplierAddress", "1 Lake Road");
                break;
            case 4:
                click(app, form, "btnProductLines");
                // The search filters the product lines so that clickText finds the Home textiles
                // row before Done.
                app.act("type:etSearch=home");
                app.act("clickText:Home textiles");
                app.act("click:btnDone");
                break;
            case 5:
                type(app, form, "etNewSupplierContactName", "Le Thi");
                break;
            case 6:
                type(app, form, "etNewSupplierEmail", "sales@hue.example");
                break;
            case 7:
                type(app, form, "etNewSupplierTelephone", "+84-234-5555-0120");
                break;
            // The default branch covers field 0 and any number outside 1 to 7.
            default:
                type(app, form, "etNewSupplierCompanyName", "Hue Lacquer Works");
        }
    }

    private static void type(AppDriver app, View root, String id, String text) {
        ((EditText) app.find(root, id)).setText(text);
    }

    private static void click(AppDriver app, View root, String id) throws Exception {
        app.find(root, id).performClick();
        // The wait lets dialogs, server calls and screen changes that the click started finish
        // before the caller checks anything.
        app.settle(1500);
    }

    private static String text(AppDriver app, View root, String id) {
        return ((TextView) app.find(root, id)).getText().toString();
    }

    /** The names the list shows, in its order. */
    private static List<String> listed(AppDriver app) {
        ListView list = (ListView) app.find(app.topRoot(), "lvBookingOrderListSupplier");
        List<String> names = new ArrayList<>();
        // This reads the adapter's items rather than the visible rows, so rows that are scrolled
        // out of view count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item must be a SupplierPreview, or the cast throws.
            names.add(((SupplierPreview) list.getAdapter().getItem(i)).supplierName);
        }
        return names;
    }

    private static String dialogMessage() {
        // This throws when no dialog has been shown, or when the latest dialog has no message
        // view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
