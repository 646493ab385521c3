/*
 * Full-screen dialog that searches cities by text through WebServiceApi and lets the user pick at
 * most one, which goes to a CitySelectListener on confirm. Each edit of the search box leads to
 * requestCities, which cancels the running request and starts a new one. Results come back on the
 * main thread in onCitiesLoaded, which sorts them, refreshes the adapter and updates the count and
 * selection labels. No search is sent until setQuery gives a non-null query, and binding is null
 * until onCreate, so most view helpers check it first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.model.City;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CitySelectDialog extends Dialog {

    /**
     * Current results, sorted by name. It is final and refilled in place because the adapter reads
     * this same list.
     */
    public final ArrayList<City> cities = new ArrayList<>();
    public final CityAdapter adapter = new CityAdapter();

    public Activity activity;
    public CitySelectListener listener;
    public CitySelectBinding binding;
    /**
     * Compared by reference when rows are bound, and not cleared when new results load.
     */
    public City selectedCity = null;

    /**
     * Stays null until setQuery is called, and searchIfReady sends nothing while it is null.
     */
    @Nullable public String query = null;

    /**
     * The live search request, if any; onStart searches again only when this is null.
     */
    public Disposable searchJob;

    public CitySelectDialog(Activity activity, CitySelectListener listener) {
        super(activity, R.style.AppFullScreenDialogStyle);

        this.activity = activity;
        this.listener = listener;

        // Rebinds all rows every time the dialog is shown.
        setOnShowListener(this::onDialogShown);
    }

    public final void onDialogShown(DialogInterface dialog) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and passes the text to the CharSequence overload.
        setTitle(getContext().getString(titleId));
    }

    public void setQuery(String query) {
        // A null argument throws NullPointerException, and an unchanged query does nothing. A new
        // query clears the search box through the clear button once views exist, which can itself
        // start a search through the text watcher. It then drops the selection and searches with
        // empty text, and that last request cancels any earlier one.
        if (!query.equals(this.query)) {
            this.query = query;

            clickClearButton();
            selectedCity = null;
            searchIfReady("");
        }
    }

    /**
     * Errors are reported only when the host activity is a BaseActivity; otherwise they are
     * dropped.
     */
    public final void handleError(Throwable ex) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleError(ex);
        }
    }

    public final void clickClearButton() {
        if (binding == null) return;
        binding.clearButton.performClick();
    }

    public final void showProgress() {
        if (binding == null) return;
        binding.progressView.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        if (binding == null) return;
        binding.progressView.setVisibility(View.GONE);
    }

    public final void updateResultCount() {
        if (binding == null) return;
        // The count is shown only while the box has text, but its number is updated either way.
        binding.resultCountText.setVisibility(hasQueryText() ? View.VISIBLE : View.GONE);
        binding.resultCountText.setText(getContext().getString(R.string.result_count, cities.size()));
    }

    public final void updateSelectedLabel() {
        if (binding == null) return;
        // The string gets 0 or 1, since at most one city can be selected; confirm is enabled only
        // while one is.
        binding.selectedCountText.setText(getContext().getString(R.string.selected, selectedCity == null ? 0 : 1));
        binding.confirmButton.setEnabled(selectedCity != null);
    }

    public final boolean hasQueryText() {
        // Reads binding without a null check, so this must only run after onCreate.
        return !TextUtils.isEmpty(binding.searchEditText.getText().toString());
    }

    /**
     * The argument is the search text, passed on as the filter; nothing happens until a query is
     * set.
     */
    public final void searchIfReady(String className) {
        if (query == null) return;
        requestCities(className);
    }

    public final void requestCities(final String className) {
        // Cancelling first keeps a slower earlier response from overwriting newer results.
        if (searchJob != null && !searchJob.isDisposed()) {
            searchJob.dispose();
            searchJob = null;
        }

        showProgress();
        // Results switch to the main thread before the list and views are touched. The text goes
        // along so onCitiesLoaded can tell an empty search.
        searchJob = WebServiceApi.searchCities(query, className)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> onCitiesLoaded(className, cities), this::onLoadFailed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views exist only from here on; until now the binding-checked helpers did nothing.
        binding = CitySelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.cityList.setAdapter(adapter);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box has text.
                binding.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new search, cancelling the previous one.
                searchIfReady(s.toString());
            }
        });

        // The first search uses the current text and does nothing if setQuery has not run yet.
        searchIfReady(binding.searchEditText.getText().toString());
        updateSelectedLabel();
        updateResultCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A search cancelled by onStop is sent again when the dialog is shown again.
        if (searchJob == null && binding != null) {
            searchIfReady(binding.searchEditText.getText().toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field tells onStart to send the cancelled search again.
        if (searchJob != null && !searchJob.isDisposed()) {
            searchJob.dispose();
            searchJob = null;
        }
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public final void onConfirmClick(View v) {
        // Confirm without a selection shows a message and keeps this dialog open.
        if (selectedCity == null) {
            AppUtils.createOkDialog(getContext(),
                    null,
                    getContext().getString(R.string.please_select_city),
                    null);
            return;
        }

        // The listener is called before the dialog is dismissed.
        listener.onCitySelected(selectedCity);
        dismiss();
    }

    public final void onClearClick(View v) {
        binding.searchEditText.setText("");
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard, drops focus and consumes the action; other actions fall through
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils.hideKeyboardForEditText(binding.searchEditText, getContext());
            binding.searchEditText.clearFocus();
            return true;
        }
        return false;
    }

    public final void onCitiesLoaded(String className, List<City> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        // The sort ignores case, so "Amsterdam", "berlin", "Cairo" keep that order, where a
        // case-sensitive sort would put "berlin" last.
        Collections.sort(this.cities, (a, b) -> a.name.compareToIgnoreCase(b.name));

        // With no search text, a single result is selected automatically.
        if ((className == null || className.isEmpty()) && this.cities.size() == 1) {
            selectedCity = this.cities.get(0);
        }

        // A previous selection stays set even when it is not among the new results.
        adapter.notifyDataSetChanged();
        updateResultCount();
        updateSelectedLabel();

        hideProgress();
    }

    public final void onLoadFailed(Throwable ex) {
        // Progress is hidden before the error is reported.
        hideProgress();
        handleError(ex);
    }

    /**
     * Holds the title view of one result row.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public CityViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Inner class, so it reads the dialog's cities and selectedCity directly.
     */
    public class CityAdapter extends RecyclerView.Adapter<CityViewHolder> {

        public final void onItemClick(City city, View view) {
            // Rebinds every row so the old highlight clears and the new one shows.
            selectedCity = city;
            notifyDataSetChanged();
            updateSelectedLabel();
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
            City item = cities.get(position);
            holder.title.setText(item.name);
            // Reference comparison: only the exact object held in selectedCity is highlighted.
            holder.itemView.setBackgroundResource(item == selectedCity ?
                    R.drawable.bg_frenchblue_stroke : R.drawable.bg_gainsboro_gray_stroke_6dp );
            // Reset on each bind so a recycled row selects the city it now shows.
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        }

        @NonNull
        @Override
        public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the item_guideline layout, from which the holder looks up tvTitle.
            return new CityViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_guideline, parent, false));
        }
    }

    /**
     * Called once, with the chosen city, when the user confirms.
     */
    public interface CitySelectListener {
        void onCitySelected(City city);
    }
}
