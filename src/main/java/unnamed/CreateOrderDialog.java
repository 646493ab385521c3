package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prinevel.R;
import com.prinevel.ui.BookOrderActivity;

/**
 * The main screen's "+" button: book a new order or reorder a previous one.
 */
public class CreateOrderDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.create_new_order)
                .setItems(new String[]{getString(R.string.new_booking), getString(R.string.reorder)}, this::onChoice)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * 0 opens the booking wizard on a new order, 1 on the reorder list.
     */
    private void onChoice(DialogInterface dialog, int which) {
        startActivity(BookOrderActivity.createIntent(requireActivity(), which));
    }
}
