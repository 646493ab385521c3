/*
 * Holds the views of the a_i_switch layout as fields, looked up by id once in bind. inflate always
 * inflates without attaching, adds the root to the parent itself when asked, and then hands it to
 * bind, so both entry points produce the same binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * Binding for the a_i_switch layout.
 */
public final class AISwitchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final ImageView icon;
    public final ImageView offIcon;
    public final ImageView onIcon;

    private AISwitchBinding(ConstraintLayout rootView, Guideline guideline, ImageView icon,
                            ImageView offIcon, ImageView onIcon) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.icon = icon;
        this.offIcon = offIcon;
        this.onIcon = onIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AISwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's own root rather than the parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.a_i_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AISwitchBinding bind(View v) {
        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException. findChildViewById returns null for an id it does not find, so a
        // field can be null when the layout lacks that view.
        return new AISwitchBinding((ConstraintLayout) v,
                ViewBindings.findChildViewById(v, R.id.guideline),
                ViewBindings.findChildViewById(v, R.id.icon),
                ViewBindings.findChildViewById(v, R.id.offIcon),
                ViewBindings.findChildViewById(v, R.id.onIcon));
    }
}
