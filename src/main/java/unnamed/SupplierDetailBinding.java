/*
 * Holds typed references to the views of the supplier_detail layout, all looked up by id once when
 * inflate builds the binding. The layout's root must be a LinearLayout, or the cast in inflate
 * throws ClassCastException. The back bar's views come from a second lookup that searches only
 * inside the toolbar view. Callers show getRoot and use the fields to fill in the supplier's
 * details and to fold or unfold each section.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding of the supplier_detail layout: a back bar with the title and Edit, then the
 * address (with the map), contact and product lines sections, each folded by its arrow.
 */
public final class SupplierDetailBinding implements ViewBinding {
    /**
     * The inflated layout itself; getRoot returns this same view.
     */
    public final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final View btnEdit;
    public final TextView tvSupplierName;
    public final View ivAddressArrow;
    public final View layoutAddress;
    public final TextView tvCountry;
    public final TextView tvCity;
    public final TextView tvAddress;
    public final View layoutMap;
    public final View ivContactArrow;
    public final View layoutContact;
    public final TextView tvContactName;
    public final TextView tvContactEmail;
    public final TextView tvContactPhone;
    public final TextView tvProductLinesTitle;
    public final View ivProductLinesArrow;
    public final View layoutProductLines;
    public final TextView tvProductLines;

    /**
     * The back bar: the back button and the title.
     */
    public static final class ToolbarBinding {
        public final View btnBack;
        public final TextView tvTitle;

        /**
         * Searches only under the toolbar, so btnBack and tvTitle resolve to the bar's own views
         * and not to views with the same ids elsewhere on the page.
         */
        ToolbarBinding(View rootView) {
            btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
            tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        }
    }

    private SupplierDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar is found first so that its children can be looked up inside it.
        toolbar = new ToolbarBinding(ViewBindings.findChildViewById(rootView, R.id.toolbar));
        // The lookups are not checked, so an id missing from the layout leaves its field null.
        btnEdit = ViewBindings.findChildViewById(rootView, R.id.btnEdit);
        tvSupplierName = ViewBindings.findChildViewById(rootView, R.id.tvSupplierName);
        ivAddressArrow = ViewBindings.findChildViewById(rootView, R.id.ivAddressArrow);
        layoutAddress = ViewBindings.findChildViewById(rootView, R.id.layoutAddress);
        tvCountry = ViewBindings.findChildViewById(rootView, R.id.tvCountry);
        tvCity = ViewBindings.findChildViewById(rootView, R.id.tvCity);
        tvAddress = ViewBindings.findChildViewById(rootView, R.id.tvAddress);
        layoutMap = ViewBindings.findChildViewById(rootView, R.id.layoutMap);
        ivContactArrow = ViewBindings.findChildViewById(rootView, R.id.ivContactArrow);
        layoutContact = ViewBindings.findChildViewById(rootView, R.id.layoutContact);
        tvContactName = ViewBindings.findChildViewById(rootView, R.id.tvContactName);
        tvContactEmail = ViewBindings.findChildViewById(rootView, R.id.tvContactEmail);
        tvContactPhone = ViewBindings.findChildViewById(rootView, R.id.tvContactPhone);
        tvProductLinesTitle = ViewBindings.findChildViewById(rootView, R.id.tvProductLinesTitle);
        ivProductLinesArrow = ViewBindings.findChildViewById(rootView, R.id.ivProductLinesArrow);
        layoutProductLines = ViewBindings.findChildViewById(rootView, R.id.layoutProductLines);
        tvProductLines = ViewBindings.findChildViewById(rootView, R.id.tvProductLines);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SupplierDetailBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are dropped
        // until the caller attaches the view, for example as the activity's content view.
        return new SupplierDetailBinding((LinearLayout) inflater.inflate(R.layout.supplier_detail, null, false));
    }
}
