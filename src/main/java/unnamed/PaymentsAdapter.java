/*
 * Shows each Payment of the list as a payments_list_item row and keeps its selected flag in step
 * with the row's check box. getView writes the texts, then binds the box to the payment. Checking
 * the box sets payment.selected and reports the position to the PaymentActionListener. A tap
 * anywhere on the row toggles the box and takes the same path.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.de.Payment;

import java.util.List;

/**
 * Rows of unpaid payments, each with a box that selects it for paying.
 */
public class PaymentsAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is read in place: the count, the items and the ids (the position itself) all come
     * from it.
     */
    public final List<Payment> payments;
    public final PaymentActionListener listener;

    public PaymentsAdapter(Context context, List<Payment> payments, PaymentActionListener listener) {
        this.context = context;
        this.payments = payments;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payments_list_item, parent, false);
        }
        Payment payment = payments.get(position);
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(payment.InspectionDate);
        ((TextView) convertView.findViewById(R.id.tvRefNumber)).setText(payment.RefNumber);
        ((TextView) convertView.findViewById(R.id.tvFactory)).setText(payment.FactoryName);
        ((TextView) convertView.findViewById(R.id.tvOrderNumber)).setText(payment.OrderNumber);
        ((TextView) convertView.findViewById(R.id.tvCost)).setText(PriceFormatter.format(AppUtils.parseDouble(payment.Cost)));

        CheckBox check = convertView.findViewById(R.id.cbSelect);
        // A recycled row keeps its old box; the listener goes before the state is set.
        check.setOnCheckedChangeListener(null);
        check.setChecked(payment.selected);
        // The lambda captures this row's payment and position, so a recycled box reports for the
        // payment it now shows.
        check.setOnCheckedChangeListener((button, isChecked) -> {
            payment.selected = isChecked;
            listener.onItemSelectionChanged(position, isChecked);
        });
        convertView.setOnClickListener(v -> check.toggle());
        return convertView;
    }
}
