/*
 * Wraps an inflated audit field row: a checkbox plus a weight section with a spinner, under a
 * LinearLayout root. inflate always inflates without attaching, adds the view to the parent itself
 * only when asked, then hands off to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * Binding for the audit_field layout.
 */
public final class AuditFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final CheckBox checkBox;
    public final LinearLayout weightLayout;
    public final Spinner weightSpinner;

    private AuditFieldBinding(LinearLayout rootView, CheckBox checkBox, LinearLayout weightLayout,
                              Spinner weightSpinner) {
        this.rootView = rootView;
        // container and rootView point at the same layout, which getRoot returns.
        this.container = rootView;
        this.checkBox = checkBox;
        this.weightLayout = weightLayout;
        this.weightSpinner = weightSpinner;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AuditFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.audit_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AuditFieldBinding bind(View v) {
        // None of the three lookups is checked, so any view absent from the layout leaves its
        // field null instead of failing here.
        return new AuditFieldBinding((LinearLayout) v,
                ViewBindings.findChildViewById(v, R.id.checkBox),
                ViewBindings.findChildViewById(v, R.id.weightLayout),
                ViewBindings.findChildViewById(v, R.id.weightSpinner));
    }
}
