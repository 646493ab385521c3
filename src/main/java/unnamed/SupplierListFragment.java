/*
 * Shows a user's suppliers in a searchable list, in one of two modes chosen from the launching
 * intent's "startFrom" extra. In supplier mode (any value except "MoreFragment") the user picks
 * one supplier, and its detail is fetched and posted as a fragment result to the parent fragment.
 * In the other mode, tapping an item opens a detail screen, and the list reloads when that screen
 * returns OK. loadSuppliers fills allSuppliers from the web service, and displayedSuppliers, which
 * is shared with the adapter, is rebuilt from it by filtering, by the recent view or as a full
 * copy. selectedSupplier drives the adapter highlight, the Add button and the count text.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.ui.SupplierDetailActivity;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.supplier.AISupplier;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.webservices.factory.SupplierPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SupplierListFragment extends BaseFragment implements View.OnClickListener, SupplierPreviewAdapter.OnPreviewActionListener {

    public EditText searchEditText;
    public SupplierPreviewAdapter supplierAdapter;
    public TextView resultCountView;
    public ListView listView;
    public TextView emptyMessageView;
    public View backButtonView;
    public View createSupplierButton;
    public View addSupplierButton2;
    public View addSupplierButton;
    /**
     * The supplier whose detail was last requested or returned. After a load it is reset to null
     * if its id is no longer among allSuppliers.
     */
    public SupplierPreview currentSupplier;
    public TextView recentlyLabelView;
    /**
     * Read from the activity intent. Null, or any value other than "MoreFragment" compared
     * case-insensitively, means supplier mode.
     */
    public String startFrom;
    public AddSupplierDialog addSupplierDialog;
    /**
     * Set to true only in onCreateView in supplier mode and never reset. Reloads pass it to
     * loadSuppliers as the refresh flag.
     */
    public boolean selectionMode;
    /**
     * The single highlighted item in supplier mode; onItemSelected compares it by reference to
     * toggle it off.
     */
    public SupplierPreview selectedSupplier;
    public TextView selectedCountView;
    public TextView pageTitleView;
    public TextView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Full result of the last successful load, replaced whole each time.
     */
    public ArrayList<SupplierPreview> allSuppliers = new ArrayList<>();
    /**
     * The adapter holds this list, so it is changed in place and each change needs
     * notifyDataSetChanged.
     */
    public ArrayList<SupplierPreview> displayedSuppliers = new ArrayList<>();
    // Most recently updated suppliers first
    public Comparator<SupplierPreview> supplierComparator = (o1, o2) ->
            Long.compare(o2.updateDateUnixTimestamp,  o1.updateDateUnixTimestamp);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode is fixed at creation from the host activity's intent. A missing extra gives
        // null, which isSupplierMode treats as supplier mode.
        Intent intent = getActivity().getIntent();
        startFrom = intent.getStringExtra("startFrom");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_order_list_supplier_fragment, container, false);
        searchEditText = view.findViewById(R.id.etSearchSupplier);
        resultCountView = view.findViewById(R.id.tvResultCount);
        backButtonView = view.findViewById(R.id.btnBack);
        // The page title is looked up inside the back button view, not in the root view.
        pageTitleView = backButtonView.findViewById(R.id.tvPageTitle);
        titleView = view.findViewById(R.id.tvTitle);
        addSupplierButton2 = view.findViewById(R.id.btnAdd2);
        createSupplierButton = view.findViewById(R.id.btnCreate);
        addSupplierButton = view.findViewById(R.id.btnAdd);
        recentlyLabelView = view.findViewById(R.id.tvRecentlyLabel);
        selectedCountView = view.findViewById(R.id.tvSelectedCount);
        // Tapping outside the list hides the keyboard.
        view.findViewById(R.id.container).setOnClickListener(this::onContainerClick);
        ImageButton clearSearchButton = view.findViewById(R.id.ibClearSearch);
        clearSearchButton.setOnClickListener(this::onClearSearchClick);
        emptyMessageView = view.findViewById(R.id.tvEmptyMessage);
        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        listView = view.findViewById(R.id.lvBookingOrderListSupplier);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Supplier mode uses supplier_list_item, shows the selected count and the Add and Create
        // buttons, and delays its first load by 300 ms with refresh = true so the recent view
        // appears. The other mode loads the full list at once.
        if (isSupplierMode()) {
            selectionMode = true;
            selectedCountView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.supplier);
            backButtonView.setVisibility(View.GONE);
            addSupplierButton2.setVisibility(View.GONE);
            addSupplierButton.setVisibility(View.VISIBLE);
            createSupplierButton.setVisibility(View.VISIBLE);
            supplierAdapter = new SupplierPreviewAdapter(getContext(), displayedSuppliers, R.layout.supplier_list_item, this);
            view.postDelayed(this::onDelayedRefresh, 300);
        } else {
            selectedCountView.setVisibility(View.GONE);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cultured));
            pageTitleView.setText(R.string.suppliers);
            titleView.setVisibility(View.GONE);
            createSupplierButton.setVisibility(View.GONE);
            addSupplierButton.setVisibility(View.GONE);
            searchEditText.setBackgroundResource(R.drawable.bg_white_rouded);
            supplierAdapter = new SupplierPreviewAdapter(getContext(), displayedSuppliers, R.layout.supplier_list_item2, this);
            loadSuppliers(false);
        }

        listView.setAdapter(supplierAdapter);

        backButtonView.setOnClickListener(this::onBackClick);

        // The clear button is visible only while there is text, and every change refilters the
        // list.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearSearchButton.setVisibility(TextUtils.isEmpty(searchEditText.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterSuppliers(editable.toString());
            }
        });

        createSupplierButton.setOnClickListener(this);
        addSupplierButton.setOnClickListener(this);
        // Add starts disabled; refreshSelection enables it once a supplier is selected.
        addSupplierButton.setEnabled(false);
        addSupplierButton2.setOnClickListener(this);
        // getViewLifecycleOwner exists only once the view is created, so the listener is
        // registered here and is removed when the view is destroyed.
        registerResultListener();
        updateSelectedCount();

        return view;
    }

    public final void onDelayedRefresh() {
        loadSuppliers(true);
    }

    /**
     * The swipe spinner is turned off at once, then the list reloads with selectionMode as the
     * refresh flag, so supplier mode returns to the recent view.
     */
    public final void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        loadSuppliers(selectionMode);
    }

    private void onContainerClick(View v) {
        AppUtils.hideKeyboardForView(searchEditText);
    }

    public final boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils.hideKeyboardForEditText(searchEditText, getContext());
            searchEditText.clearFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 is the request code onItemSelected uses for the detail screen. A RESULT_OK reply
        // reloads the full list with refresh = false.
        if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            loadSuppliers(false);
        }
    }

    private void onClearSearchClick(View v) {
        searchEditText.setText("");
    }

    private void onBackClick(View v) {
        AppUtils.hideKeyboardForEditText(searchEditText, getActivity());
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        // btnAdd confirms the selection: setCurrentSupplier fetches its detail and
        // openSupplierDetail stores its id. btnAdd2 and btnCreate both open the add dialog.
        switch (view.getId()) {
            case R.id.btnAdd:
                setCurrentSupplier(selectedSupplier);
                openSupplierDetail(selectedSupplier);
                break;
            case R.id.btnAdd2:
            case R.id.btnCreate:
                showAddSupplierDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any spinner before the view is torn down.
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // swipeRefreshLayout is null until onCreateView has run, so this check lets hideLoading
        // run before then.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        loadSuppliers(selectionMode);
    }

    public final void clearSearch() {
        // Setting null text fires the watcher, which calls filterSuppliers("") and rebuilds
        // displayedSuppliers: the recent view in supplier mode, or the full list otherwise.
        searchEditText.setText(null);
        searchEditText.clearFocus();
        AppUtils.hideKeyboardForEditText(searchEditText, getContext());
    }

    public final boolean isSupplierMode() {
        // equalsIgnoreCase returns false for null, so a missing startFrom counts as supplier mode.
        return !"MoreFragment".equalsIgnoreCase(startFrom);
    }

    public final void showAddSupplierDialog() {
        Analytics.logEvent("add_supplier", null);
        addSupplierDialog = new AddSupplierDialog();
        // The dialog is kept in a field so that onSupplierDetailResult can dismiss it.
        addSupplierDialog.config.supplierMode = isSupplierMode();
        addSupplierDialog.show(getChildFragmentManager(), "add_supplier");
    }

    private void registerResultListener() {
        // Results under "rqstsp1" on the child manager arrive at onSupplierDetailResult. The
        // detail is then sent on under the separate key "rqstsp" in showSupplierDetailResult.
        getChildFragmentManager().setFragmentResultListener("rqstsp1", getViewLifecycleOwner(), this::onSupplierDetailResult);
    }

    public final void onSupplierDetailResult(String requestKey, Bundle result) {
        // The field is null if the dialog was never shown.
        if (addSupplierDialog != null) {
            addSupplierDialog.dismiss();
        }
        if (isSupplierMode()) {
            // The returned supplier becomes both current and selected, and setCurrentSupplier
            // fetches its detail. clearSearch then rebuilds the recent view, with the new
            // selection placed first.
            currentSupplier = (SupplierPreview) result.getSerializable("SUPPLIER_DETAIL_INFO");
            selectedSupplier = currentSupplier;
            supplierAdapter.selectedPreview = selectedSupplier;
            setCurrentSupplier(currentSupplier);
            refreshSelection();
            updateSelectedCount();
            clearSearch();
        } else {
            // Outside supplier mode the whole list is reloaded instead.
            loadSuppliers(selectionMode);
        }
    }

    public final void loadSuppliers(boolean refresh) {
        hideEmptyMessage();

        // Fetches suppliers and converts each AISupplier to a preview. They are sorted newest
        // update first. The country list is then fetched to fill blank countryName values
        // before results come back on MainThreadScheduler, where allSuppliers is replaced.
        requestHelper.add(WebServiceApi.getSuppliers(UserSession.getInstance().getToken(getContext()).userId)
                .subscribeOn(SchedulerProvider.io())
                .flatMapIterable(x -> x)
                .map(supplier -> ((AISupplier) supplier).toSupplierPreview())
                .toList()
                .toObservable()
                .flatMap(x -> {
                    // The collected list is sorted in place before the country lookup, so the copy
                    // emitted below keeps the newest-first order.
                    Collections.sort(x, supplierComparator);
                    // Labels are filled only where countryName is empty, so names already set by
                    // toSupplierPreview are kept. A supplier with no matching country keeps a null
                    // countryName.
                    return WebServiceApi.getCountries().map(country -> {
                        for (SupplierPreview preview : x) {
                            if (TextUtils.isEmpty(preview.countryName)) {
                                preview.countryName = findCountryLabel(preview.country, country);
                            }
                        }
                        return new ArrayList<>(x);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    result -> {
                        // allSuppliers must be replaced first, because applyLoadedSuppliers reads
                        // allSuppliers rather than its result argument.
                        allSuppliers.clear();
                        allSuppliers.addAll(result);
                        applyLoadedSuppliers(refresh, result);
                    },
                    this::handleError, this::hideLoading
                )
        );
    }

    /**
     * Linear search by id. Returns null for an empty id or when no country matches.
     */
    public final String findCountryLabel(String countryId, List<Country> rawCountries) {
        if (TextUtils.isEmpty(countryId)) {
            return null;
        }
        for (Country country : rawCountries) {
            if (country.id.equals(countryId)) {
                return country.label;
            }
        }
        return null;
    }

    public final void applyLoadedSuppliers(boolean refresh, ArrayList<SupplierPreview> result) {
        // clearSearch fires the watcher, which rebuilds the list by mode. The list is then cleared
        // again, so the refresh flag decides what is finally shown; for example, refresh = false
        // in supplier mode shows every supplier.
        clearSearch();
        displayedSuppliers.clear();
        if (refresh) {
            showRecentSuppliers();
        } else {
            displayedSuppliers.addAll(allSuppliers);
        }
        // An empty load shows the empty message; loadSuppliers hid it before the request.
        if (allSuppliers.size() == 0) {
            showEmptyMessage();
        }
        // currentSupplier is kept only if a loaded supplier has the same id; for example, after
        // that supplier is deleted it becomes null.
        if (currentSupplier != null) {
            boolean found = false;
            for (SupplierPreview preview : allSuppliers) {
                if (preview.supplierId.equals(currentSupplier.supplierId)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                currentSupplier = null;
            }
        }
        // An existing selection is kept even when it is missing from the new list. Only a null
        // selection falls back to currentSupplier.
        if (selectedSupplier == null) {
            selectedSupplier = currentSupplier;
        }
        refreshSelection();
        updateSelectedCount();
    }

    /**
     * Matches by a case-insensitive substring test on supplierName, country or city, lowercased
     * with Locale.US. For example, "par" matches a supplier whose city is "Paris".
     */
    public final void filterSuppliers(String query) {
        displayedSuppliers.clear();
        boolean hasQuery = !TextUtils.isEmpty(query);
        resultCountView.setVisibility(hasQuery ? View.VISIBLE : View.INVISIBLE);
        if (hasQuery) {
            recentlyLabelView.setVisibility(View.INVISIBLE);
        }
        if (query.length() > 0) {
            query = query.toLowerCase(Locale.US);
            for (SupplierPreview preview : allSuppliers) {
                boolean supplierNameMatch = preview.supplierName != null && preview.supplierName.toLowerCase(Locale.US).contains(query);
                boolean countryMatch = preview.country != null && preview.country.toLowerCase(Locale.US).contains(query);
                boolean cityMatch = preview.city != null && preview.city.toLowerCase(Locale.US).contains(query);
                if (supplierNameMatch || countryMatch || cityMatch) {
                    displayedSuppliers.add(preview);
                }
            }
        } else if (selectionMode) {
            showRecentSuppliers();
        } else {
            displayedSuppliers.addAll(allSuppliers);
        }
        // The count text reflects the rebuilt list, so it shows 0 when nothing matches.
        resultCountView.setText(AppUtility.formatResultCount(getResources(), displayedSuppliers.size()));
        supplierAdapter.notifyDataSetChanged();
        updateRecentVisibility();
    }

    public final void showEmptyMessage() {
        emptyMessageView.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyMessage() {
        emptyMessageView.setVisibility(View.GONE);
    }

    // Shows up to three suppliers: the selected one, then recently used ones, then the rest
    public final void showRecentSuppliers() {
        recentlyLabelView.setVisibility(View.VISIBLE);
        resultCountView.setVisibility(View.INVISIBLE);
        displayedSuppliers.clear();
        // The selection goes first, even if it is not in allSuppliers.
        if (selectedSupplier != null) {
            displayedSuppliers.add(selectedSupplier);
        }
        // Recent previews from PreferenceStore are matched to loaded ones with equals, and the
        // instance from allSuppliers is the one added. Recent entries that are not loaded, or
        // already shown, are skipped.
        for (SupplierPreview preview : PreferenceStore.getRecentSupplierPreviews(getContext())) {
            if (displayedSuppliers.size() >= 3) {
                break;
            }
            for (SupplierPreview previewInList : allSuppliers) {
                if (preview.equals(previewInList) && !displayedSuppliers.contains(previewInList)) {
                    displayedSuppliers.add(previewInList);
                    break;
                }
            }
        }
        // Any free slots are filled in allSuppliers order, newest update first. For example, a
        // selection plus one matching recent supplier leaves room for one more.
        if (displayedSuppliers.size() >= 3) {
            return;
        }
        for (SupplierPreview previewInList : allSuppliers) {
            if (displayedSuppliers.contains(previewInList)) {
                continue;
            }
            displayedSuppliers.add(previewInList);
            if (displayedSuppliers.size() >= 3) {
                return;
            }
        }
    }

    /**
     * Outside supplier mode the recent label is never shown. It is INVISIBLE while the result
     * count is visible, keeping its space, and GONE otherwise.
     */
    public final void updateRecentVisibility() {
        if (isSupplierMode()) {
            return;
        }
        recentlyLabelView.setVisibility(resultCountView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    /**
     * A null supplier only clears the field. Otherwise the supplier's detail is fetched when there
     * is a parent fragment.
     */
    public final void setCurrentSupplier(SupplierPreview supplier) {
        currentSupplier = supplier;

        if (supplier == null) {
            return;
        }
        // showSupplierDetailResult posts to the parent fragment's manager, so without a parent no
        // request is made.
        if (getParentFragment() == null) {
            return;
        }
        loadSupplierDetail(supplier.supplierId);
    }

    /**
     * Saves a new preview that holds only the supplier id as the current one in PreferenceStore. A
     * null supplier is ignored.
     */
    public final void openSupplierDetail(SupplierPreview supplier) {
        if (supplier == null) {
            return;
        }
        SupplierPreview savedSupplier = new SupplierPreview();
        savedSupplier.supplierId = supplier.supplierId;
        PreferenceStore.saveCurrentSupplierPreview(AiApplication.getAppContext(), savedSupplier);
    }

    @Override
    public void onItemSelected(SupplierPreview supplier) {
        if (isSupplierMode()) {
            // Tapping the selected item again clears the selection. The comparison is by
            // reference, so the same instance must come back from the adapter.
            if (selectedSupplier == supplier) {
                selectedSupplier = null;
            } else {
                selectedSupplier = supplier;
            }
            refreshSelection();
            updateSelectedCount();
        } else {
            // Outside supplier mode a tap opens the detail screen with request code 501, which
            // onActivityResult handles.
            Intent intent = SupplierDetailActivity.createIntent(getContext(), supplier.supplierId);
            startActivityForResult(intent, 501);
        }
    }

    public final void refreshSelection() {
        if (isSupplierMode()) {
            // The Add button and the adapter highlight follow the selection only in supplier mode;
            // the list is redrawn in both modes.
            addSupplierButton.setEnabled(selectedSupplier != null);
            supplierAdapter.selectedPreview = selectedSupplier;
        }
        supplierAdapter.notifyDataSetChanged();
    }

    public final void updateSelectedCount() {
        // The view is null before onCreateView has run.
        if (selectedCountView == null) {
            return;
        }
        // At most one supplier is selected, so the count is 0 or 1.
        int count = selectedSupplier != null ? 1 : 0;
        selectedCountView.setText(getContext().getString(R.string.selected, count));
    }

    @Override
    public void onDeleteRequested(SupplierPreview supplier) {
        // Logs the request and asks for confirmation naming the supplier. onDeleteConfirmed
        // deletes only on the positive button, so cancel does nothing.
        Analytics2.logEvent("BtnDeleteSupplier", getScreenName());
        AppUtils.createOkCancelDialog(
                getActivity(), getString(R.string.delete_supplier_confirmation_title),
                getString(R.string.delete_supplier_confirmation_msg, supplier.supplierName),
                (dialogInterface, i) -> {
                    onDeleteConfirmed(supplier, dialogInterface, i);
                });
    }

    public final void onDeleteConfirmed(SupplierPreview supplier, DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            deleteSupplier(supplier);
        }
    }

    public final void deleteSupplier(SupplierPreview supplier) {
        // Loading shows until completion or handleError. A true reply reloads with refresh =
        // false, so supplier mode then shows every supplier instead of the recent view.
        showLoading();

        requestHelper.add(WebServiceApi.deleteSupplier(UserSession.getInstance().getToken(getContext()).userId, supplier.supplierId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSucceeded, this::handleError, this::hideLoading)
        );
    }

    public final void onDeleteSucceeded(Boolean result) {
        // A false reply leaves the list as it is.
        if (result) {
            loadSuppliers(false);
        }
    }

    /**
     * Fetches the full detail for one supplier, delivered to showSupplierDetailResult on the main
     * thread.
     */
    private void loadSupplierDetail(String supplierId) {
        showLoading();

        requestHelper.add(WebServiceApi.getSupplier(
                UserSession.getInstance().getToken(getContext()).userId,
                supplierId
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::showSupplierDetailResult,
                    this::handleError, this::hideLoading
                )
        );
    }

    public final void showSupplierDetailResult(AISupplierDetailBean supplierDetail2) {
        Bundle bundle = new Bundle();
        // currentSupplier is read when the reply arrives, not when the request was made.
        bundle.putSerializable("SUPPLIER_PREVIEW", currentSupplier);
        bundle.putSerializable("SUPPLIER_DETAIL_INFO", supplierDetail2);
        // The result goes to the parent fragment's own parent manager under "rqstsp", together
        // with the preview and the detail.
        Fragment detailFragment = getParentFragment();
        detailFragment.getParentFragmentManager().setFragmentResult("rqstsp", bundle);
    }

    /**
     * Resets the highlighted item to the confirmed currentSupplier and redraws the list.
     */
    public void restoreSelection() {
        selectedSupplier = currentSupplier;
        refreshSelection();
    }
}
