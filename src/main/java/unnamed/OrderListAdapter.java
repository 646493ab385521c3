/*
 * Fills the rows of an order list. getView inflates order_list_item or reuses a recycled row, then
 * writes the order's date, reference, factory and product into it. It also wires the row and its
 * two buttons to the one OrderActionListener. Each bind sets every text, the change-date button's
 * visibility and all three click handlers anew, so a recycled row keeps nothing from the order it
 * showed before.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.de.Order;

import java.util.Date;
import java.util.List;

/**
 * Rows of orders: service type, date, references, factory and product, with the cancel and change
 * date actions. Lab tests have no date to change.
 */
public class OrderListAdapter extends ArrayAdapter<Order> {

    public interface OrderActionListener {
        void onOrderSelected(Order order);

        void onCancelClicked(Order order);

        void onChangeDateClicked(Order order);
    }

    /**
     * Every row shares this listener, and each click calls it without a null check, so it must be
     * set before any row is tapped.
     */
    public final OrderActionListener listener;

    public OrderListAdapter(Context context, List<Order> orders, OrderActionListener listener) {
        super(context, R.layout.order_list_item, orders);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_list_item, parent, false);
        }
        Order order = getItem(position);

        AppUtility.applyServiceTypeStyle(convertView.findViewById(R.id.tvServiceType), order.ServiceType);
        // When the order has no service date, the row shows the surprise-audit string instead of a
        // formatted date.
        Date serviceDate = order.getServiceDate();
        ((TextView) convertView.findViewById(R.id.tvServiceDate)).setText(serviceDate != null
                ? DateFormats.format(serviceDate, "EEE, MMM dd yyyy")
                : getContext().getString(R.string.booking_audit_order_surprise));
        ((TextView) convertView.findViewById(R.id.tvReference)).setText(order.getClientRefOrQimaRef());
        ((TextView) convertView.findViewById(R.id.tvFactory)).setText(AppUtility.orNaValue(order.FactoryName));
        ((TextView) convertView.findViewById(R.id.tvProduct)).setText(AppUtility.orNaValue(order.getProductName()));

        // Visibility is set both ways because a recycled row may still be hiding the button from a
        // lab test it showed earlier.
        View changeDate = convertView.findViewById(R.id.btnChangeDate);
        changeDate.setVisibility(order.ServiceType.isLT() ? View.GONE : View.VISIBLE);
        changeDate.setOnClickListener(v -> listener.onChangeDateClicked(order));
        convertView.findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancelClicked(order));
        convertView.setOnClickListener(v -> listener.onOrderSelected(order));
        return convertView;
    }
}
