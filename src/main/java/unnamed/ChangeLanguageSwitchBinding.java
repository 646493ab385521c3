/*
 * Holds typed references to the views of the change_language_switch layout. inflate always
 * inflates detached so the parent supplies layout parameters, attaches by hand when asked, then
 * passes the root to bind. bind looks up six required child views by id and builds the binding,
 * throwing on the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

public final class ChangeLanguageSwitchBinding {
    public final ConstraintLayout rootView;

    public final Guideline thumbGuideline;

    public final TextView iconLeft;

    public final TextView iconRight;

    public final ImageView thumb;

    public final TextView thumbIcon;

    public final View track;


    public ChangeLanguageSwitchBinding(ConstraintLayout rootView,
                                       Guideline thumbGuideline,
                                       TextView iconLeft,
                                       TextView iconRight,
                                       ImageView thumb,
                                       TextView thumbIcon,
                                       View track) {
        this.rootView = rootView;
        this.thumbGuideline = thumbGuideline;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.thumb = thumb;
        this.thumbIcon = thumbIcon;
        this.track = track;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChangeLanguageSwitchBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root itself, which
        // bind needs. With attachToParent true, the parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.change_language_switch, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ChangeLanguageSwitchBinding bind(View rootView) {
        // Views are checked in declaration order, so a layout missing several ids reports only the
        // first, with glThumb checked before all the others.
        int id = R.id.glThumb;
        Guideline thumbGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (thumbGuideline == null) {
            throw fail(rootView, id);
        }

        id = R.id.ivIconLeft;
        TextView iconLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (iconLeft == null) {
            throw fail(rootView, id);
        }

        id = R.id.ivIconRight;
        TextView iconRight = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (iconRight == null) {
            throw fail(rootView, id);
        }

        id = R.id.ivThumb;
        ImageView thumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thumb == null) {
            throw fail(rootView, id);
        }

        id = R.id.ivThumbIcon;
        TextView thumbIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (thumbIcon == null) {
            throw fail(rootView, id);
        }

        id = R.id.track;
        // track is read as a plain View, so any view type with this id satisfies the binding.
        View track = ViewBindings.findChildViewById(rootView, id);
        if (track == null) {
            throw fail(rootView, id);
        }

        // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
        // here with a ClassCastException.
        return new ChangeLanguageSwitchBinding(
                (ConstraintLayout) rootView,
                thumbGuideline,
                iconLeft,
                iconRight,
                thumb,
                thumbIcon,
                track);
    }

    private static NullPointerException fail(View rootView, int id) {
        // getResourceName gives the full package:type/entry name for the message; it throws if the
        // id is not a valid resource.
        String idName = rootView.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(idName);
        return new NullPointerException(message);
    }
}
