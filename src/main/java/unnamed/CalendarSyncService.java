package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.prinevel.AiApplication;
import com.prinevel.de.Order;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Page;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Copies the user's orders into the device calendar as all-day events while auto sync is on
 * (preference kAutoSyncCalendar = 1), and removes the events it made when sync is turned off or
 * the user signs out. The event of each order is remembered, so a new sync replaces it.
 */
public class CalendarSyncService {
    public static final String KEY_AUTO_SYNC = "kAutoSyncCalendar";
    public static final String KEY_EVENT_IDS = "kCalendarEventIds";
    /** The order statuses the Bookings tab asks for. */
    public static final String ORDER_STATUSES = "15,17,20,22,23,25,30,40,50";
    public static final String LT_ORDER_STATUSES = "10,20,21,22,23,24,25";

    public interface OnOrdersLoadedListener {
        /**
         * Called on the main thread with the user's orders sorted by date, or null when no user
         * is signed in or the orders could not be loaded.
         */
        void onOrdersLoaded(List<Order> orders);
    }

    public static CalendarSyncService instance;

    public final Context context;
    /** The orders last handed to syncOrders. */
    public List<Order> orders;

    public CalendarSyncService(Context context) {
        this.context = context;
    }

    public static CalendarSyncService getInstance() {
        if (instance == null) {
            instance = new CalendarSyncService(AiApplication.getAppContext());
        }
        return instance;
    }

    public boolean isSyncEnabled() {
        return PreferenceStore.getInt(context, KEY_AUTO_SYNC, -1) == 1 && hasCalendarPermission();
    }

    public boolean hasCalendarPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the orders and, while sync is on, writes them to the calendar in the background.
     */
    public void syncOrders(List<Order> orders) {
        this.orders = orders;
        if (orders != null && isSyncEnabled()) {
            new Thread(() -> writeEvents(orders)).start();
        }
    }

    /**
     * Called when the main screen starts: while sync is on, the calendar is brought in step with
     * the orders on the server.
     */
    public void start() {
        if (isSyncEnabled()) {
            loadOrders(this::syncOrders);
        }
    }

    /**
     * Loads the inspection, lab test and audit orders of the current (sub-)account, as the
     * Bookings tab does. A failed list counts as empty.
     */
    public void loadOrders(OnOrdersLoadedListener listener) {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            listener.onOrdersLoaded(null);
            return;
        }
        String userId = user.getMixedUserId(context);
        Observable.zip(
                WebServiceApi.getPsiOrders(userId, ORDER_STATUSES)
                        .onErrorResumeNext((Object throwable) -> AppUtils.createEmptyPageResult()),
                WebServiceApi.getLTOrders(userId, LT_ORDER_STATUSES, null)
                        .onErrorResumeNext((Object throwable) -> AppUtils.createEmptyPageResult()),
                WebServiceApi.getAuditOrders(userId, ORDER_STATUSES)
                        .onErrorResumeNext((Object throwable) -> AppUtils.createEmptyPageResult()),
                (bookings, audits, orders) -> BookingsFragment.mergePageItems((Page) bookings, (Page) audits, (Page) orders))
                .map(merged -> BookingsFragment.convertAndSortOrders((List) merged))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orders -> listener.onOrdersLoaded((List<Order>) orders),
                        error -> listener.onOrdersLoaded(null));
    }

    /**
     * Called once the calendar permissions are granted: writes the orders already loaded, or
     * loads them first.
     */
    public void enableSync() {
        if (orders != null) {
            syncOrders(orders);
        } else {
            start();
        }
    }

    public void disableSync() {
        new Thread(this::deleteEvents).start();
    }

    /**
     * Forgets the orders and removes their events; called when the user signs out.
     */
    public void clear() {
        orders = null;
        new Thread(this::deleteEvents).start();
    }

    public synchronized void writeEvents(List<Order> orders) {
        long calendarId = findWritableCalendar();
        if (calendarId < 0) {
            Log.w("CalendarSyncService", "No writable calendar on the device");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Map<String, Long> eventIds = loadEventIds();
        Map<String, Long> syncedEventIds = new HashMap<>();
        for (Order order : orders) {
            Date serviceDate = order.getServiceDate();
            if (serviceDate == null || TextUtils.isEmpty(order.Uid)) {
                continue;
            }
            Long oldEventId = eventIds.containsKey(order.Uid) ? eventIds.remove(order.Uid) : syncedEventIds.remove(order.Uid);
            if (oldEventId != null) {
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, oldEventId), null, null);
            }
            long eventId = insertEvent(calendarId, order, serviceDate);
            if (eventId >= 0) {
                syncedEventIds.put(order.Uid, eventId);
            }
        }
        for (Long staleEventId : eventIds.values()) {
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, staleEventId), null, null);
        }
        saveEventIds(syncedEventIds);
    }

    /**
     * Adds the order as an all-day event on its service date; returns the event id, or -1.
     */
    public long insertEvent(long calendarId, Order order, Date serviceDate) {
        // All-day events are stored at UTC midnight of their day.
        long start = serviceDate.getTime() + TimeZone.getDefault().getOffset(serviceDate.getTime());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, eventTitle(order));
        values.put(CalendarContract.Events.DESCRIPTION, order.FactoryName);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, start + 24 * 60 * 60 * 1000L);
        values.put(CalendarContract.Events.ALL_DAY, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        return uri != null ? ContentUris.parseId(uri) : -1;
    }

    public static String eventTitle(Order order) {
        String reference = order.getClientRefOrQimaRef();
        String type = order.ServiceType != null ? order.ServiceType.shortName : null;
        return TextUtils.isEmpty(type) ? reference : type + " " + reference;
    }

    public synchronized void deleteEvents() {
        Map<String, Long> eventIds = loadEventIds();
        if (!eventIds.isEmpty() && hasCalendarPermission()) {
            ContentResolver resolver = context.getContentResolver();
            for (Long eventId : eventIds.values()) {
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
            }
        }
        PreferenceStore.remove(context, KEY_EVENT_IDS);
    }

    /**
     * The first visible calendar the user may add events to, or -1.
     */
    public long findWritableCalendar() {
        String[] projection = {CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.VISIBLE + " = 1 AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] args = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                projection, selection, args, CalendarContract.Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    public Map<String, Long> loadEventIds() {
        String json = PreferenceStore.getString(context, KEY_EVENT_IDS, null);
        Map<String, Long> eventIds = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<HashMap<String, Long>>() {}.getType());
        return eventIds != null ? eventIds : new HashMap<>();
    }

    public void saveEventIds(Map<String, Long> eventIds) {
        PreferenceStore.putString(context, KEY_EVENT_IDS, new Gson().toJson(eventIds));
    }
}
