package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.prinevel.R;

/**
 * Full-screen supplier picker of the booking pages. It hosts the supplier list in its picking
 * mode: the recent suppliers, a search, and the creation of a new one. The list sends the chosen
 * supplier's detail to this dialog's parent under "rqstsp".
 */
public class SupplierPickerDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppFullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.supplier_picker_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored dialog keeps the list its child fragment manager restored.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.supplierContainer, new SupplierListFragment())
                    .commit();
        }
    }
}
