/*
 * Holds typed references to the root FrameLayout and eleven child views of the
 * view_full_image_dialog layout. inflate builds the layout and passes its root to bind, which
 * looks up each child by id and throws as soon as one is missing, so a returned binding has every
 * field set. Callers then reach the views through the public final fields or getRootView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;
import com.prinevel.ui.view.CirclePageIndicator;
import com.prinevel.ui.view.HackyProblematicViewPager;

public final class FullImageDialogBinding {

    /**
     * The inflated layout's root, the view passed to bind, and not the parent given to inflate.
     */
    @NonNull
    public final FrameLayout rootView;

    // ---[ Constructor ]----------------------------------
    public FullImageDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageButton btnClose, @NonNull AppCompatImageButton btnMenuSave, @NonNull AppCompatImageButton btnMenuShare, @NonNull AppCompatImageButton btnReOrder, @NonNull CirclePageIndicator indicator, @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull LinearLayoutCompat layoutFloatingMenu, @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull HackyProblematicViewPager vpImages) {

        // Stores the references without checking them; bind is the path that validates each view
        // before calling this.
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnMenuSave = btnMenuSave;
        this.btnMenuShare = btnMenuShare;
        this.btnReOrder = btnReOrder;
        this.indicator = indicator;
        this.ivNext = ivNext;
        this.ivPrev = ivPrev;
        this.layoutFloatingMenu = layoutFloatingMenu;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.vpImages = vpImages;
    }

    // ---[ Static inflate() ]-----------------------------
    @NonNull
    public static FullImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout parameters declared on the root are not applied and the view is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout's
        // own root rather than the parent, which bind needs; the parent still supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.view_full_image_dialog, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // ---[ Static bind() ]--------------------------------
    @NonNull
    public static FullImageDialogBinding bind(@NonNull View v) {

        // id is reused for each lookup so the check after it can name the resource that was not
        // found.
        int id;

        // Views are checked in this order, so if several are absent only the first missing one is
        // reported.
        id = R.id.btnClose;
        // The cast assumes the view with this id is an AppCompatImageButton; a different type
        // would throw ClassCastException.
        AppCompatImageButton btnClose = (AppCompatImageButton) ViewBindings.findChildViewById(v, id);
        if (btnClose == null) {
            // The message ends with the full name from getResourceName, in package:id/name form,
            // so the failure reports which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.btnMenuSave;
        AppCompatImageButton btnMenuSave = (AppCompatImageButton) ViewBindings.findChildViewById(v, id);
        if (btnMenuSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.btnMenuShare;
        AppCompatImageButton btnMenuShare = (AppCompatImageButton) ViewBindings.findChildViewById(v, id);
        if (btnMenuShare == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.btnReOrder;
        AppCompatImageButton btnReOrder = (AppCompatImageButton) ViewBindings.findChildViewById(v, id);
        if (btnReOrder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.indicator;
        CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(v, id);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.ivNext;
        ImageView ivNext = (ImageView) ViewBindings.findChildViewById(v, id);
        if (ivNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.ivPrev;
        ImageView ivPrev = (ImageView) ViewBindings.findChildViewById(v, id);
        if (ivPrev == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.layoutFloatingMenu;
        LinearLayoutCompat layoutFloatingMenu = (LinearLayoutCompat) ViewBindings.findChildViewById(v, id);
        if (layoutFloatingMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.tvDesc;
        TextView tvDesc = (TextView) ViewBindings.findChildViewById(v, id);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.tvTitle;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(v, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }

        id = R.id.vpImages;
        HackyProblematicViewPager vpImages = (HackyProblematicViewPager) ViewBindings.findChildViewById(v, id);
        if (vpImages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }
        // Casting v to FrameLayout requires the layout's root to be a FrameLayout, otherwise
        // ClassCastException is thrown.
        return new FullImageDialogBinding((FrameLayout) v, btnClose, btnMenuSave, btnMenuShare, btnReOrder, indicator, ivNext, ivPrev, layoutFloatingMenu, tvDesc, tvTitle, vpImages);
    }

    // ---[ Class fields ] ---------------------------------
    @NonNull
    public final AppCompatImageButton btnClose;

    @NonNull
    public final AppCompatImageButton btnMenuSave;

    @NonNull
    public final AppCompatImageButton btnMenuShare;

    @NonNull
    public final AppCompatImageButton btnReOrder;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPrev;

    @NonNull
    public final LinearLayoutCompat layoutFloatingMenu;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final HackyProblematicViewPager vpImages;

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

}
