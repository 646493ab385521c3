/*
 * Shows inspection, LT and audit report previews as a list that can be searched and filtered, and
 * opens, approves or rejects them. Reports come from ReportCache when the last reload was under a
 * day ago. Otherwise loadReports fetches them from three zipped web requests, then merges,
 * converts and sorts them by newest service date before onReportsReceived gets them on the main
 * thread. The full list lives in reports. applyFilters rebuilds filteredReports from it on every
 * search-text or checkbox change, and the adapter displays that same filteredReports instance.
 * Child activities started with request code 4369 report back through onActivityResult, which
 * triggers either a cache-aware refresh or a forced network reload.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.BaseActivity;
import com.prinevel.ui.NPSSurveyActivity;
import com.prinevel.ui.ReportActionActivity;
import com.prinevel.ui.ReportApproveActivity;
import com.prinevel.ui.ReportRejectActivity;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.report.ReportReadStatusStorage;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.v2.webservices.model.ReportResponse;
import com.prinevel.v2.webservices.model.Response;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportListFragment extends BaseFragment implements View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public User user;
    public ListView listView;
    public EditText searchField;
    public View emptyMessageView;
    public View filterLayout;
    public CheckBox awaitingDecisionCheckBox;
    public CheckBox ltsCheckBox;
    public CheckBox auditsCheckBox;
    public CheckBox inspectionsCheckBox;
    public AppCompatImageButton filterButton;
    public View clearSearchButton;
    public TextView resultCountView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Marks the start and finish of the LoadReports trace around each network load.
     */
    public LoadTracker loadingTracker;
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity; its subAccount changes force a fresh load.
     */
    public SubAccountViewModel viewModel;
    public ReportListAdapter adapter;
    /**
     * Unfiltered reports from the last cache or network load; findReportById, updateUnreadBadge
     * and applyFilters all read this list.
     */
    public final List<ReportPreview> reports = new ArrayList<>();
    /**
     * Kept as one final instance because the adapter is built around it; applyFilters clears and
     * refills it instead of replacing it.
     */
    public final ArrayList<ReportPreview> filteredReports = new ArrayList<>();
    /**
     * Id of a report to open once it is found in reports; openPendingReport clears it after a
     * single attempt.
     */
    public String pendingReportId;

    /**
     * Without a network connection the user is prompted and nothing starts. A null preview, or one
     * that is not acceptable/rejectable, is ignored. The same request code as openReport lets
     * onActivityResult handle both paths.
     */
    public void startApproveOrReject(ReportPreview reportPreview, boolean isApprove) {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        if (reportPreview != null && reportPreview.isAcceptableRejectable()) {
            final Intent intent;
            if (isApprove) {
                intent = new Intent(getActivity(), ReportApproveActivity.class);
            } else
                intent = new Intent(getActivity(), ReportRejectActivity.class);

            intent.putExtra("REPORT_ID", reportPreview.id);
            startActivityForResult(intent, 4369);
        }
    }

    public void openReport(ReportPreview reportPreview) {
        if (reportPreview == null) return;

        // Service types that cannot be viewed get an OK dialog instead of the detail screen, and
        // their read state is left unchanged.
        if (!reportPreview.getServiceType().canView()) {
            AppUtils.createOkDialog(getActivity(), "", getString(R.string.service_type_not_available_msg), null);
            return;
        }
        final Intent intent = new Intent(getActivity(), ReportActionActivity.class);
        intent.putExtra("REPORT_ID", reportPreview.id);
        startActivityForResult(intent, 4369);

        // First opening marks the report read in four places: local storage (only when a super
        // account views as a sub account), the server, the preview object and the cache. This
        // keeps later cache loads consistent.
        if (!reportPreview.isRead()) {
            if (user.isSuperAccountViewAsSubAccount(getActivity()))
                ReportReadStatusStorage.shared().saveReportReadStatus(reportPreview.id);
            sendReadStatus(reportPreview);
            reportPreview.markRead();
            ReportCache.getInstance().saveReport(reportPreview);
        }

        // The adapter may hold this same preview object, so a refresh lets it redraw the new read
        // state.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Runs after every successful load. It updates the unread count, reapplies the current search
     * and filters to the new list, then tries any pending report. The notification permission is
     * requested only on API 33+ and only when the host is a BaseActivity.
     */
    public final void refreshAll() {
        updateUnreadBadge();
        applyFilters(searchField.getText().toString());
        openPendingReport();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestNotificationPermission();
        }
    }

    /**
     * Counts unread previews in the unfiltered list, so filters don't affect the badge. For
     * example, five reports with two unread store 2.
     */
    public final void updateUnreadBadge() {
        int newReports = 0;
        for (ReportPreview reportPreview : reports) {
            if (!reportPreview.isRead())
                newReports++;
        }
        AppPrefs.saveNewReportsCount(requireActivity(), newReports);
    }

    /**
     * Rebuilds filteredReports in three stages: text search, then the awaiting-decision filter,
     * then the report-type filter. The search is a case-insensitive substring match over title,
     * order number, factory, supplier, PO number and client reference. The emptiness test uses the
     * raw text, so whitespace-only input takes the search branch, where the trimmed empty query
     * matches any report with a non-null searched field.
     */
    public final void applyFilters(String newText) {
        // search by query
        filteredReports.clear();
        if (newText.isEmpty()) {
            filteredReports.addAll(reports);
            setResultCountVisible(false);
        } else {
            setResultCountVisible(true);
            String query = newText.toLowerCase(Locale.US).trim();
            for (int i = 0; i < reports.size(); i++) {
                ReportPreview report = reports.get(i);
                final boolean titleContainsQuery =
                        report.title != null && report.title.toLowerCase(Locale.US).contains(query);

                // also search ORD. No, PO, supplier
                final boolean orderNoContainsQuery =
                        report.orderNo != null && report.orderNo.toLowerCase(Locale.US).contains(query);
                final boolean facNameContainsQuery =
                        report.factoryName != null && report.factoryName.toLowerCase(Locale.US).contains(query);
                final boolean supNameContainsQuery =
                        report.supplierName != null && report.supplierName.toLowerCase(Locale.US).contains(query);
                final boolean poNoContainsQuery =
                        report.poNumber != null && report.poNumber.toLowerCase(Locale.US).contains(query);
                final boolean clientRefNoContainsQuery =
                        report.clientRefNo != null && report.clientRefNo.toLowerCase(Locale.US).contains(query);

                // search ORD. No, PO number, CR Ref No
                // report_title, supplier name, factory name
                if (orderNoContainsQuery || facNameContainsQuery || poNoContainsQuery || clientRefNoContainsQuery
                        || titleContainsQuery || supNameContainsQuery) {
                    filteredReports.add(report);
                }
            }
        }

        // filter - awaiting your decision
        if (awaitingDecisionCheckBox.isChecked()) {
            setResultCountVisible(true);
            // Walks backwards so that removing index i never shifts an element that has not been
            // visited yet.
            for (int i = filteredReports.size() - 1; i >= 0; i--) {
                final ReportPreview reportPreview = filteredReports.get(i);
                // Keeps only non-audit reports whose status is WaitingForDecision.
                if (reportPreview.isAudit() || reportPreview.getStatus() != ReportPreview.Status.WaitingForDecision) {
                    filteredReports.remove(i);
                }
            }
        }

        // Type filtering applies only when at least one type box is checked; with none checked,
        // every type stays, including UNKNOW. With only Audits checked, inspections, LTs and
        // UNKNOW reports are removed. A report matching none of the three type tests and not
        // UNKNOW is kept.
        final boolean hideAudits = !auditsCheckBox.isChecked();
        final boolean hideInspections = !inspectionsCheckBox.isChecked();
        final boolean hideLTs = !ltsCheckBox.isChecked();

        // skipped if none of the 3 checkboxes is selected
        if (auditsCheckBox.isChecked() || inspectionsCheckBox.isChecked() || ltsCheckBox.isChecked()) {
            for (int i = filteredReports.size() - 1; i >= 0; i--) {
                final ReportPreview reportPreview = filteredReports.get(i);
                if (reportPreview.getServiceType() == ServiceType.UNKNOW)
                    filteredReports.remove(i);
                else if (hideAudits && reportPreview.isAudit())
                    filteredReports.remove(i);
                else if (hideInspections && reportPreview.isInspection())
                    filteredReports.remove(i);
                else if (hideLTs && reportPreview.isLT())
                    filteredReports.remove(i);
            }
            setResultCountVisible(true);
        }

        // The count text is refreshed on every run, even while the count view is hidden.
        resultCountView.setText(AppUtility.formatResultCount(getResources(), filteredReports.size()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first case-insensitive id match from the full list, or null if none matches.
     */
    public final ReportPreview findReportById(String id) {
        for (ReportPreview r : reports) {
            if (r.id.equalsIgnoreCase(id)) return r;
        }
        return null;
    }

    @Override
    public void reload() {
        loadReports(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 8465, 8466 and 8467 take the cache-aware refresh; 8468 forces a network
        // reload. Other codes and other request codes change nothing.
        if (requestCode == 4369) {
            if (resultCode == 8465
                    || resultCode == 8466
                    || resultCode == 8467) {
                refreshReports();
            } else if (resultCode == 8468) {
                loadReports(true);
            }
        }
    }

    /**
     * The filter button toggles the filter panel and tints the icon cerulean while the panel is
     * open, or back to black when it closes. Closing also hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnFilter) {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);

                // Change icon back to original when it is not selected
                ImageViewCompat.setImageTintList(filterButton,
                        ColorStateList.valueOf(ContextCompat.getColor(
                                requireContext(), R.color.general_text_black
                        ))
                );

                hideKeyboard();
            } else {
                filterLayout.setVisibility(View.VISIBLE);

                // Change to blue icon
                ImageViewCompat.setImageTintList(filterButton,
                        ColorStateList.valueOf(
                                ContextCompat.getColor(
                                        requireContext(), R.color.cerulean
                                )
                        )
                );
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingTracker = new LoadTracker();
        // The user is read once here; loadReports returns early while it is null.
        user = UserSession.getInstance().getUser();
        viewModel = new ViewModelProvider(requireActivity()).get(SubAccountViewModel.class);
    }

    /**
     * Binds the views and wires every input to applyFilters using the current search text. It also
     * creates the adapter over filteredReports.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.list_of_reports_fragment, container, false);

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        listView = view.findViewById(R.id.listView);
        searchField = view.findViewById(R.id.etSearchOrder);
        filterButton = view.findViewById(R.id.btnFilter);
        shimmerLayout = view.findViewById(R.id.shimmer);
        clearSearchButton = view.findViewById(R.id.ibClearSearch);
        resultCountView = view.findViewById(R.id.tvSearchResultCount);
        filterButton.setOnClickListener(this);

        // filters
        filterLayout = view.findViewById(R.id.layoutFilter);
        awaitingDecisionCheckBox = view.findViewById(R.id.cbFilterAwaitingDecision);
        ltsCheckBox = view.findViewById(R.id.cbFilterLTs);
        auditsCheckBox = view.findViewById(R.id.cbFilterAudits);
        inspectionsCheckBox = view.findViewById(R.id.cbFilterInspections);

        // search field
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                searchField.clearFocus();
                return true;
            }
            return false;
        });
        awaitingDecisionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyFilters(searchField.getText().toString()));
        ltsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyFilters(searchField.getText().toString()));
        auditsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyFilters(searchField.getText().toString()));
        inspectionsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyFilters(searchField.getText().toString()));
        // Setting empty text fires the TextWatcher below, which resets the search through
        // applyFilters.
        clearSearchButton.setOnClickListener(v -> searchField.setText(""));
        searchField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                analytics.logEvent("search_report", null);
            }
        });

        /// init adapter
        adapter = new ReportListAdapter(this, filteredReports);
        listView.setAdapter(adapter);
        // The swipe spinner is stopped at once because setLoadingState shows the shimmer as the
        // progress indicator instead.
        refreshLayout.setOnRefreshListener(() -> {
            loadReports(true);
            refreshLayout.setRefreshing(false);
        });
        emptyMessageView = view.findViewById(R.id.tvEmptyMessage);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while there is text to clear.
                clearSearchButton.setVisibility(
                        TextUtils.isEmpty(searchField.getText()) ? View.GONE : View.VISIBLE
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, including programmatic ones such as the clear
                // button.
                String newText = s.toString();
                applyFilters(newText);
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Logs the screen to analytics each time the fragment becomes visible again.
            analytics.setCurrentScreen(requireActivity(), "ReportsScreen", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume goes through the cache-aware path, so returning within a day of the last
        // reload usually shows cached data.
        refreshReports();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LiveData also delivers the current value when observation starts. On each sub-account
        // value the cache singleton is reset and a forced network load runs, so reports of one
        // account are never served for another.
        viewModel.subAccount.observe(getViewLifecycleOwner(), subAccount -> {
            Log.d(getTag(), "onViewCreated:_subAccountMutableLiveData");
            ReportCache.resetInstance();
            loadReports(true);
        });
    }

    /**
     * Callback from ReportCache. A non-empty list replaces reports and ends the shimmer that
     * refreshReports started, while a null or empty cache falls back to a network load.
     */
    public final void onReportsLoaded(@Nullable List<ReportPreview> cachedReports) {
        if (cachedReports != null && cachedReports.size() > 0) {
            // Use the cached reports if there are any
            reports.clear();
            reports.addAll(cachedReports);
            refreshAll();
            setLoadingState(false);
        } else {
            loadReports(true);
        }
    }

    /**
     * Replaces the list and caches it. Recording the reload time makes refreshReports prefer the
     * cache for the next 24 hours; the UI refresh and the survey check follow.
     */
    public final void onReportsReceived(List<ReportPreview> reportPreviews) {
        loadingTracker.finish(LoadTrace.LoadReports);

        reports.clear();
        reports.addAll(reportPreviews);
        ReportCache.getInstance().cacheReports(reportPreviews);
        AppPrefs.updateLastReloadReportsTime(getContext());

        refreshAll();
        NPSSurveyActivity.showSurveyIfDue(getActivity());
    }

    /**
     * Source failures are absorbed by the collect*Error fallbacks, so this receives only failures
     * later in the chain, such as exceptions thrown while merging or sorting. It empties both
     * lists and shows the empty message.
     */
    public final void onLoadError(Throwable error) {
        refreshLayout.setRefreshing(false);
        reports.clear();
        filteredReports.clear();
        adapter.notifyDataSetChanged();
        setLoadingState(false);
        emptyMessageView.setVisibility(View.VISIBLE);
        showError(error);
    }

    /**
     * Runs on completion after onReportsReceived. Only the first of the collected errors is shown
     * to the user.
     */
    public final void onLoadFinished(List<Throwable> allErrors) {
        if (!allErrors.isEmpty()) {
            showError(allErrors.get(0));
        }
        setLoadingState(false);
        refreshLayout.setRefreshing(false);
    }


    /**
     * Returns early with no network or no user. hideContent swaps the list for the shimmer until a
     * terminal callback runs.
     */
    public final void loadReports(boolean hideContent) {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }
        if (user == null)
            return;

        final String mixedUserId = user.getMixedUserId(requireActivity());
        loadingTracker.start(LoadTrace.LoadReports);
        if (hideContent)
            setLoadingState(true);

        // Filled by the fallbacks and by toReportPreviews, then read by onLoadFinished; a new list
        // is created for each load.
        final List<Throwable> allErrors = new ArrayList<>();
        // Each source falls back to an empty page, so one failing request does not cancel the
        // other two. zip hands the pages to mergePages in source order: inspection, LT, audit. The
        // merged order doesn't matter because sorting follows. Conversion and sorting run on the
        // computation scheduler, and delivery happens on the main thread.
        requestHelper.execute(
                Observable.zip(
                                WebServiceApi.getInspectionReports(mixedUserId)
                                        .onErrorResumeNext((Throwable e) -> collectInspectionError(allErrors, e)),
                                WebServiceApi.getLTReports(mixedUserId)
                                        .onErrorResumeNext((Throwable e) -> collectLtError(allErrors, e)),
                                WebServiceApi.getAllAuditReports(mixedUserId)
                                        .onErrorResumeNext((Throwable e) -> collectAuditError(allErrors, e)),
                                ReportListFragment::mergePages
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(res -> toReportPreviews(allErrors, res))
                        .map(ReportListFragment::sortByServiceDate)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onReportsReceived,
                                this::onLoadError,
                                () -> onLoadFinished(allErrors)
                        )
        );
    }

    /**
     * Tries right away. If reports does not contain the id yet, the not-found dialog appears and
     * the id is cleared, so a later refreshAll does not retry it.
     */
    public void setPendingReportId(@NonNull String id) {
        pendingReportId = id;
        openPendingReport();
    }

    public final void openPendingReport() {
        if (pendingReportId != null) {
            final ReportPreview pendingReport = findReportById(pendingReportId);
            if (pendingReport != null) {
                openReport(pendingReport);
            } else {
                AppUtils.createOkDialog(getActivity(), null, getString(R.string.report_not_found), null);
            }
            // Cleared whether or not the report was found, so each id gets exactly one attempt.
            pendingReportId = null;
        }
    }

    /**
     * Padding-top becomes zero while the count is shown and the dimension value while it is
     * hidden. Bottom padding is always forced to zero, and repeated calls with the same state do
     * nothing.
     */
    public final void setResultCountVisible(boolean visible) {
        // ignore if nothing will change
        if ((visible && resultCountView.getVisibility() == View.VISIBLE) ||
                (!visible && resultCountView.getVisibility() == View.GONE))
            return;


        resultCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        final int paddingTop = visible ? 0
                : (int) getResources().getDimension(R.dimen.order_list_padding_top);

        listView.setPadding(listView.getPaddingLeft(), paddingTop, listView.getPaddingRight(), 0);
    }

    /**
     * True when the last reload happened less than 1440 minutes ago. A reload 10 hours ago gives a
     * deadline 14 hours ahead, so compareTo is positive and the result is true. With no stored
     * time the result is false.
     */
    public final boolean needsRefresh() {
        final Date lastReloadTime = AppPrefs.getLastReloadReportsTime(getActivity());
        final Date currentTime = new Date();
        return lastReloadTime != null && AppUtils.addMinutes(lastReloadTime, 24 * 60)
                .compareTo(currentTime) > 0;
    }

    /**
     * True from needsRefresh means the cache is fresh enough to use; otherwise the lists come from
     * a forced network load.
     */
    public final void refreshReports() {
        if (needsRefresh()) {
            setLoadingState(true);
            ReportCache.getInstance().getReportsAsync(this::onReportsLoaded);
        } else {
            loadReports(true);
        }
    }

    /**
     * Discards the inspection read-status response; only failures are logged.
     */
    public static void ignoreResponse(Response r) {
    }

    public final void logLtReadStatusResponse(Response r) {
        Log.d(getTag(), "Send LT Report Read Status Response: " + r);
    }

    public final void logAuditReadStatusResponse(Response r) {
        Log.d(getTag(), "Send Audit Report Read Status Response: " + r);
    }

    /**
     * Inspections are marked by productId, while LT and audit reports are marked by id. A report
     * of any other type sends nothing, and failures are only logged.
     */
    public final void sendReadStatus(ReportPreview report) {
        final String userId = user.id;
        if (report.isInspection()) {
            requestHelper.execute(
                    WebServiceApi.markReportRead(userId, report.productId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReportListFragment::ignoreResponse,
                                    e -> Log.w(getTag(), "Send Inspection Report Read Status failed", e))
            );
        } else if (report.isLT()) {
            requestHelper.execute(
                    WebServiceApi.markLTReportRead(userId, report.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::logLtReadStatusResponse,
                                    e -> Log.w(getTag(), "Send LT Report Read Status failed", e))
            );
        } else if (report.isAudit()) {
            requestHelper.execute(
                    WebServiceApi.markAuditReportRead(userId, report.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::logAuditReadStatusResponse,
                                    e -> Log.w(getTag(), "Send Audit Report Read Status failed", e))
            );
        }
    }

    /**
     * Both branches return early if the shimmer already has the target state. Hiding the shimmer
     * shows the list but leaves the empty message for callers such as onLoadError.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            if (shimmerLayout.getVisibility() == View.VISIBLE)
                return;
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.showShimmer(true);
            emptyMessageView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            // ignore if nothing changes
            if (shimmerLayout.getVisibility() == View.GONE)
                return;

            shimmerLayout.hideShimmer();
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entries whose conversion throws are recorded in allErrors and skipped, so one bad response
     * does not fail the whole load.
     */
    public static List toReportPreviews(List<Throwable> allErrors, List<ReportResponse> response) {
        final List<ReportPreview> reportPreviews = new ArrayList<>();
        for (ReportResponse r : response) {
            ReportPreview reportPreview = null;
            try {
                reportPreview = r.toReportPreview();
            } catch (Exception e) {
                allErrors.add(e);
            }

            if (reportPreview != null) {
                // The list receives the result of a second toReportPreview call; the first call
                // only decides whether the entry converts.
                reportPreviews.add(r.toReportPreview());
            }
        }
        return reportPreviews;
    }

    /**
     * Records the error and substitutes an empty page so that zip still receives a value from this
     * source.
     */
    public static ObservableSource<? extends Page> collectAuditError(List<Throwable> allErrors, Throwable e) {
        allErrors.add(e);
        return AppUtils.createEmptyPageResult();
    }

    public static ObservableSource<? extends Page> collectLtError(List<Throwable> allErrors, Throwable e) {
        allErrors.add(e);
        return AppUtils.createEmptyPageResult();
    }

    public static ObservableSource<? extends Page> collectInspectionError(List<Throwable> allErrors, Throwable e) {
        allErrors.add(e);
        return AppUtils.createEmptyPageResult();
    }

    /**
     * Sorts the given list in place and returns that same list. With service dates d1 earlier than
     * d2 plus one null, the order becomes d2, d1, null.
     */
    public static List sortByServiceDate(List reportPreviews) {
        Collections.sort(reportPreviews, (o1, o2) -> compareByServiceDate((ReportPreview) o1, (ReportPreview) o2));

        return reportPreviews;
    }

    /**
     * Comparing o2 to o1 orders newest first, and a null date always sorts after a non-null one.
     */
    public static int compareByServiceDate(ReportPreview o1, ReportPreview o2) {
        if (o1.serviceDate == null) {
            return o2.serviceDate == null ? 0 : 1;
        } else {
            return o2.serviceDate == null ? -1 : o2.serviceDate.compareTo(o1.serviceDate);
        }
    }

    /**
     * Pages with null or empty items are skipped; the three pages themselves must be non-null.
     */
    public static List<ReportResponse> mergePages(Page audit, Page lt, Page inspection) {
        final List<ReportResponse> res = new ArrayList<>();
        if (audit.pageItems != null && !audit.pageItems.isEmpty())
            res.addAll(audit.pageItems);
        if (lt.pageItems != null && !lt.pageItems.isEmpty())
            res.addAll(lt.pageItems);
        if (inspection.pageItems != null && !inspection.pageItems.isEmpty())
            res.addAll(inspection.pageItems);
        return res;
    }
}
