package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic on calendar days.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The same time of day, days later (earlier for a negative count).
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
