package unnamed;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with explicit patterns. The server's dates use English month names,
 * so every format uses the English locale.
 */
public abstract class DateFormats {
    /** The pattern the screens show dates in. */
    public static final String DISPLAY_PATTERN = "MMM. dd yyyy";

    /**
     * A new format on each call, since SimpleDateFormat is not thread-safe.
     */
    public static DateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /**
     * Null for a null date.
     */
    public static String format(Date date, String pattern) {
        return date == null ? null : getFormat(pattern).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date) {
        return format(date, DISPLAY_PATTERN);
    }

    /**
     * Reads text written in the pattern into a date; see parse.
     */
    public static Date formatDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * Null for null, empty or unparsable text.
     */
    public static Date parse(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return getFormat(pattern).parse(text);
        } catch (ParseException e) {
            Log.w("DateFormats", "Cannot parse \"" + text + "\" as " + pattern);
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }
}
