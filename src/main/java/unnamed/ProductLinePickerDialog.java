/*
 * Shows every category as a bold header followed by checkbox rows for its product lines, narrowed
 * by the search text. The selected flag on each SubCategory is the only selection state: row taps,
 * clear and select-all write it directly, and refresh recounts it and redraws. onStart snapshots
 * the flags, and any cancel, including Close, rolls them back to that snapshot through
 * restoreSelection. Done passes the current selection on and dismisses without rolling back.
 * onCreate must run before filter or refresh, since both read the binding.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.de.Category;
import com.prinevel.de.SubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen multi-select of product lines, grouped under their categories and searched by name.
 * The choice is kept in the subcategories' selected flags: Done hands the selected ones to the
 * listener, closing restores the flags as they were when the dialog was shown.
 */
public class ProductLinePickerDialog extends Dialog {
    public final List<Category> categories;
    public final OnProductLinesSelectedListener listener;
    public ProductLinesSelectionDialogBinding binding;
    /** The rows shown: each Category with a match, followed by its matching SubCategory rows. */
    public final List<Object> rows = new ArrayList<>();
    public final RowAdapter adapter = new RowAdapter();
    /**
     * Filled by onStart each time the dialog is shown; restoreSelection sets each flag true
     * exactly when its SubCategory is in this list, as judged by contains.
     */
    public List<SubCategory> selectedOnShow = new ArrayList<>();

    public ProductLinePickerDialog(List<Category> categories, Context context, OnProductLinesSelectedListener listener) {
        super(context, R.style.AppFullScreenDialogStyle);
        this.categories = categories;
        this.listener = listener;
        setOnCancelListener(dialog -> restoreSelection());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductLinesSelectionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());
        binding.tvTitle.setText(R.string.product_lines);
        binding.recyclerView.setAdapter(adapter);
        binding.btnClose.setOnClickListener(v -> cancel());
        binding.btnDone.setOnClickListener(v -> {
            listener.onProductLinesSelected(getSelected());
            // dismiss, not cancel, so the cancel listener does not run and the new flags stay.
            dismiss();
        });
        binding.btnClearSearch.setOnClickListener(v -> binding.etSearch.setText(""));
        // Applies setSelectionAll(false) to every category, not only to those with rows shown
        // under the current search.
        binding.btnClearSelection.setOnClickListener(v -> {
            for (Category category : categories) {
                category.setSelectionAll(false);
            }
            refresh();
        });
        // Sets only the product lines currently shown to the button's new checked state; lines
        // hidden by the search keep their flags. refresh then sets the button again from the
        // flags.
        binding.btnSelectAllSearchResults.setOnClickListener(v -> {
            for (Object row : rows) {
                if (row instanceof SubCategory) {
                    ((SubCategory) row).selected = binding.btnSelectAllSearchResults.isChecked();
                }
            }
            refresh();
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Taken before filter, so the snapshot holds the flags exactly as they are at each
        // showing, including choices kept from an earlier Done.
        selectedOnShow = getSelected();
        filter();
    }

    public final List<SubCategory> getSelected() {
        List<SubCategory> selected = new ArrayList<>();
        for (Category category : categories) {
            for (SubCategory subCategory : category.subcategory_array) {
                if (subCategory.selected) {
                    selected.add(subCategory);
                }
            }
        }
        return selected;
    }

    public final void restoreSelection() {
        for (Category category : categories) {
            for (SubCategory subCategory : category.subcategory_array) {
                subCategory.selected = selectedOnShow.contains(subCategory);
            }
        }
    }

    /**
     * Rebuilds the rows from the search text; a category shows only with matching product lines.
     */
    public final void filter() {
        // Trimmed, so a query of only spaces is passed on as empty and hides the clear button and
        // the result count.
        String query = binding.etSearch.getText().toString().trim();
        rows.clear();
        int count = 0;
        for (Category category : categories) {
            List<SubCategory> matches = category.filter(query);
            // category.filter decides what matches; a category with no matches is left out, header
            // included, and count adds up only the product lines.
            if (!matches.isEmpty()) {
                rows.add(category);
                rows.addAll(matches);
                count += matches.size();
            }
        }
        boolean searching = !TextUtils.isEmpty(query);
        binding.btnClearSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        binding.tvSearchResultCount.setText(searching ? getContext().getString(R.string.result_count, count) : "");
        refresh();
    }

    public final void refresh() {
        // Starts false when no rows are shown, so an empty result never shows the select-all box
        // as checked; otherwise any unselected shown line unchecks it. E.g. rows [header, selected
        // line, unselected line] give false.
        boolean allShownSelected = rows.size() > 0;
        for (Object row : rows) {
            if (row instanceof SubCategory && !((SubCategory) row).selected) {
                allShownSelected = false;
            }
        }
        binding.btnSelectAllSearchResults.setChecked(allShownSelected);
        binding.tvSelectedCount.setText(getContext().getString(R.string.selected, getSelected().size()));
        adapter.notifyDataSetChanged();
    }

    public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a category header and 1 a product line; onCreateViewHolder and
            // onBindViewHolder rely on this split to cast the view and the row.
            return rows.get(position) instanceof Category ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = viewType == 0 ? new TextView(parent.getContext()) : new CheckBox(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 0) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setPadding(0, 24, 0, 8);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof Category) {
                ((TextView) holder.itemView).setText(((Category) row).category_name);
                return;
            }
            SubCategory subCategory = (SubCategory) row;
            CheckBox checkBox = (CheckBox) holder.itemView;
            checkBox.setText(subCategory.subcategory_name);
            checkBox.setChecked(subCategory.selected);
            // An OnClickListener, not a checked-change listener, so the setChecked above does not
            // write back during binding; setting it on each bind points a recycled row at its
            // current SubCategory.
            checkBox.setOnClickListener(v -> {
                subCategory.selected = checkBox.isChecked();
                refresh();
            });
        }
    }

    public interface OnProductLinesSelectedListener {
        void onProductLinesSelected(List<SubCategory> selected);
    }
}
