/*
 * Binds the views of the product lines selection dialog layout into typed fields. bind resolves
 * eleven children by id in a fixed order and returns a binding only if every lookup succeeds.
 * Otherwise it throws with the resource name of the first id not found. The two inflate overloads
 * create the layout, attach it only on request, and then pass it to bind; the one-argument form
 * inflates with no parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

public final class ProductLinesSelectionDialogBinding {
    public final AppCompatImageButton btnClearSearch;
    /**
     * Despite its name, this view is bound as a TextView, not a button.
     */
    public final TextView btnClearSelection;
    public final AppCompatImageButton btnClose;
    public final AppCompatButton btnDone;
    public final CheckBox btnSelectAllSearchResults;
    public final AppCompatEditText etSearch;
    public final RecyclerView recyclerView;
    /**
     * Root of the inflated layout, taken from the view handed to bind and cast to FrameLayout.
     */
    public final FrameLayout rootLayout;
    public final TextView tvSearchResultCount;
    public final TextView tvSelectedCount;
    public final TextView tvTitle;

    /**
     * Assigns the views in the order bind resolves them and performs no null checks. Callers
     * outside bind must supply complete, non-null views.
     */
    public ProductLinesSelectionDialogBinding(
            FrameLayout frameLayout,
            AppCompatImageButton appCompatImageButton,
            TextView textView,
            AppCompatImageButton appCompatImageButton2,
            AppCompatButton appCompatButton,
            CheckBox checkBox,
            AppCompatEditText appCompatEditText,
            RecyclerView recyclerView,
            TextView textView2,
            TextView textView3,
            TextView textView4) {
        this.rootLayout = frameLayout;
        this.btnClearSearch = appCompatImageButton;
        this.btnClearSelection = textView;
        this.btnClose = appCompatImageButton2;
        this.btnDone = appCompatButton;
        this.btnSelectAllSearchResults = checkBox;
        this.etSearch = appCompatEditText;
        this.recyclerView = recyclerView;
        this.tvSearchResultCount = textView2;
        this.tvSelectedCount = textView3;
        this.tvTitle = textView4;
    }

    public static ProductLinesSelectionDialogBinding bind(View view) {
        // i is reassigned before every lookup, so at the throw it identifies the first missing
        // view. For example, if the close button is absent, i is btnClose and the message reports
        // that name.
        int i = R.id.btnClearSearch;
        AppCompatImageButton appCompatImageButton =
                (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btnClearSearch);
        if (appCompatImageButton != null) {
            i = R.id.btnClearSelection;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btnClearSelection);
            if (textView != null) {
                i = R.id.btnClose;
                AppCompatImageButton appCompatImageButton2 =
                        (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btnClose);
                if (appCompatImageButton2 != null) {
                    i = R.id.btnDone;
                    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnDone);
                    if (appCompatButton != null) {
                        i = R.id.btnSelectAllSearchResults;
                        // The select-all control is bound as a CheckBox, matching its use as a
                        // toggle rather than a plain button.
                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.btnSelectAllSearchResults);
                        if (checkBox != null) {
                            i = R.id.etSearch;
                            AppCompatEditText appCompatEditText =
                                    (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etSearch);
                            if (appCompatEditText != null) {
                                i = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                if (recyclerView != null) {
                                    i = R.id.tvSearchResultCount;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSearchResultCount);
                                    if (textView2 != null) {
                                        i = R.id.tvSelectedCount;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectedCount);
                                        if (textView3 != null) {
                                            i = R.id.tvTitle;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                            if (textView4 != null) {
                                                // Cast of the root to FrameLayout; a layout whose
                                                // root is a different type fails here with
                                                // ClassCastException.
                                                return new ProductLinesSelectionDialogBinding((FrameLayout) view, appCompatImageButton, textView, appCompatImageButton2, appCompatButton, checkBox, appCompatEditText, recyclerView, textView2, textView3, textView4);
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
        // Only reached when one of the lookups returned null; getResourceName turns the numeric id
        // into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the root view that bind received.
     */
    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout parameters from
     * a container.
     */
    public static ProductLinesSelectionDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true the view is added to viewGroup after inflating, which requires viewGroup to be
     * non-null.
     */
    public static ProductLinesSelectionDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only to build layout parameters; attachToRoot is false so that
        // attaching stays under the control of z.
        View viewInflate = layoutInflater.inflate(R.layout.product_lines_selection_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
