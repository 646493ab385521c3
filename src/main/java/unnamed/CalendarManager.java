package unnamed;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.util.Log;

import com.prinevel.de.Order;

import java.util.Date;

/**
 * Adds single orders to the device calendar at the user's request (when auto sync is off), with a
 * reminder the day before.
 */
public class CalendarManager {
    /** The reminder goes off one day before the service. */
    public static final int REMINDER_MINUTES = 24 * 60;

    public static CalendarManager instance;

    public static CalendarManager getInstance() {
        if (instance == null) {
            instance = new CalendarManager();
        }
        return instance;
    }

    /**
     * Needs READ_CALENDAR and WRITE_CALENDAR. An order without a service date (a surprise audit)
     * is not added.
     */
    public void addOrder(Order order) {
        Date serviceDate = order.getServiceDate();
        CalendarSyncService calendar = CalendarSyncService.getInstance();
        long calendarId = calendar.findWritableCalendar();
        if (serviceDate == null || calendarId < 0) {
            Log.w("CalendarManager", "Order " + order.Uid + " not added to the calendar");
            return;
        }
        long eventId = calendar.insertEvent(calendarId, order, serviceDate);
        if (eventId < 0) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        calendar.context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
