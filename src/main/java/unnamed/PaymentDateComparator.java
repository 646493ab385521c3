/*
 * Sorts Payment objects by service timestamp, newest first.
 */
package unnamed;

import com.prinevel.de.Payment;

import java.util.Comparator;

public class PaymentDateComparator implements Comparator {
    public int compareByServiceDate(Payment leftObject, Payment rightObject) {
        try {
            // The arguments are swapped: timestamps 200 and 100 give -1, so the later payment
            // comes first. Any exception, such as from a null payment, gives 0.
            return Long.compare(rightObject.serviceDateUnixTimestamp, leftObject.serviceDateUnixTimestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public int compare(Object leftObject, Object rightObject) {
        return compareByServiceDate((Payment) leftObject, (Payment) rightObject);
    }
}
