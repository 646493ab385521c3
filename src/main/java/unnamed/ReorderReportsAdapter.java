/*
 * List adapter that fills one row per order from a list item layout. It reuses a recycled row when
 * one is given and looks up five text views in it. It then fills them from the Order at that
 * position. The service type decides both the style of the type label and whether the supplier
 * line shows. Audits that are not announced show a fixed label in place of the date.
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

import java.util.List;

public class ReorderReportsAdapter extends ArrayAdapter {
    public final Context context;
    public List orders;

    /**
     * The same list is passed to ArrayAdapter and kept here, so getView reads from the list the
     * superclass manages.
     */
    public ReorderReportsAdapter(Context context, List orders) {
        super(context, R.layout.reorder_reports_list_item, orders);
        this.context = context;
        this.orders = orders;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A null view means no row can be recycled, so a new one is inflated without attaching it
        // to the parent.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.reorder_reports_list_item, parent, false);
        }
        TextView tvDate = (TextView) v.findViewById(R.id.tvDate);
        TextView tvSupplier = (TextView) v.findViewById(R.id.tvSupplier);
        TextView tvYRefVal = (TextView) v.findViewById(R.id.tvYourRef);
        TextView tvAIRefVal = (TextView) v.findViewById(R.id.tvAIRef);
        TextView tvType = (TextView) v.findViewById(R.id.tvType);
        // The list is raw, so a non-Order element fails here with a ClassCastException.
        Order o = (Order) orders.get(position);
        AppUtility.applyServiceTypeStyle(tvType, o.ServiceType);

        // Both branches set visibility, because a recycled row may still carry the state of the
        // order it showed before.
        if(o.ServiceType.isLT()) {
            tvSupplier.setVisibility(View.GONE);
        }
        else {
            tvSupplier.setVisibility(View.VISIBLE);
        }

        // The constant goes first so a null announcementType counts as not announced rather than
        // throwing.
        if(o.ServiceType.isAudit() && !"Announced".equals(o.announcementType)) {
            tvDate.setText(R.string.surprise_audit_label);
        }
        else {
           tvDate.setText(DateFormats.formatDate(o.getServiceDate()));
        }

        // Each reference field passes through orNaValue, which supplies the text for a missing
        // value.
        tvYRefVal.setText(AppUtility.orNaValue(o.RefNumber));
        tvAIRefVal.setText(AppUtility.orNaValue(o.RFQNumber));
        tvSupplier.setText(AppUtility.orNaValue(o.FactoryName));
        return v;

    }

}
