package unnamed;

import com.prinevel.de.Order;

import java.util.Comparator;
import java.util.Date;

/**
 * Later service dates sort first, as with PaymentDateComparator. Orders without a service date
 * (e.g. surprise audits) come last.
 */
public class OrderDateComparator implements Comparator<Order> {

    @Override
    public int compare(Order leftOrder, Order rightOrder) {
        Date left = leftOrder.getServiceDate();
        Date right = rightOrder.getServiceDate();
        if (left == null || right == null) {
            return left == right ? 0 : (left == null ? 1 : -1);
        }
        return right.compareTo(left);
    }
}
