/*
 * Binds the views of the order list fragment layout into typed fields. bind looks up each required
 * child by id in a fixed order and builds the binding only if all of them are found. It keeps the
 * id currently being looked up in a variable, so a failure names the exact view that is missing.
 * The shimmer child is wrapped in its own nested binding instead of being stored as a plain view.
 * inflate creates the layout, optionally attaches it to a parent, and then hands it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

public final class OrderListFragmentBinding {
    public final AppCompatImageButton btnFilter;
    public final AppCompatCheckBox cbFilterAudits;
    public final AppCompatCheckBox cbFilterInspections;
    public final AppCompatCheckBox cbFilterLTs;
    public final SwitchCompat cbSurpriseAudit;
    public final AppCompatEditText etSearchOrder;
    public final Flow flowFilter;
    public final AppCompatImageButton ibClearSearch;
    public final ConstraintLayout layoutFilter;
    /**
     * Nested binding built from the shimmer child view, giving access to that layout's own
     * children.
     */
    public final LayoutShimmerBinding layoutShimmer;
    public final ListView listView;
    public final LinearLayoutCompat llSurpriseAuditFilter;
    /**
     * Root of the inflated layout; bind casts the view it receives to RelativeLayout to fill this
     * field.
     */
    public final RelativeLayout rootLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvEmptyMessage;
    public final TextView tvSearchResultCount;

    /**
     * Stores the views in the order bind finds them and does no checks of its own. Direct callers
     * must therefore pass views that are already resolved and not null.
     */
    public OrderListFragmentBinding(
            RelativeLayout relativeLayout,
            AppCompatImageButton appCompatImageButton,
            AppCompatCheckBox appCompatCheckBox,
            AppCompatCheckBox appCompatCheckBox2,
            AppCompatCheckBox appCompatCheckBox3,
            SwitchCompat switchCompat,
            AppCompatEditText appCompatEditText,
            Flow flow,
            AppCompatImageButton appCompatImageButton2,
            ConstraintLayout constraintLayout,
            LayoutShimmerBinding layoutShimmerBinding,
            ListView listView,
            LinearLayoutCompat linearLayoutCompat,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView textView,
            TextView textView2) {
        this.rootLayout = relativeLayout;
        this.btnFilter = appCompatImageButton;
        this.cbFilterAudits = appCompatCheckBox;
        this.cbFilterInspections = appCompatCheckBox2;
        this.cbFilterLTs = appCompatCheckBox3;
        this.cbSurpriseAudit = switchCompat;
        this.etSearchOrder = appCompatEditText;
        this.flowFilter = flow;
        this.ibClearSearch = appCompatImageButton2;
        this.layoutFilter = constraintLayout;
        this.layoutShimmer = layoutShimmerBinding;
        this.listView = listView;
        this.llSurpriseAuditFilter = linearLayoutCompat;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptyMessage = textView;
        this.tvSearchResultCount = textView2;
    }

    public static OrderListFragmentBinding bind(View view) {
        // Each step sets i before its lookup, so when the throw is reached i holds the id of the
        // first lookup that returned null. For example, if the filter button and audits checkbox
        // are found but the inspections checkbox is not, i is cbFilterInspections and the message
        // names that id.
        int i = R.id.btnFilter;
        AppCompatImageButton appCompatImageButton =
                (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btnFilter);
        if (appCompatImageButton != null) {
            i = R.id.cbFilterAudits;
            AppCompatCheckBox appCompatCheckBox =
                    (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.cbFilterAudits);
            if (appCompatCheckBox != null) {
                i = R.id.cbFilterInspections;
                AppCompatCheckBox appCompatCheckBox2 =
                        (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.cbFilterInspections);
                if (appCompatCheckBox2 != null) {
                    i = R.id.cbFilterLTs;
                    AppCompatCheckBox appCompatCheckBox3 =
                            (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.cbFilterLTs);
                    if (appCompatCheckBox3 != null) {
                        i = R.id.cbSurpriseAudit;
                        SwitchCompat switchCompat =
                                (SwitchCompat) ViewBindings.findChildViewById(view, R.id.cbSurpriseAudit);
                        if (switchCompat != null) {
                            i = R.id.etSearchOrder;
                            AppCompatEditText appCompatEditText =
                                    (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etSearchOrder);
                            if (appCompatEditText != null) {
                                // The flow helper is found under the id flow2 but stored in the
                                // field flowFilter.
                                i = R.id.flow2;
                                Flow flow = (Flow) ViewBindings.findChildViewById(view, R.id.flow2);
                                if (flow != null) {
                                    i = R.id.ibClearSearch;
                                    AppCompatImageButton appCompatImageButton2 =
                                            (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.ibClearSearch);
                                    if (appCompatImageButton2 != null) {
                                        i = R.id.layoutFilter;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutFilter);
                                        if (constraintLayout != null) {
                                            i = R.id.layoutShimmer;
                                            // Looked up as a plain View because it is passed on to
                                            // LayoutShimmerBinding.bind. Any exception that nested
                                            // bind throws propagates out of this method unchanged.
                                            View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.layoutShimmer);
                                            if (viewFindChildViewById != null) {
                                                LayoutShimmerBinding layoutShimmerBindingBind = LayoutShimmerBinding.bind(viewFindChildViewById);
                                                i = R.id.listView;
                                                ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
                                                if (listView != null) {
                                                    i = R.id.llSurpriseAuditFilter;
                                                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.llSurpriseAuditFilter);
                                                    if (linearLayoutCompat != null) {
                                                        i = R.id.swipeRefreshLayout;
                                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
                                                        if (swipeRefreshLayout != null) {
                                                            i = R.id.tvEmptyMessage;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvEmptyMessage);
                                                            if (textView != null) {
                                                                i = R.id.tvSearchResultCount;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSearchResultCount);
                                                                if (textView2 != null) {
                                                                    // Casts the root to RelativeLayout, so a layout with
                                                                    // any other root type fails here with
                                                                    // ClassCastException rather than with the
                                                                    // missing-view message.
                                                                    return new OrderListFragmentBinding((RelativeLayout) view, appCompatImageButton, appCompatCheckBox, appCompatCheckBox2, appCompatCheckBox3, switchCompat, appCompatEditText, flow, appCompatImageButton2, constraintLayout, layoutShimmerBindingBind, listView, linearLayoutCompat, swipeRefreshLayout, textView, textView2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the id is turned into its resource name so
        // the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * When z is true the inflated view is added to viewGroup, so viewGroup must then be non-null.
     */
    public static OrderListFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup as parent lets layout parameters be built from it, while attachToRoot
        // false defers attaching to the explicit addView below.
        View viewInflate = layoutInflater.inflate(R.layout.order_list_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
