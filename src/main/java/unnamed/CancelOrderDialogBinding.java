/*
 * Holds the dialog layout's four views in final fields set once by the constructor, and inflates
 * that layout through the data binding library with its default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;

/**
 * Data binding of the cancel_order_dialog layout: the order's reference, the reason field and the
 * two buttons.
 */
public abstract class CancelOrderDialogBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final EditText etReason;
    public final Button btnClose;
    public final Button btnConfirm;

    /**
     * The views come in the order close, confirm, reason, title, not the field order, so a
     * subclass must pass them in exactly this order.
     */
    protected CancelOrderDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                       Button btnClose, Button btnConfirm, EditText etReason, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.etReason = etReason;
        this.tvTitle = tvTitle;
    }

    /**
     * CancelOrderDialog passes false for attachToRoot, so the parent only supplies layout
     * parameters and the dialog attaches the returned root itself.
     */
    public static CancelOrderDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.cancel_order_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
