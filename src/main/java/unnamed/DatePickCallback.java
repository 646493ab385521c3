package unnamed;

import java.util.Date;

/**
 * Receives the date picked in a date dialog.
 */
public interface DatePickCallback {
    void onDateSelected(Date date);
}
