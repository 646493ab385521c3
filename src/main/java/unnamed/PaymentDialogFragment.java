package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prinevel.R;
import com.prinevel.de.Payment;

import java.util.List;

/**
 * Asks how to pay the selected payments: Alipay (mainland China or Hong Kong) or PayPal.
 */
public class PaymentDialogFragment extends DialogFragment {

    /**
     * Receives the payment method the user picked.
     */
    public interface PaymentDialogListener {
        void payWithAlipayCn();

        void payWithAlipayHk();

        void payWithPayPal();
    }

    public final List<Payment> payments;
    public final String total;
    public final PaymentDialogListener listener;

    /**
     * For the system, which recreates a shown dialog after a rotation or a restart. It has no
     * payments and no listener then, so it closes.
     */
    public PaymentDialogFragment() {
        this(null, null, null);
    }

    public PaymentDialogFragment(List<Payment> payments, String total, PaymentDialogListener listener) {
        this.payments = payments;
        this.total = total;
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "PaymentDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (payments == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        String title = getString(payments.size() == 1 ? R.string.order_selected : R.string.orders_selected, payments.size());
        String[] methods = getResources().getStringArray(R.array.payment_methods);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title + "  " + total)
                .setItems(methods, this::onMethodChosen)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The order of R.array.payment_methods: Alipay China, Alipay Hong Kong, PayPal.
     */
    private void onMethodChosen(DialogInterface dialog, int which) {
        if (which == 0) {
            listener.payWithAlipayCn();
        } else if (which == 1) {
            listener.payWithAlipayHk();
        } else {
            listener.payWithPayPal();
        }
    }
}
