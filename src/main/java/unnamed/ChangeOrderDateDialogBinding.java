/*
 * Holds the date dialog layout's five views in final fields set once by the constructor, and
 * inflates that layout through the data binding library with its default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;

/**
 * Data binding of the change_order_date_dialog layout: the order's reference, its current date,
 * the new date (tapped to pick one) and the two buttons.
 */
public abstract class ChangeOrderDateDialogBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvCurrentDate;
    public final TextView tvNewDate;
    public final Button btnClose;
    public final Button btnConfirm;

    /**
     * The views come in the order close, confirm, current date, new date, title, not the field
     * order, so a subclass must pass them in exactly this order.
     */
    protected ChangeOrderDateDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                           Button btnClose, Button btnConfirm, TextView tvCurrentDate,
                                           TextView tvNewDate, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.tvCurrentDate = tvCurrentDate;
        this.tvNewDate = tvNewDate;
        this.tvTitle = tvTitle;
    }

    public static ChangeOrderDateDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // ChangeDateDialog passes false for attachToRoot, so the parent only supplies layout
        // parameters.
        return inflateInternal(inflater, R.layout.change_order_date_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
