/*
 * Full-screen dialog that lets the user pick exactly one ProductType from a three-level tree of
 * categories, families and types shown in a RecyclerView. The constructor only stores the source
 * list; onCreate inflates the binding and runs the first filter. Every search edit calls filter,
 * which rebuilds filteredCategories and expandedItems, and rebuildVisibleRows then flattens them
 * into visibleItems, the list the adapter reads by position. Row clicks either toggle entries in
 * expandedItems and re-flatten, or set selectedType, which the confirm button passes to the
 * listener. Methods that touch binding only work after onCreate.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;
import com.prinevel.v2.webservices.model.ProductType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductTypeDialog extends Dialog {
    /**
     * Null until onCreate, so filter, hasQuery and the count updaters must not run earlier.
     */
    public ProductDialogBinding binding;
    /**
     * With an empty query this holds the source category objects themselves; with a query it holds
     * new category and family copies that carry only matching children.
     */
    public ArrayList<ProductCategory> filteredCategories = new ArrayList<>();
    /**
     * Mixed ProductCategory, ProductFamily and ProductType rows; adapter positions index straight
     * into this list.
     */
    public ArrayList<Object> visibleItems = new ArrayList<>();
    /**
     * Categories and families whose children are shown, looked up with contains; filter clears it,
     * so each edit resets which rows are open.
     */
    public ArrayList<Object> expandedItems = new ArrayList<>();
    /**
     * Unfiltered tree; when null, filter returns without touching any list.
     */
    public List<ProductCategory> sourceCategories;

    public ProductAdapter adapter = new ProductAdapter();

    public OnProductTypeSelectedListener listener;
    /**
     * Always a type object from the source tree, because filtering adds types by reference; that
     * is why the checkbox can compare it with ==.
     */
    public ProductType selectedType = null;
    /**
     * The last family of each filtered category, whether expanded or not; binding uses it to hide
     * the divider under a group's final family block.
     */
    public ArrayList<ProductFamily> lastFamilies = new ArrayList<>();

    public interface OnProductTypeSelectedListener {
        void onProductTypeSelected(ProductType productType);
    }

    /**
     * Called here, rebuildVisibleRows sees an empty filteredCategories, so the list stays empty
     * until onCreate runs filter.
     */
    public ProductTypeDialog(List productCategories, Context context, OnProductTypeSelectedListener onProductTypeSelectedListener) {
        super(context, R.style.AppFullScreenDialogStyle);
        this.sourceCategories = productCategories;
        this.listener = onProductTypeSelectedListener;
        rebuildVisibleRows();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ProductDialogBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.cancelButton.setOnClickListener(this::onCancelClick);
        this.binding.confirmButton.setOnClickListener(this::onConfirmClick);
        this.binding.clearButton.setOnClickListener(this::onClearClick);
        this.binding.searchField.setOnEditorActionListener(this::onEditorAction);
        this.binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has text.
                binding.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit, including the empty text set by onClearClick.
                filter(s.toString());
            }
        });
        // On first show the text is empty, so this loads the whole tree collapsed except for the
        // path to selectedType, if one is set.
        filter(this.binding.searchField.getText().toString());
        updateSelectedCount();
    }

    /**
     * Type names are matched as case-insensitive substrings; category and family names are never
     * matched. Example: query "ink" on category A with F1 {"Ink Jet", "Toner"} and F2 {"Paper"}
     * gives a copy A' holding F1' {"Ink Jet"}; F2 is dropped, and A' and F1' are expanded.
     */
    public final void filter(String str) {
        if (sourceCategories == null) {
            return;
        }
        filteredCategories.clear();
        visibleItems.clear();
        expandedItems.clear();
        // An empty query restores the full tree and opens only the selected type's category and
        // family.
        if (TextUtils.isEmpty(str)) {
            filteredCategories.addAll(sourceCategories);
            // Expand the category and family of the current selection
            if (selectedType != null) {
                for (ProductCategory productCategory : filteredCategories) {
                    // Matched by id, since the category objects here are the source objects rather
                    // than copies.
                    if (productCategory.id.equals(selectedType.categoryId)) {
                        expandedItems.add(productCategory);
                        for (ProductFamily productFamily : productCategory.families) {
                            if (productFamily.id.equals(selectedType.familyId)) {
                                expandedItems.add(productFamily);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            String lowerCase = str.toLowerCase();
            for (ProductCategory sourceCategory : sourceCategories) {
                // Copies keep the source tree unchanged; a category or family is kept only if it
                // ends up with at least one matching child.
                ProductCategory matchedCategory = new ProductCategory(sourceCategory.id, sourceCategory.name);
                for (ProductFamily sourceFamily : sourceCategory.families) {
                    ProductFamily matchedFamily = new ProductFamily(sourceFamily.id, sourceFamily.name, sourceFamily.categoryId);
                    for (ProductType productType : sourceFamily.types) {
                        if (productType.name.toLowerCase().contains(lowerCase.toLowerCase())) {
                            matchedFamily.types.add(productType);
                        }
                    }
                    if (!matchedFamily.types.isEmpty()) {
                        matchedCategory.families.add(matchedFamily);
                    }
                }
                if (!matchedCategory.families.isEmpty()) {
                    filteredCategories.add(matchedCategory);
                }
            }
            // Every kept category and family is expanded so all matches are visible at once.
            expandedItems.addAll(filteredCategories);
            for (ProductCategory category : filteredCategories) {
                expandedItems.addAll(category.families);
            }
        }
        rebuildVisibleRows();
        adapter.notifyDataSetChanged();
        // Must come after rebuildVisibleRows, because the count is taken from visibleItems.
        updateResultCount();
    }

    @Override
    public void setTitle(int i) {
        // Resolves the string resource and hands it to the CharSequence overload.
        setTitle(getContext().getString(i));
    }

    // Flattens categories, expanded families and their types into the adapter rows
    public final void rebuildVisibleRows() {
        // A category row is always added; its families only when it is expanded; a family's types
        // only when both the family and its category are expanded. Example: expanded A with F1
        // expanded (t1, t2) and F2 collapsed gives rows A, F1, t1, t2, F2, and F2 goes into
        // lastFamilies.
        visibleItems.clear();
        lastFamilies.clear();
        for (ProductCategory productCategory : filteredCategories) {
            visibleItems.add(productCategory);
            if (expandedItems.contains(productCategory)) {
                for (ProductFamily productFamily : productCategory.families) {
                    visibleItems.add(productFamily);
                    if (expandedItems.contains(productFamily)) {
                        visibleItems.addAll(productFamily.types);
                    }
                }
            }
            if (productCategory.families.size() > 0) {
                lastFamilies.add(productCategory.families.get(productCategory.families.size() - 1));
            }
        }
    }

    public final boolean hasQuery() {
        // Reads the live field text, so it needs binding.
        return !TextUtils.isEmpty(this.binding.searchField.getText().toString());
    }

    /**
     * Counts only visible ProductType rows; the count is shown only while a query is active, when
     * every match is expanded, so it then equals the number of matching types.
     */
    public final void updateResultCount() {
        int i = 0;
        this.binding.resultCount.setVisibility(hasQuery() ? View.VISIBLE : View.GONE);
        Iterator it = visibleItems.iterator();
        while (it.hasNext()) {
            if (((Object) it.next()) instanceof ProductType) {
                i++;
            }
        }
        this.binding.resultCount.setText(getContext().getString(R.string.result_count, i));
    }

    public final void updateSelectedCount() {
        // Single selection, so the value shown is 0 or 1.
        this.binding.selectedCount.setText(getContext().getString(R.string.selected, selectedType != null ? 1 : 0));
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    public final void onClearClick(View view) {
        // Setting empty text fires the watcher, which hides this button and re-filters to the full
        // tree.
        this.binding.searchField.setText("");
    }

    public final void onConfirmClick(View view) {
        // Without a selection the dialog stays open and shows a prompt asking for a product type.
        if (this.selectedType == null) {
            AppUtils.createOkDialog(getContext(), null, getContext().getString(R.string.select_product_type), null);
            return;
        }
        this.listener.onProductTypeSelected(this.selectedType);
        dismiss();
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false and are left to the default
        // handling.
        if (actionId != 6) {
            return false;
        }
        AppUtils.hideKeyboardForEditText(this.binding.searchField, getContext());
        this.binding.searchField.clearFocus();
        return true;
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View divider;

        public TypeViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById( R.id.checkBox);
            this.divider = view.findViewById( R.id.vLine);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public ImageView dot;
        public View divider;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById( R.id.tvTitle);
            this.divider = view.findViewById( R.id.vLine);
            this.arrow = view.findViewById( R.id.ivArrow);
            this.dot = view.findViewById( R.id.dotView);
        }
    }

    public static class FamilyViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public ImageView dot;
        public View divider;
        public TextView title;

        public FamilyViewHolder(View view) {
            super(view);
            this.title = view.findViewById( R.id.tvTitle);
            // Families use a different divider view (vLine2) from categories.
            this.divider = view.findViewById( R.id.vLine2);
            this.arrow = view.findViewById( R.id.ivArrow);
            this.dot = view.findViewById( R.id.dotView);
        }
    }

    public class ProductAdapter extends RecyclerView.Adapter {
        ProductAdapter() {
        }

        @Override
        public int getItemCount() {
            return visibleItems.size();
        }

        @Override
        public int getItemViewType(int i) {
            Object obj = visibleItems.get(i);
            if (obj instanceof ProductCategory) {
                return 0;
            }
            if (obj instanceof ProductFamily) {
                return 1;
            }
            return obj instanceof ProductType ? 2 : 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (i == 0) {
                return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_category, viewGroup, false));
            }
            if (i == 1) {
                return new FamilyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_family, viewGroup, false));
            }
            if (i != 2) {
                return null;
            }
            return new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_type, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            RecyclerView.ViewHolder holder = viewHolder;
            int position = i;
            Object item = visibleItems.get(position);
            // Looking at the next row tells whether this row ends its category's block: when the
            // next row is absent or is another category, this row gets the closing background.
            Object nextItem = visibleItems.size() > position + 1 ? visibleItems.get(position + 1) : null;
            if (holder instanceof CategoryViewHolder) {
                ProductCategory productCategory = (ProductCategory) item;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Every row in the category that holds the selection gets the blue variant of its
                // background.
                boolean inSelectedCategory = selectedType != null && selectedType.categoryId.equals(productCategory.id);
                categoryViewHolder.title.setText(productCategory.name);
                holder.itemView.setOnClickListener((view) -> onCategoryClick(productCategory, view));
                // A category with nothing shown below it, either collapsed or without families,
                // gets the full stroked background and no divider.
                if (nextItem == null || (nextItem instanceof ProductCategory)) {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_blue_stroke_6dp : R.drawable.bg_cultured_stroke_6dp);
                    categoryViewHolder.divider.setVisibility(View.GONE);
                } else {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_product_line_top_blue : R.drawable.bg_product_line_top);
                    categoryViewHolder.divider.setVisibility(View.VISIBLE);
                }
                // The arrow is flipped while the row is expanded.
                categoryViewHolder.arrow.setRotation(expandedItems.contains(productCategory) ? 180.0f : 0.0f);
                categoryViewHolder.dot.setVisibility(inSelectedCategory ? View.VISIBLE : View.INVISIBLE);
            } else if (holder instanceof FamilyViewHolder) {
                ProductFamily productFamily = (ProductFamily) item;
                FamilyViewHolder familyViewHolder = (FamilyViewHolder) holder;
                boolean inSelectedCategory = selectedType != null && selectedType.categoryId.equals(productFamily.categoryId);
                familyViewHolder.title.setText(productFamily.name);
                holder.itemView.setOnClickListener((view) -> onFamilyClick(productFamily, view));
                if (nextItem == null || (nextItem instanceof ProductCategory)) {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_product_line_bottom_blue : R.drawable.bg_product_line_bottom);
                } else {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_product_line_side_blue : R.drawable.bg_product_line_side);
                }
                // lastFamilies is compared by equals, so only the very object added by
                // rebuildVisibleRows hides the divider.
                familyViewHolder.divider.setVisibility(lastFamilies.contains(productFamily) ? View.GONE : View.VISIBLE);
                familyViewHolder.arrow.setRotation(expandedItems.contains(productFamily) ? 180.0f : 0.0f);
                familyViewHolder.dot.setVisibility((selectedType == null || !selectedType.familyId.equals(productFamily.id)) ? View.INVISIBLE : View.VISIBLE);
            } else if (holder instanceof TypeViewHolder) {
                ProductType productType = (ProductType) item;
                TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
                boolean inSelectedCategory = selectedType != null && selectedType.categoryId.equals(productType.categoryId);
                typeViewHolder.checkBox.setText(productType.name);
                holder.itemView.setOnClickListener((view) -> onTypeClick(productType, view));
                // Reference equality, valid because filtered families keep the source type
                // objects.
                typeViewHolder.checkBox.setChecked(productType == selectedType);
                if (nextItem == null || (nextItem instanceof ProductCategory)) {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_product_line_bottom_blue : R.drawable.bg_product_line_bottom);
                } else {
                    holder.itemView.setBackgroundResource(inSelectedCategory ? R.drawable.bg_product_line_side_blue : R.drawable.bg_product_line_side);
                }
                // Hides the divider for types whose family id matches the last family of any
                // filtered category, not only the last family of their own category.
                Iterator it = lastFamilies.iterator();
                boolean inLastFamily = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((ProductFamily) it.next()).id.equals(productType.familyId)) {
                        inLastFamily = true;
                        break;
                    }
                }
                typeViewHolder.divider.setVisibility(inLastFamily ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Collapsing a category leaves its families in expandedItems, so reopening it restores
         * their open state until the next filter.
         */
        public final void onCategoryClick(ProductCategory productCategory, View view) {
            if (expandedItems.contains(productCategory)) {
                expandedItems.remove((Object) productCategory);
            } else {
                expandedItems.add(productCategory);
            }
            rebuildVisibleRows();
            adapter.notifyDataSetChanged();
        }

        public final void onFamilyClick(ProductFamily productFamily, View view) {
            if (expandedItems.contains(productFamily)) {
                expandedItems.remove((Object) productFamily);
            } else {
                expandedItems.add(productFamily);
            }
            rebuildVisibleRows();
            adapter.notifyDataSetChanged();
        }

        public final void onTypeClick(ProductType productType, View view) {
            // Only row state changes, not the row list, so no rebuild is needed; the full refresh
            // re-tints groups and moves the checkbox. Clicking the selected type again keeps it
            // selected.
            selectedType = productType;
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }
}
