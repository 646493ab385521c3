package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.prinevel.ui.CalendarDetailsActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateFormats;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bookings tab, order detail, cancel, change date, add to the device calendar. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** The day's orders on the calendar; the list page with search and the type filter. */
    @Test
    public void tabShowsOrdersOnCalendarAndListWithSearchAndFilter() throws Exception {
        AppDriver app = bookings(null);
        tapDay(app, 5);
        assertEquals(List.of("ACME-PO-7802"), refs(app));
        showList(app);
        type(app, "etSearchOrder", "rfq-241");
        assertEquals(List.of("RFQ-24102", "RFQ-24101"), refs(app));
        type(app, "etSearchOrder", "RFQ-24");
        tap(app, "btnFilter");
        tap(app, "cbFilterInspections");
        assertEquals(List.of("ACME-PO-7802", "ACME-PO-7820", "ACME-PO-7781"), refs(app));
        tap(app, "cbFilterAudits");
        assertEquals(List.of("RFQ-24102", "ACME-PO-7802", "ACME-PO-7820", "ACME-PO-7781", "RFQ-24101"), refs(app));
    }

    /** An order id handed to the tab opens that order once the orders are loaded. */
    @Test
    public void pendingOrderIdOpensThatOrder() throws Exception {
        AppDriver app = bookings("O4101");
        assertTrue(app.current instanceof CalendarDetailsActivity);
        assertEquals("RFQ-24101", text(app, "tvReference"));
    }

    /** Each kind's detail with its general info, supplier, products, files and price. */
    @Test
    public void detailShowsEachKindOfOrder() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        AppDriver po = detail(app, "ACME-PO-7802");
        String screen = po.screen();
        for (String shown : new String[]{"During Production Inspection", "[tvValue] Saigon Textile Mills", "[tvValue] Bath towel set",
                "Minor: 4, Major: 2.5", "[tvFileName] BT-3-specification.pdf", "[tvValue] USD 299.00"}) {
            assertTrue(shown, screen.contains(shown));
        }
        // the reload after a relogin draws each card once
        ViewGroup cards = (ViewGroup) po.find(po.topRoot(), "container");
        int count = cards.getChildCount();
        po.current.sendBroadcast(new Intent("BROADCAST_RELOGIN_SUCCESS").setPackage(po.current.getPackageName()));
        po.settle(1500);
        assertEquals(count, cards.getChildCount());
        screen = detail(app, "RFQ-24101").screen();
        for (String shown : new String[]{"Manufacturing Audit", "[tvValue] Capacity & Capability Audit", "[tvValue] Wang Fang"}) {
            assertTrue(shown, screen.contains(shown));
        }
        AppDriver lt = detail(app, "TB-30");
        screen = lt.screen();
        for (String shown : new String[]{"Lab Test Request", "[tvValue] Standard EU toys", "[tvValue] Plush teddy bear 30 cm", "[tvValue] 3+"}) {
            assertTrue(shown, screen.contains(shown));
        }
        // the style photo comes from the server at the address the app builds for it
        ViewGroup photos = (ViewGroup) lt.find(lt.topRoot(), "rvImages");
        assertTrue(lt.settleUntil(() -> photos.getChildCount() == 1 && ((ImageView) photos.getChildAt(0)).getDrawable() != null, 5000));
    }

    /** Cancel from the list needs a reason; the server cancels the order and it leaves the list. */
    @Test
    public void cancelFromListNeedsReasonAndReloads() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        type(app, "etSearchOrder", "LT-24202");
        tapInRow(app, "MG-350", "btnCancel");
        tap(app, "btnConfirm");
        assertEquals(app.current.getString(R.string.cancel_order_reason_required), ((TextView) app.find(app.topRoot(), "etReason")).getError());
        type(app, "etReason", "Supplier closed for holidays");
        tap(app, "btnConfirm");
        assertEquals(List.of(), refs(app));
        String userId = UserSession.getInstance().getToken(app.current).userId;
        assertEquals("Cancelled", WebServiceApi.getLTOrder(userId, "L4202").blockingFirst().orderStatus);
    }

    /** The cancel and change-date dialogs close when the screen turns, and the app goes on. */
    @Test
    public void orderDialogsCloseWhenTheScreenTurns() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        type(app, "etSearchOrder", "RFQ-24102");
        tapInRow(app, "RFQ-24102", "btnCancel");
        app.act("rotate");
        assertNull(AppDriver.topDialog());
        app.act("click:tabBookings");
        showList(app);
        type(app, "etSearchOrder", "RFQ-24102");
        tapInRow(app, "RFQ-24102", "btnChangeDate");
        app.act("rotate");
        assertNull(AppDriver.topDialog());
    }

    /** An order past its open statuses is refused with the code's dialogs. */
    @Test
    public void closedOrderRefusesCancelAndDateChange() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        type(app, "etSearchOrder", "ACME-PO-7781");
        tapInRow(app, "ACME-PO-7781", "btnCancel");
        assertEquals(app.current.getString(R.string.order_cant_cancel), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        tapInRow(app, "ACME-PO-7781", "btnChangeDate");
        assertEquals(app.current.getString(R.string.order_cant_edit), dialogMessage());
    }

    /** A new date is saved through editing, draft and save; the calendar opens on it with the order. */
    @Test
    public void changeDateSavesAndBookingsShowNewDate() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        type(app, "etSearchOrder", "RFQ-24102");
        tapInRow(app, "RFQ-24102", "btnChangeDate");
        View dialog = app.topRoot();
        tap(app, "tvNewDate");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 9);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(300);
        app.find(dialog, "btnConfirm").performClick();
        app.settle(2500);
        assertEquals(List.of("RFQ-24102"), refs(app));
        assertTrue(view(app, "calendarView").isShown());
        assertEquals(DateFormats.format(day.getTime(), "EEE, MMM dd yyyy"), text(app, "tvServiceDate"));
    }

    /** The detail's button adds the order to the device calendar. */
    @Test
    public void detailAddsOrderToDeviceCalendar() throws Exception {
        AppDriver app = bookings(null);
        showList(app);
        detail(app, "ACME-PO-7802").act("click:btnAddToCalendar");
        assertEquals(app.current.getString(R.string.your_orders_will_show_in_devices_calendar), ShadowToast.getTextOfLatestToast());
        List<String> titles = new ArrayList<>();
        try (Cursor events = app.current.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (events.moveToNext()) {
                titles.add(events.getString(0));
            }
        }
        assertEquals(List.of("DUPRO ACME-PO-7802"), titles);
    }

    private static AppDriver bookings(String orderId) throws Exception {
        AppDriver.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (orderId != null) {
            return new AppDriver().start(intent.putExtra("page", "bookings").putExtra("ORDER_ID", orderId));
        }
        return new AppDriver().start(intent).act("click:tabBookings");
    }

    /** Taps the calendar/list switch (its face takes the tap). */
    private static void showList(AppDriver app) throws Exception {
        ((android.view.ViewGroup) view(app, "swDisplayType")).getChildAt(0).performClick();
        app.settle(1500);
    }

    /** Taps the calendar's day that lies the given days ahead (turning to its month first). */
    private static void tapDay(AppDriver app, int days) throws Exception {
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, days);
        if (day.get(Calendar.MONTH) != month) {
            tap(app, "tvNextMonth");
        }
        // Days of the months around come first (the last days of the one before) and last (the first days of the next).
        List<View> cells = new ArrayList<>();
        collect(app.current.getWindow().getDecorView(), R.id.tvDayNumber, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cells);
        View cell = day.get(Calendar.DAY_OF_MONTH) > 15 ? cells.get(cells.size() - 1) : cells.get(0);
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        app.settle(1500);
    }

    /** The shown views with the id (and the text, if given), in screen order. */
    private static void collect(View view, int id, String text, List<View> out) {
        if (view.isShown() && view.getId() == id && (text == null || text.contentEquals(((TextView) view).getText()))) {
            out.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, text, out);
            }
        }
    }

    /** Opens the order's detail from the list (searching for it) and answers its screen; back to the list. */
    private static AppDriver detail(AppDriver app, String ref) throws Exception {
        type(app, "etSearchOrder", ref);
        AppDriver detail = new AppDriver();
        detail.current = app.current;
        tapInRow(detail, ref, null);
        return detail;
    }

    /** The references in the shown list, as its rows show them. */
    private static List<String> refs(AppDriver app) {
        List<String> refs = new ArrayList<>();
        List<View> lists = new ArrayList<>();
        collect(app.current.getWindow().getDecorView(), R.id.listView, null, lists);
        ListView list = (ListView) lists.get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            refs.add(((TextView) row.findViewById(R.id.tvReference)).getText().toString());
        }
        return refs;
    }

    /** Taps the list row that shows the reference, or a button in it. */
    private static void tapInRow(AppDriver app, String ref, String button) throws Exception {
        View row = null;
        List<View> refs = new ArrayList<>();
        collect(app.current.getWindow().getDecorView(), R.id.tvReference, ref, refs);
        for (row = refs.get(0); !(row.getParent() instanceof ListView); ) {
            row = (View) row.getParent();
        }
        (button == null ? row : row.findViewById(app.current.getResources().getIdentifier(button, "id", app.current.getPackageName()))).performClick();
        app.settle(1500);
    }

    /** The shown view with the id, in the top window (other tabs' hidden screens use the same ids). */
    private static View view(AppDriver app, String id) {
        List<View> found = new ArrayList<>();
        collect(app.topRoot(), app.current.getResources().getIdentifier(id, "id", app.current.getPackageName()), null, found);
        return found.get(0);
    }

    private static void type(AppDriver app, String id, String text) throws Exception {
        ((TextView) view(app, id)).setText(text);
        app.settle(500);
    }

    private static void tap(AppDriver app, String id) throws Exception {
        view(app, id).performClick();
        app.settle(1500);
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) view(app, id)).getText().toString();
    }

    private static String dialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
