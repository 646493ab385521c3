/*
 * Binds the order detail screen's views eagerly: the constructor looks up every required child
 * with require, which throws naming the missing id, so an incomplete layout fails when the binding
 * is made instead of later. The two included layouts get their own nested bindings, and
 * ProductImagesBinding searches only inside its include's root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding of the fragment_order_detail layout: the order's header, the product images, the
 * container the cards are added to and the bottom bar of actions.
 */
public final class FragmentOrderDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Wraps the included toolbar's root; nothing inside it is looked up.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvServiceTitle;
    public final TextView tvReference;
    public final NestedScrollView scrollView;
    public final ProductImagesBinding productImages;
    public final LinearLayout container;
    public final LinearLayout bottomBar;
    public final Button btnAddToCalendar;
    public final Button btnChangeServiceDate;
    public final Button btnCancelOrder;
    public final Button btnReOrder;

    /**
     * The included back bar; a tap anywhere on it goes back.
     */
    public static final class ToolbarBinding implements ViewBinding {
        public final View rootView;

        public ToolbarBinding(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }

    /**
     * The included product images strip, with a placeholder shown while there are no images.
     */
    public static final class ProductImagesBinding implements ViewBinding {
        public final View rootView;
        public final RecyclerView rvImages;
        public final View placeholder;

        /**
         * Children are searched under this include's root, so rvImages and placeholder must be
         * inside the included layout.
         */
        public ProductImagesBinding(View rootView) {
            this.rootView = rootView;
            this.rvImages = require(rootView, R.id.rvImages);
            this.placeholder = require(rootView, R.id.placeholder);
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }

    public FragmentOrderDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar and productImages ids name the include roots, which are handed to the nested
        // bindings.
        this.toolbar = new ToolbarBinding(require(rootView, R.id.toolbar));
        this.tvServiceTitle = require(rootView, R.id.tvServiceTitle);
        this.tvReference = require(rootView, R.id.tvReference);
        this.scrollView = require(rootView, R.id.scrollView);
        this.productImages = new ProductImagesBinding(require(rootView, R.id.productImages));
        this.container = require(rootView, R.id.container);
        this.bottomBar = require(rootView, R.id.bottomBar);
        this.btnAddToCalendar = require(rootView, R.id.btnAddToCalendar);
        this.btnChangeServiceDate = require(rootView, R.id.btnChangeServiceDate);
        this.btnCancelOrder = require(rootView, R.id.btnCancelOrder);
        this.btnReOrder = require(rootView, R.id.btnReOrder);
    }

    /**
     * Finds a required child view, naming the missing id when it is absent.
     */
    public static <T extends View> T require(View root, int id) {
        // Generic so the caller's field type picks T; a view of another class than the field
        // expects fails with ClassCastException at the assignment.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full package:type/entry name of the id, so the message
            // points at the exact layout entry.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent supplies layout params; the root is added by
        // hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOrderDetailBinding bind(View view) {
        // The root must be a LinearLayout, or the cast throws before any child is looked up.
        return new FragmentOrderDetailBinding((LinearLayout) view);
    }
}
