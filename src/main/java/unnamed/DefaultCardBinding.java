/*
 * Holds typed references to the title, expand button and content container of the default_card
 * layout, whose root is a LinearLayout. inflate creates the layout and then calls bind, which
 * looks up the three children under the given root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * Binding for the default_card layout.
 */
public final class DefaultCardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final ImageView expandButton;
    public final LinearLayout contentLayout;

    private DefaultCardBinding(LinearLayout rootView, TextView titleView, ImageView expandButton,
                               LinearLayout contentLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.expandButton = expandButton;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the layout params come from parent, then adds the root itself
     * only when asked; parent must be non-null in that case.
     */
    public static DefaultCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.default_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DefaultCardBinding bind(View v) {
        // The cast requires the root view to be a LinearLayout.
        return new DefaultCardBinding((LinearLayout) v,
                ViewBindings.findChildViewById(v, R.id.titleView),
                ViewBindings.findChildViewById(v, R.id.expandButton),
                ViewBindings.findChildViewById(v, R.id.contentLayout));
    }
}
