package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.prinevel.R;

/**
 * Full-screen dialog hosting SupplierEditFragment in add mode. The created supplier reaches the
 * fragment that showed this dialog as the "rqstsp1" result, and that fragment dismisses it.
 */
public class AddSupplierDialog extends DialogFragment {
    public final Config config = new Config();

    public static class Config {
        /** True in the booking's supplier picker: the form offers "create and select". */
        public boolean supplierMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppFullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_supplier_dialog, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        SupplierEditFragment form = new SupplierEditFragment();
        Bundle args = new Bundle();
        // No supplier id: add mode, whatever the host activity's intent holds.
        args.putString("SUPPLIER_PREVIEW", null);
        form.setArguments(args);
        form.isCreateMode = config.supplierMode;
        getChildFragmentManager().beginTransaction().replace(R.id.formContainer, form).commit();
    }
}
