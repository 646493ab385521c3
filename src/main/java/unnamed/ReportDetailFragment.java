/*
 * Shows the detail screen for one report. The report is looked up in ReportCache by the activity's
 * REPORT_ID extra, refreshed from WebServiceApi according to its type, and then its views are
 * filled in bindReportDetails. For inspections and audits the path is loadReport, then
 * onReportPreviewLoaded, then loadReportData, which starts requests for the file list, the product
 * image and the feedback. Those requests are counted in pendingRequests, and each callback calls
 * onPendingRequestDone, which binds once the count falls to zero or below. LT reports are parsed
 * in parsePageReport and finish through the same counter. Every Rx subscription goes into the
 * inherited disposables, and files are shared between opening, exporting and sharing through
 * ReportCache paths keyed by report id and file name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.BaseActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.PdfViewActivity;
import com.prinevel.ui.ReportApproveActivity;
import com.prinevel.ui.ReportRejectActivity;
import com.prinevel.ui.fragments.ReportFactoryMapFragment;
import com.prinevel.ui.view.CirclePageIndicator;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.report.LTReport;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.report.UndoLTReportPayload;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.v2.webservices.model.ReportFeedback;
import com.prinevel.v2.webservices.model.Response;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Also acts as the click listener for every button, collapse toggle and file row, and serves as
 * the Refreshable whose refresh() reloads the report.
 */
public class ReportDetailFragment extends BaseFragment implements Refreshable, View.OnClickListener {

    /**
     * Comes from the cache in onCreate and can be null there, in which case onViewCreated shows an
     * error and stops. Each successful load replaces it, including the one in parsePageReport,
     * which runs on an io thread.
     */
    public ReportPreview report;

    public View rootView;
    public View detailContent;
    public View detailCollapse;

    public View supplierContent;
    public View supplierCollapse;
    public View inspectionCard;
    public View inspectionContent;
    public View inspectionCollapse;
    public View commentContent;
    public View commentCollapse;
    public RatingBar ratingBar;
    public LinearLayout fileContainer;
    public View filesCollapse;

    public View noImageView;
    /**
     * Holds the attachments bound as file rows and used for downloading, sharing and auto-opening.
     * It is filled from the cache or the network and is null until the first load.
     */
    public List<FileInfo> fileInfos;

    public String productId = null;
    public LoadingDialog progressDialog = null;

    public ViewPager imagePager;
    public ProductImageAdapter imageAdapter;
    public CirclePageIndicator pageIndicator;

    /**
     * Holds the user's current rating. It is copied from report.clientRating on each bind and
     * updated when the rating dialog is submitted; a value of 0 makes the back action ask for a
     * rating.
     */
    public int rating;
    /**
     * Holds the file row last tapped, which openReportFile reads. It must be set before
     * openReportFile is called.
     */
    public FileInfo selectedFile;
    public LoadTracker loadTracker;

    public NestedScrollView scrollView;
    public View menuLayout;
    /**
     * Holds the previous scroll offset, used to tell scrolling up from scrolling down.
     */
    public int lastScrollY;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Is set when the launching intent has a "reportId" extra. bindReportDetails clears it the
     * first time a single attachment is present and opens that file.
     */
    public boolean openFileOnLoad;
    /**
     * Counts the outstanding requests started by loadReportData. It is reset to 0 there,
     * incremented before each request and decremented in onPendingRequestDone, whichever way the
     * request ends.
     */
    public int pendingRequests = 0;

    public ReportDetailFragment() {
        // The adapter is created once per fragment instance and attached to the pager in
        // onCreateView. Tapping a preview opens the product image viewer for that preview's id.
        imageAdapter = new ProductImageAdapter(preview -> onPreviewSelected(preview));
    }

    @Override
    public String getScreenName() {
        return "ReportDetailsScreen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LoadTracker times the LoadReportDetail and LoadReportPDF phases. Each start here is
        // paired with a stop in the matching success callback.
        loadTracker = new LoadTracker();

        Activity activity = requireActivity();
        Intent intent = activity.getIntent();
        String reportId = intent.getStringExtra("REPORT_ID");
        // The result is null when no report is cached under this id. onViewCreated checks for that
        // before anything else reads report.
        report = ReportCache.getInstance().findReport(reportId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.report_detail_fragment, container, false);

        imagePager = rootView.findViewById(R.id.vpProductImage);
        noImageView = rootView.findViewById(R.id.vNoProductImage);
        ratingBar = rootView.findViewById(R.id.rbRateOnReportDetails);
        pageIndicator = rootView.findViewById(R.id.indicator);
        detailContent = rootView.findViewById(R.id.layoutDetailContent);
        supplierContent = rootView.findViewById(R.id.layoutSupplierContent);
        inspectionCard = rootView.findViewById(R.id.cardInspectionDetails);
        inspectionContent = rootView.findViewById(R.id.layoutInspectionContent);
        commentContent = rootView.findViewById(R.id.layoutCommentContent);
        fileContainer = rootView.findViewById(R.id.layoutFileContainer);
        detailCollapse = rootView.findViewById(R.id.btnDetailCollapse);
        commentCollapse = rootView.findViewById(R.id.btnCommentCollapse);
        supplierCollapse = rootView.findViewById(R.id.btnSupplierCollapse);
        inspectionCollapse = rootView.findViewById(R.id.btnInspectionDetailCollapse);
        filesCollapse = rootView.findViewById(R.id.btnFilesCollapse);
        scrollView = rootView.findViewById(R.id.scrollView);
        menuLayout = rootView.findViewById(R.id.layoutReportMenu);

        imagePager.setAdapter(imageAdapter);
        // The indicator must be bound after the adapter has been set on the pager.
        pageIndicator.setViewPager(imagePager);

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);

        rootView.findViewById(R.id.btnBack).setOnClickListener(this);
        detailCollapse.setOnClickListener(this);
        rootView.findViewById(R.id.btnReOrder).setOnClickListener(this);
        rootView.findViewById(R.id.btnShareReport).setOnClickListener(this);
        rootView.findViewById(R.id.btnSupplierCollapse).setOnClickListener(this);
        rootView.findViewById(R.id.btnFilesCollapse).setOnClickListener(this);
        rootView.findViewById(R.id.btnInspectionDetailCollapse).setOnClickListener(this);
        rootView.findViewById(R.id.btnCommentCollapse).setOnClickListener(this);

        // A pull clears the spinner and reloads through onRefreshReport.
        swipeRefresh.setOnRefreshListener(() -> onRefreshReport());

        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Pull-to-refresh works only while the app bar is fully expanded, so a downward
                // drag in the collapsed state scrolls or expands the bar instead.
                swipeRefresh.setEnabled(state == AppBarStateChangeListener.State.EXPANDED);
            }
        });

        // Every scroll change passes through onScrollChanged to updateMenuVisibility.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        return rootView;
    }

    private void onRefreshReport() {
        // The spinner is stopped at once; loadReport shows its own progress indicator instead.
        swipeRefresh.setRefreshing(false);
        // Dropping the cached copy means the preview from this reload, saved in
        // onReportPreviewLoaded, replaces it. If the reload fails, nothing remains cached under
        // this id.
        ReportCache.getInstance().deleteReport(report.id);
        loadReport();
    }

    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset matters; the other scroll values are ignored.
        updateMenuVisibility(scrollY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // The dialog reference is cleared after dismissal so the destroyed fragment no longer
        // holds it.
        progressDialog = null;
    }

    @Override
    public void dismissProgress() {
        // Hides the base class progress first, then the dialog, which is dismissed only if one was
        // created.
        hideProgress();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no cached report the screen cannot be filled, so an OK dialog is shown and its
        // handler finishes the activity. The rest of setup, including loadReport, is skipped.
        if (report == null) {
            Context context = getActivity();
            String title = getString(R.string.oops);
            String message = getString(R.string.report_not_found);
            AppUtils.createOkDialog(context, title, message, (dialog, which) -> onOopsDismissed(dialog, which));
            return;
        }

        User user = getCurrentUser();
        // A super account viewing as a sub account cannot rate audit reports, so the rating bar is
        // hidden. This also stops onBackPressedAction from asking for a rating.
        if (user.isSuperAccountViewAsSubAccount(getActivity()) && report.isAudit()) {
            ratingBar.setVisibility(View.GONE);
        }
        // Re-order is enabled only when the report's type allows it; reorderReport checks this
        // again.
        view.findViewById(R.id.btnReOrder).setEnabled(report.getType().canReorder());

        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // This extra key is "reportId", which is different from the "REPORT_ID" key read in
        // onCreate. Its presence only asks for the single attachment to be opened after loading.
        if (intent.hasExtra("reportId"))
            openFileOnLoad = true;

        loadReport();
    }

    public final void onOopsDismissed(DialogInterface dialog, int which) {
        // Closes the whole screen, since there is no report to show.
        this.getActivity().finish();
    }

    private void updateMenuVisibility(int scrollY) {
        // Scrolling down hides the menu, and scrolling up or staying still shows it. For example,
        // going from 120 to 200 hides it, and then going to 150 shows it again.
        if (scrollY > lastScrollY) {
            menuLayout.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
        }
        lastScrollY = scrollY;
    }

    public void onBackPressedAction() {
        // All three conditions must hold to ask for a rating: no rating yet, not an LT report, and
        // a visible rating bar. The dialog then finishes the activity on submit or cancel.
        if (rating == 0 && !report.isLT() && ratingBar.getVisibility() != View.GONE) {
            showRatingDialog(true);
        } else {
            // Otherwise the screen returns to MainActivity on its "reports" page.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("page", "reports");
            // finish() only marks this activity to close, so the following startActivity call
            // still uses it as the launching context.
            getActivity().finish();
            getActivity().startActivity(intent);
        }
    }

    public final void loadReport() {
        User user = getCurrentUser();
        String id = user.getMixedUserId(getActivity());

        // The branch follows the report's type. Inspection and audit reports are fetched by id and
        // service type, LT reports through their history page, and any other type loads nothing
        // and shows no progress.
        if (report.isInspection() || report.isAudit()) {
            showProgress();
            // defaultIfEmpty makes an empty response deliver the current report, so
            // onReportPreviewLoaded and the bind still run.
            disposables.add(WebServiceApi.getReportsByType(id, report.id, report.getServiceType())
                    .defaultIfEmpty(report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(preview -> onReportPreviewLoaded((ReportPreview) preview), error -> handleError(error)));
        } else if (report.isLT()) {
            // The LT history is parsed on the io thread, because map comes before observeOn. This
            // means parsePageReport's cache writes and field updates happen off the main thread.
            showProgress();
            // Any failure, including an empty page inside parsePageReport, reaches handleError
            // instead of onLtReportLoaded.
            disposables.add(WebServiceApi.getLTReportHistory(id, report.id)
                    .subscribeOn(Schedulers.io())
                    .map(page -> parsePageReport((Page) page))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ltReport -> onLtReportLoaded((LTReport) ltReport), error -> handleError(error)));
        }
    }

    /**
     * Hides the progress indicator for the report request itself; the follow-up requests show
     * their own.
     */
    public final void onReportPreviewLoaded(ReportPreview preview) {
        hideProgress();

        // A null preview keeps the report already held. A non-null one is cached and replaces it
        // before the data requests start.
        if (preview != null) {
            ReportCache.getInstance().saveReport(preview);
            report = preview;
        }

        loadReportData();
    }

    public final void loadReportData() {
        // The counter is reset before any request is counted, so leftovers from an earlier load do
        // not delay this bind.
        pendingRequests = 0;
        loadTracker.start(LoadTrace.LoadReportDetail);

        // If file info is already cached, loadFiles binds right away. Otherwise it counts one
        // request, whose callback binds once all counted requests have finished.
        loadFiles();
        if (report.isInspection()) {
            downloadProductImage(report.productId);
        }

        User user = getCurrentUser();
        Activity activity = getActivity();
        // Feedback is fetched only for a super account viewing as a sub account on an inspection.
        // onFeedbackLoaded copies the rating into report before the bind.
        if (user.isSuperAccountViewAsSubAccount(activity) && report.isInspection()) {
            loadFeedback();
        }
    }

    public final LTReport parsePageReport(Page page) {
        // Only the first page item is used. An empty page throws here, and Rx turns that into the
        // error path of loadReport.
        LTReport report = (LTReport) page.pageItems.get(0);
        ReportCache.getInstance().saveReport(report.toReportPreview());
        this.report = report.toReportPreview();

        // An LT report carries one attachment. It is turned into a single FileInfo whose id is the
        // report's file hash code, which downloadFile later uses.
        FileInfo file = new FileInfo();
        file.fileName = report.fileName;
        file.fileSize = report.fileSize;
        file.id = report.fileHashcode;

        // This replaces any earlier list and caches it under the converted report's id, so
        // loadFiles and the share and open paths find it.
        fileInfos = new ArrayList<>();
        fileInfos.add(file);
        ReportCache.getInstance().saveFileInfo(fileInfos, this.report.id);
        return report;
    }

    /**
     * The LTReport argument is not read, because parsePageReport has already stored the report and
     * its file. No request was counted for this path, so the decrement in onPendingRequestDone
     * drops to zero or below and the bind runs at once.
     */
    public final void onLtReportLoaded(LTReport ltReport) {
        hideProgress();
        onPendingRequestDone();
    }

    /**
     * Is called once per finished counted request, whether it succeeded or failed. Returning while
     * the count is above zero defers the bind. For example, with files and an image pending, the
     * count goes 2, then 1 (return), then 0 (bind).
     */
    public final void onPendingRequestDone() {
        --pendingRequests;

        if (pendingRequests > 0)
            return;

        loadTracker.stop(LoadTrace.LoadReportDetail);
        bindReportDetails(report.getType(), false);
        // After binding, any attachments not yet on disk are prefetched without a callback.
        downloadAllFiles(null);
    }

    /**
     * Downloads every attachment missing from the report's cache folder and calls the listener
     * once all downloads are done. It returns without calling the listener when there are no file
     * infos or no current user.
     */
    public final void downloadAllFiles(CompletionCallback listener) {
        if (fileInfos == null || fileInfos.isEmpty()) {
            return;
        }

        User user = getCurrentUser();
        if (user == null) {
            return;
        }

        String userId = user.id;
        ArrayList<ObservableSource<?>> entries = new ArrayList<>();

        for (FileInfo file : fileInfos) {
            File output = ReportCache.getInstance().getReportFile(report.id, file.fileName);
            // Files already on disk are skipped, so repeated calls download only what is missing.
            if (output.exists()) {
                continue;
            }

            entries.add(WebServiceApi.downloadFile(userId, file.id, output));
        }

        // When nothing needs downloading, the listener is called right away, so shareReport can go
        // straight to sharing.
        if (entries.isEmpty()) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        // zip emits once, after every download source has emitted. If any download fails, the
        // chain ends in onLoadError, which hides progress without calling the listener.
        disposables.add(Observable.zip(entries, results -> toStringList((Object[]) results))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> onDownloadAllSucceeded(listener, (List) files), error -> onLoadError(error)));
    }

    /**
     * Only the listener call matters here; the list of results is just logged.
     */
    public final void onDownloadAllSucceeded(CompletionCallback listener, List list) {
        Log.d(getTag(), "Download all report files succeeded!");

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Clears the progress indicator, including the one shareReport shows, when a bulk download
     * fails.
     */
    public final void onLoadError(Throwable tr) {
        hideProgress();
    }

    /**
     * Converts each zipped download result to its toString form, in the order the sources were
     * given.
     */
    public static List toStringList(Object[] array) {
        List lstStr = new ArrayList();
        for (Object o : array) {
            lstStr.add(o.toString());
        }
        return lstStr;
    }

    /**
     * Loads cached file info first; a network request is made only when the cache has nothing for
     * this report.
     */
    public final void loadFiles() {
        fileInfos = ReportCache.getInstance().loadFileInfo(report.id);
        // The cache hit binds at once, without touching pendingRequests.
        if (fileInfos != null && !fileInfos.isEmpty()) {
            bindReportDetails(this.report.getType(), false);
        } else {
            // The PDF info for inspections is looked up by productId, and for audits by report id.
            // Both callbacks store the list, cache it and release the count.
            if (this.report.getType().isInspection()) {
                pendingRequests++;

                String id = UserSession.getInstance().getToken(getContext()).userId;
                showProgress();
                disposables.add(WebServiceApi.getInspectionReportPdfInfo(id, this.report.productId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(files -> onProductImagesLoaded((List) files), error -> onFilesError(error)));
            } else if (this.report.getType().isAudit()) {
                // An audit error goes to onProductImagesError, which has the same effect as
                // onFilesError: report the error, then release the count.
                pendingRequests++;

                String id = UserSession.getInstance().getToken(getContext()).userId;
                showProgress();
                disposables.add(WebServiceApi.getAuditReportPdfInfo(id, this.report.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(files -> onFilesLoaded((List) files), error -> onProductImagesError(error)));
            }
        }
    }

    /**
     * Releases the count even on failure, so the screen still binds with whatever data is held.
     */
    public final void onProductImagesError(Throwable e) {
        handleError(e);
        onPendingRequestDone();
    }

    public final void onProductImagesLoaded(List files) {
        fileInfos = files;
        ReportCache.getInstance().saveFileInfo(fileInfos, report.id);
        onPendingRequestDone();
    }

    public final void onFilesError(Throwable e) {
        handleError(e);
        onPendingRequestDone();
    }

    public final void onFilesLoaded(List files) {
        fileInfos = files;
        ReportCache.getInstance().saveFileInfo(fileInfos, this.report.id);
        onPendingRequestDone();
    }

    /**
     * Nothing is counted or requested unless the report is an inspection; the caller checks this
     * too.
     */
    public final void loadFeedback() {
        String userId = UserSession.getInstance().getUser().id;

        if (report.isInspection()) {
            pendingRequests++;
            showProgress();
            disposables.add(WebServiceApi.getReportFeedback(userId, report.productId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(feedback -> onFeedbackLoaded((ReportFeedback) feedback), error -> onFeedbackError(error)));
        }
    }

    public final void onFeedbackError(Throwable e) {
        onPendingRequestDone();
    }

    /**
     * Copies the server rating into report, where bindReportDetails reads it into rating and the
     * rating bar.
     */
    public final void onFeedbackLoaded(ReportFeedback feedback) {
        report.clientRating = feedback.rating;
        onPendingRequestDone();
    }

    @Override
    public void refresh() {
        loadReport();
    }

    /**
     * Fills every section from report and wires the buttons. It can run more than once per load:
     * once from a cache hit in loadFiles and again from onPendingRequestDone. For that reason each
     * step resets the visibility it depends on, and the file rows are rebuilt from scratch.
     */
    public final void bindReportDetails(ServiceType serviceType, boolean showBackIcon) {
        swipeRefresh.setRefreshing(false);
        updateReportTypeLabel();

        // Removes a map fragment held by the activity's fragment manager in containerMap. Any
        // exception is only printed, so binding continues.
        try {
            Fragment factoryMapFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.containerMap);
            if (factoryMapFragment != null)
                getActivity().getSupportFragmentManager().beginTransaction().remove(factoryMapFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pager is shown only once the product image exists in the cache, which
        // downloadProductImage writes. The adapter then gets a single item, the report itself.
        File file = ReportCache.getInstance().getReportImageFile(report.id);
        if (file.exists()) {
            imagePager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            noImageView.setVisibility(View.GONE);

            ArrayList<ReportPreview> previews = new ArrayList<>();
            previews.add(report);
            imageAdapter.setItems(previews);
        } else {
            imagePager.setVisibility(View.GONE);
            noImageView.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.GONE);
        }

        ((TextView) rootView.findViewById(R.id.tvClientRefNo)).setText(report.getClientOrAiRef());

        /* update report status */
        {
            TextView textView = rootView.findViewById(R.id.tvReportStatusLabel);
            textView.setText(report.getOverallResultDisplayText());
            textView.setCompoundDrawablesWithIntrinsicBounds(report.getOverallResultLeftIcon(), 0, 0, 0);
            AppUtils.setDrawableColor(report.getOverallResultDisplayColor(), textView.getBackground());
        }

        {
            View view = rootView.findViewById(R.id.layoutPSIResults);

            if (serviceType.isInspection()) {
                view.setVisibility(View.VISIBLE);
            } else if (serviceType.isLT()) {
                inspectionCard.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        // The rating shown is the server value, which overwrites any local value on every bind.
        rating = report.clientRating;
        ratingBar.setRating(rating);

        if (report.isLT()) {
            ratingBar.setVisibility(View.GONE);
        }

        // The listener always returns true, so the bar never changes rating through touch. Only a
        // finger lift opens the rating dialog.
        ratingBar.setOnTouchListener((v, event) -> onRatingTouched(v, event));

        /* update product quality result */
        TextView textView = rootView.findViewById(R.id.tvSpecs);
        TextView tvInspectionLabel = rootView.findViewById(R.id.tvInspectionLabel);
        TextView tvInspectorLabel = rootView.findViewById(R.id.tvInspectorLabel);

        textView.setText(report.getSpecsDisplayText());
        textView.setTextColor(report.getSpecsDisplayColor());

        /* product tests */
        textView = rootView.findViewById(R.id.tvTests);
        textView.setText(report.getTestsDisplayText());
        textView.setTextColor(report.getTestsDisplayColor());

        /* update AQL result */
        textView = rootView.findViewById(R.id.tvAql);
        textView.setText(report.getAQLResultDisplayText());
        textView.setTextColor(report.getAQLColor());

        /* supplier */
        textView = rootView.findViewById(R.id.tvSupplier);
        textView.setText(report.getSupplierName());

        /* inspection date */
        textView = rootView.findViewById(R.id.tvInspectionDate);
        textView.setText(DateFormats.formatDate(report.serviceDate));

        /* client ref */
        textView = rootView.findViewById(R.id.tvYourRef);
        textView.setText(report.getClientRef());

        // Audit reports reuse the inspection card with audit wording.
        if (report.getType().isAudit()) {
            tvInspectionLabel.setText(R.string.audit_details);
            tvInspectorLabel.setText(R.string.auditor);
        }

        ((TextView) rootView.findViewById(R.id.tvPoNumber)).setText(AppUtility.orNaValue(report.poNumber));
        /* ai ref */
        ((TextView) rootView.findViewById(R.id.tvAIRef)).setText(report.orderNo);

        /* undo decision button */
        if (serviceType.isInspection() || serviceType.isLT()) {
            // The undo button is made visible for inspection and LT reports only. For other types
            // its visibility is left as the layout sets it.
            View btnUndo = rootView.findViewById(R.id.ibUndoDecision);
            btnUndo.setVisibility(View.VISIBLE);
            btnUndo.setOnClickListener(this);
        }

        /* approval buttons */
        if (report.getStatus() == ReportPreview.Status.Approved) {
            showApprovedStatus();
        } else if (report.getStatus() == ReportPreview.Status.Rejected) {
            showRejectedStatus();
        } else if ((report.getType().isLT() || report.isInspection()) && report.getStatus() == ReportPreview.Status.WaitingForDecision) {
            showApproveRejectButtons();
        } else {
            // Reached when the report is neither approved, rejected, nor an LT or inspection
            // report waiting for a decision. Client type 2 without report-action rights, as well
            // as any LT or audit report, hides both the buttons and the status. Everything else
            // shows the approve and reject buttons.
            Activity activity = getActivity();
            Context baseContext = activity.getBaseContext();
            int clientType = AppPrefs.getClientType(baseContext);

            if (clientType == 2 && !AppPrefs.isRightsReportAction(getActivity().getBaseContext())) {
                rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.GONE);
                rootView.findViewById(R.id.lnStatus).setVisibility(View.GONE);
            } else if (serviceType.isLT() || serviceType.isAudit()) {
                rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.GONE);
                rootView.findViewById(R.id.lnStatus).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.lnStatus).setVisibility(View.GONE);
                rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btnApprove).setOnClickListener(this);
                rootView.findViewById(R.id.btnReject).setOnClickListener(this);
            }
        }

        /* update report attachment files */
        if (fileInfos != null && fileInfos.size() > 0) {
            // Sharing is enabled only when there are attachments. The container is cleared first
            // so that a second bind does not duplicate rows.
            findView(R.id.btnShareReport).setEnabled(true);
            fileContainer.removeAllViews();

            for (FileInfo fileInfo : fileInfos) {
                FileItemBinding binding = FileItemBinding.inflate(getLayoutInflater(), fileContainer, false);
                binding.tvFileName.setText(fileInfo.fileName);
                binding.tvFileName.setCompoundDrawablesWithIntrinsicBounds(fileInfo.getFileTypeIcon(), 0, 0, 0);
                binding.getRoot().setOnClickListener(this);
                binding.getRoot().setTag(fileInfo);
                binding.itemFile.setOnClickListener(view -> onFileItemClicked(fileInfo, view));
                fileContainer.addView(binding.getRoot());
            }
        } else {
            findView(R.id.btnShareReport).setEnabled(false);
        }

        ((TextView) rootView.findViewById(R.id.tvSupplierAddress)).setText(AppUtility.orNaValue(report.supplierAddress));
        ((TextView) rootView.findViewById(R.id.tvCountry)).setText(AppUtility.orNaValue(report.supplierCountry));

        // LT reports have no location, so both the map and its loading placeholder are hidden.
        if (serviceType.isLT()) {
            rootView.findViewById(R.id.mapLoadingView).setVisibility(View.GONE);
            rootView.findViewById(R.id.factoryMap).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.tvLocation)).setText(AppUtility.orNaValue(report.inspectionLocation));
            ((TextView) rootView.findViewById(R.id.tvInspector)).setText(AppUtility.orNaValue(report.inspectorName));

            // The map stays hidden until geocoding succeeds in onFactoryMapReady.
            rootView.findViewById(R.id.factoryMap).setVisibility(View.GONE);

            // Factory Map
            {
                // A map fragment is created only for a non-empty location. Without one, the
                // loading view is hidden right away, because no geocode callback will come.
                ReportFactoryMapFragment mapFragment = null;
                if (!TextUtils.isEmpty(report.inspectionLocation))
                    mapFragment = ReportFactoryMapFragment.newInstance(report.inspectionLocation);

                if (mapFragment != null) {
                    mapFragment.isEmbedded = true;
                    mapFragment.geocodeListener = (completed, result) -> onFactoryMapReady(completed, result);

                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.factoryMap, mapFragment)
                            .commitAllowingStateLoss();
                } else {
                    rootView.findViewById(R.id.mapLoadingView).setVisibility(View.GONE);
                }
            }
        }

        hideProgress();
        // The auto-open happens only when exactly one attachment is present. The flag is cleared
        // first so that later binds do not reopen the file.
        if (openFileOnLoad && fileInfos != null && fileInfos.size() == 1) {
            openFileOnLoad = false;
            openFileInfo(fileInfos.get(0));
        }

        String comment = report.getComment();
        ((TextView) rootView.findViewById(R.id.tvComment)).setText(AppUtility.orNaValue(comment));
    }

    /**
     * Logs the rating action and opens the dialog on finger lift, but only with a network
     * connection; AppUtils prompts the user when offline.
     */
    public final boolean onRatingTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            analytics.logEvent("rate_report", null);

            if (AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
                showRatingDialog(false);
            }
        }
        // Consuming every event keeps the rating bar itself from changing the value.
        return true;
    }

    public final void onFileItemClicked(FileInfo file, View view) {
        selectedFile = file;
        openReportFile();
    }

    public final void onFactoryMapReady(boolean completed, Object result) {
        rootView.findViewById(R.id.mapLoadingView).setVisibility(View.GONE);
        if (completed)
            rootView.findViewById(R.id.factoryMap).setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the host is a BaseActivity and a report is loaded. When backPressed is
     * true, submitting or cancelling finishes the activity.
     */
    public final void showRatingDialog(boolean backPressed) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (report != null) {
                RatingReportDialog ratingReportDialog = new RatingReportDialog(activity, report, rating);
                // The back-press prompt is marked anonymous, and the rating-bar tap is not.
                ratingReportDialog.anonymous = backPressed;

                ratingReportDialog.setListener(new RatingReportDialog.RatingListener() {
                    @Override
                    public void onSubmit(int rating, boolean back) {
                        // Both the field and the bar are updated, so that onBackPressedAction no
                        // longer asks for a rating.
                        ReportDetailFragment.this.rating = rating;
                        ReportDetailFragment.this.ratingBar.setRating(rating);

                        if (back && getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onCancel(boolean back) {
                        if (back && getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });

                ratingReportDialog.show();
            }
        }
    }

    /**
     * Checks the network and the report type's reorder rule before creating an order. The order
     * details then go to onOrderDetailLoaded, and progress is hidden on completion or through
     * handleError.
     */
    private void reorderReport() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        // The same rule controls whether the re-order button is enabled; this check catches calls
        // made while it is enabled anyway.
        if (!report.getType().canReorder()) {
            AppUtils.createOkDialog(getContext(), "", getString(R.string.reorder_not_available_msg), null);
            return;
        }

        showProgress();
        disposables.add(OrderManager.createOrder(UserSession.getInstance().getToken(getContext()).userId, report.orderId, report.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> onOrderDetailLoaded((OrderDetailResponse) detail), error -> handleError(error), this::hideProgress));
    }

    /**
     * Opens the cached image file for the given id in a single-image viewer, starting at index 0.
     * Nothing is shown if the fragment is detached.
     */
    public final void showProductImage(String imageId) {
        ReportCache cache = ReportCache.getInstance();
        File file = cache.getReportImageFile(imageId);
        String imageUrl = file.getAbsolutePath();

        if (!TextUtils.isEmpty(imageUrl) && getContext() != null) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imageUrl);

            // The viewer's subtitle is the report's client or internal reference.
            ImageViewerDialog dialog = new ImageViewerDialog(getActivity(), getString(R.string.product_image), report.getClientOrAiRef(), urls, 0);
            dialog.show(getChildFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Progress stays visible through the downloads. shareFiles or onLoadError hides it.
     */
    public final void shareReport() {
        showProgress();
        downloadAllFiles(() -> shareFiles());
    }

    /**
     * Uses the tapped preview's id, which for the pager's single item is the current report's id.
     * That is the same key downloadProductImage writes under.
     */
    public final void onPreviewSelected(ReportPreview report) {
        showProductImage(report.id);
    }

    @Override
    public void onClick(View view) {
        // File rows reach this switch through their root view's click listener, and the row's
        // FileInfo is read back from the view tag. Each collapse toggle hides a visible section
        // and turns its arrow to 0 degrees, or shows the section with the arrow at 180 degrees.
        switch (view.getId()) {
            case R.id.btnShareReport:
                if (fileInfos == null || fileInfos.isEmpty()) {
                    return;
                }

                analytics.logEvent("forward_report", null);
                shareReport();
                break;

            case R.id.itemFile:
                if (view.getTag() == null || !(view.getTag() instanceof FileInfo))
                    return;

                FileInfo file = (FileInfo) view.getTag();
                openFileInfo(file);
                break;

            case R.id.btnReOrder:
                analytics.logEvent("reorder", null);
                reorderReport();
                break;

            case R.id.btnBack:
                getActivity().onBackPressed();
                break;

            case R.id.btnApprove:
                Analytics2.logClick("BtnApproveReport", getScreenName());
                startApproveActivity();
                break;

            case R.id.btnReject:
                Analytics2.logClick("BtnRejectReport", getScreenName());
                startRejectActivity();
                break;

            case R.id.ibUndoDecision:
                confirmUndoDecision();
                break;

            case R.id.btnDetailCollapse:
                if (detailContent.getVisibility() == View.VISIBLE) {
                    detailContent.setVisibility(View.GONE);
                    detailCollapse.setRotation(0);
                } else {
                    detailCollapse.setRotation(180);
                    detailContent.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnSupplierCollapse:
                if (supplierContent.getVisibility() == View.VISIBLE) {
                    supplierContent.setVisibility(View.GONE);
                    supplierCollapse.setRotation(0);
                } else {
                    supplierCollapse.setRotation(180);
                    supplierContent.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnInspectionDetailCollapse:
                if (inspectionContent.getVisibility() == View.VISIBLE) {
                    inspectionContent.setVisibility(View.GONE);
                    inspectionCollapse.setRotation(0);
                } else {
                    inspectionCollapse.setRotation(180);
                    inspectionContent.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnFilesCollapse:
                if (fileContainer.getVisibility() == View.VISIBLE) {
                    fileContainer.setVisibility(View.GONE);
                    filesCollapse.setRotation(0);
                } else {
                    filesCollapse.setRotation(180);
                    fileContainer.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnCommentCollapse:
                if (commentContent.getVisibility() == View.VISIBLE) {
                    commentContent.setVisibility(View.GONE);
                    commentCollapse.setRotation(0);
                } else {
                    commentCollapse.setRotation(180);
                    commentContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Uses selectedFile: it downloads the file into the report's cache folder when missing, then
     * hands it to AppUtils.exportFile. openFileInfo, by contrast, goes through openFileWith.
     */
    private void openReportFile() {
        ReportCache cache = ReportCache.getInstance();
        File file = cache.getReportFile(report.id, selectedFile.fileName);

        if (!file.exists() || !file.isFile()) {
            // Calls the base method directly, which skips this class's override, so this progress
            // message has no cancel link.
            super.showLoadingMessage("");
            loadTracker.start(LoadTrace.LoadReportPDF);
            disposables.add(WebServiceApi.downloadFile(getCurrentUser().id, selectedFile.id, file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pdf -> onPdfDownloaded((File) pdf), error -> handleError(error), this::hideProgress));
        } else {
            AppUtils.exportFile(requireActivity(), file);
        }
    }

    /**
     * Stops the PDF timing even when the fragment has detached, but exports only while an activity
     * is attached.
     */
    public final void onPdfDownloaded(File pdfFile) {
        loadTracker.stop(LoadTrace.LoadReportPDF);
        if (getActivity() == null)
            return;
        AppUtils.exportFile(getActivity(), pdfFile);
    }

    /**
     * Fetches the product picture list for the given product and downloads the first picture to
     * the report's image path. Nothing is counted or requested when that file already exists.
     */
    public final void downloadProductImage(String productId) {
        ReportCache cache = ReportCache.getInstance();
        File targetFile = cache.getReportImageFile(report.id);

        if (targetFile.exists())
            return;

        // Counted only when the image is not already on disk. The counter is released from the
        // completion or error callback. An empty file list still completes, because resolveFileRequest
        // then returns an empty source.
        pendingRequests++;

        // The source code below selects product report pictures in getFilesBySource.
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        String serviceCode = "PROD_REPORT_PICTURE";

        // flatMap replaces the file list with the download of its first file. An empty list
        // completes without emitting, so onPendingRequestDone still runs.
        disposables.add(WebServiceApi.getFilesBySource(userId, productId, serviceCode)
                .flatMap(files -> resolveFileRequest((List) files))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> onImageDownloaded((File) file), error -> onProductImagesError((Throwable) error), () -> onPendingRequestDone()));
    }

    /**
     * Returns an empty source when there are no files or no user; otherwise it returns a single
     * download.
     */
    public final ObservableSource resolveFileRequest(List files) {
        User user = getCurrentUser();
        if (files.isEmpty() || user == null) {
            return Observable.empty();
        }

        File output = ReportCache.getInstance().getReportImageFile(report.id);
        // Only the first file is used. The output path is keyed by report.id rather than
        // productId, which matches what bindReportDetails and the pager look up.
        FileInfo file = (FileInfo) files.get(0);

        return WebServiceApi.downloadFile(user.id, file.id, output);
    }

    public final void onImageDownloaded(File file) {
        Log.d(getTag(), "Report image was downloaded in file path: " + file.getAbsolutePath());
    }

    /**
     * Stops silently when ProductCatalog refuses the reorder; otherwise it starts the reorder flow
     * with the loaded order details.
     */
    public final void onOrderDetailLoaded(OrderDetailResponse response) {
        if (!ProductCatalog.isReorderAllowed(report.getType(), response, getActivity())) {
            return;
        }
        OrderNavigator.startReorder(getActivity(), report.getType(), response, true);
    }

    @Override
    public void showLoadingMessage(String message) {
        // The message argument is ignored. The status text always shows the cancel label, and
        // tapping it abandons the screen through onProgressMessageClicked.
        super.showLoadingMessage(getString(R.string.cancel_under_line));

        TextView messageView = getActivity().findViewById(R.id.progress_status_message);
        if (messageView != null)
            messageView.setOnClickListener(view -> onProgressMessageClicked(view));
    }

    /**
     * Cancelling a load closes the whole activity instead of leaving a half-filled screen.
     */
    public final void onProgressMessageClicked(View view) {
        hideProgress();
        swipeRefresh.setRefreshing(false);
        getActivity().finish();
    }

    /************** Approve || Reject Action Start ********************/
    private void startApproveActivity() {
        // Approve and reject both use request code 4369, so onActivityResult handles their results
        // in one branch.
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        Intent intent = new Intent(getActivity(), ReportApproveActivity.class);
        intent.putExtra("REPORT_ID", report.id);
        startActivityForResult(intent, 4369);
    }

    private void startRejectActivity() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        Intent intent = new Intent(getActivity(), ReportRejectActivity.class);
        intent.putExtra("REPORT_ID", report.id);
        startActivityForResult(intent, 4369);
    }

    /************** Approve || Reject Action End ********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from approve or reject are always passed to the host activity. Code 8465 shows
        // the approved status, 8466 shows the rejected status, and 8468 reloads the report.
        if (requestCode == 4369) {
            getActivity().setResult(resultCode);

            if (resultCode == 8465) {
                showApprovedStatus();
            } else if (resultCode == 8466) {
                showRejectedStatus();
            } else if (resultCode == 8468) {
                loadReport();
            }
        } else if (requestCode == 100) {
            // Request code 100 comes from the PDF viewer. Only codes 8465 and 8466 are passed on
            // and shown there; any other code is ignored.
            if (resultCode == 8465) {
                getActivity().setResult(resultCode);
                showApprovedStatus();
            } else if (resultCode == 8466) {
                getActivity().setResult(resultCode);
                showRejectedStatus();
            }
        }
    }

    public final void shareFiles() {
        hideProgress();

        // Shares several cached attachments at once, granting the receiving app read access to
        // their URIs.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        String subject = getString(R.string.check_out_this_qima_report);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> fileUris = new ArrayList<>();
        ReportCache cache = ReportCache.getInstance();

        // Files not yet on disk are skipped. If none exist, the chooser still opens with an empty
        // stream list.
        for (FileInfo file : fileInfos) {
            File target = cache.getReportFile(report.id, file.fileName);
            if (!target.exists() || !target.isFile())
                continue;

            Uri fileUri = AppUtils.getFileUri(getActivity(), target);
            fileUris.add(fileUri);
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        // The wildcard type lets mixed file kinds go to a single target.
        intent.setType("*/*");

        String chooserTitle = getString(R.string.share_via);
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**************** Common method for both Product Inspection and Factory Audit ***********************/

    public final void showApprovedStatus() {
        // Does nothing once the view is gone, since activity results can arrive before the view
        // exists or after it has been destroyed.
        if (rootView == null)
            return;

        rootView.findViewById(R.id.lnStatus).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.GONE);
        TextView tvReportStatus = rootView.findViewById(R.id.tvReportStatus);

        tvReportStatus.setText(R.string.txt_approved);
        // The selected flag is the only styling difference from showRejectedStatus.
        tvReportStatus.setSelected(false);
    }

    public final void showRejectedStatus() {
        if (rootView == null)
            return;

        rootView.findViewById(R.id.lnStatus).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.GONE);
        TextView tvReportStatus = rootView.findViewById(R.id.tvReportStatus);

        tvReportStatus.setText(R.string.txt_rejected);
        tvReportStatus.setSelected(true);
    }

    /**
     * Shows the approve and reject buttons instead of the status line; the undo callbacks use this
     * to reopen the decision.
     */
    public final void showApproveRejectButtons() {
        rootView.findViewById(R.id.lnStatus).setVisibility(View.GONE);
        rootView.findViewById(R.id.layoutApproveRejectBtn).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btnApprove).setOnClickListener(this);
        rootView.findViewById(R.id.btnReject).setOnClickListener(this);
    }

    /**
     * Asks for confirmation after a network check; only the positive button goes on to the undo.
     */
    public final void confirmUndoDecision() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        Context context = getContext();
        String title = getString(R.string.title_confirmation);
        String message = getString(R.string.msg_undo_report);
        AppUtils.createOkCancelDialog(context, title, message, (dialog, which) -> onUndoConfirmed(dialog, which));
    }

    /**
     * Only inspection and LT reports have an undo request. The "undo" event is logged on
     * confirmation for every type.
     */
    public final void onUndoConfirmed(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (report.getType().isInspection()) {
                undoInspectionDecision();
            } else if (report.getType().isLT()) {
                undoLtDecision();
            }

            analytics.logEvent("undo", null);
        }
    }

    /**
     * Checks the network again, because the dialog may have stayed open while the connection
     * dropped.
     */
    public final void undoInspectionDecision() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        // Inspection decisions are undone by productId, and success goes to onInspectionUndone.
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        showProgress();
        disposables.add(WebServiceApi.markReportUndone(userId, report.productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInspectionUndone((DeleteResponse) response), error -> handleError(error), this::hideProgress));
    }

    /**
     * LT decisions are undone by order id and report id, with a payload naming the report status
     * to reset.
     */
    public final void undoLtDecision() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }

        // The payload's reportStatus object is filled in place, with the report id as the status
        // id.
        UndoLTReportPayload payload = new UndoLTReportPayload();
        payload.reportStatus.id = report.id;

        String userId = UserSession.getInstance().getToken(getContext()).userId;
        showProgress();
        disposables.add(WebServiceApi.undoLtReport(userId, report.orderId, report.id, payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLtUndone((Response) response), error -> onUndoError(error), this::hideProgress));
    }

    public final void onUndoError(Throwable tr) {
        handleError(tr);
    }

    /**
     * Updates the local report and its cached copy to match the server, reports result 8467 to the
     * host activity, and shows the decision buttons again.
     */
    public final void onInspectionUndone(DeleteResponse response) {
        // Status "30" is written as given, so that later reads of the cached report match the
        // undone state.
        report.currentStatus = "30";
        ReportCache.getInstance().saveReport(report);

        Activity activity = getActivity();

        if (activity != null) {
            activity.setResult(8467);
        }

        showApproveRejectButtons();
    }

    /**
     * Clearing reportStatus is the LT equivalent of resetting currentStatus for inspections. The
     * cache, the activity result and the buttons are updated the same way.
     */
    public final void onLtUndone(Response response) {
        report.reportStatus = null;
        ReportCache.getInstance().saveReport(report);

        Activity activity = getActivity();

        if (activity != null) {
            activity.setResult(8467);
        }

        showApproveRejectButtons();
    }

    /********************** Common method End ************************/
    public final void updateReportTypeLabel() {
        // The label text comes from the report type's service title for the current context.
        TextView reportTypeLabel = rootView.findViewById(R.id.tvType);
        reportTypeLabel.setText(report.getType().getReportServiceTitle(requireContext()));
    }

    /**
     * Passes the viewer the file path, report identifiers and type, plus whether the decision
     * buttons are currently visible. It starts with request code 100, so approve or reject results
     * from the viewer come back to this fragment.
     */
    public final void openPdfViewer(File file) {
        Intent intent = new Intent(getActivity(), PdfViewActivity.class);
        intent.putExtra("PDF_FILE_NAME", file.getAbsolutePath());
        intent.putExtra("REPORT_ID", report.id);
        intent.putExtra("PDF_FILE_ID", report.orderId);
        intent.putExtra("PDF_FILE_TYPE", report.getType());
        intent.putExtra("PDF_FILE_PRODUCT_ID", productId);
        intent.putExtra("PDF_FILE_TYPE_INT", report.serviceType);

        // root view, approve/reject layout view is visible or gone
        intent.putExtra("PDF_SHOW_APPROVE_REJECT", rootView.findViewById(R.id.layoutApproveRejectBtn).getVisibility());

        intent.putExtra("EXTRA_REFERENCE", report.getClientOrAiRef());

        // This result is handled in the requestCode == 100 branch of onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * Opens an attachment tapped in the file list or auto-opened after loading. A missing file is
     * first downloaded into the report's cache folder with a PDF timing span.
     */
    public final void openFileInfo(final FileInfo file) {
        ReportCache cache = ReportCache.getInstance();
        File targetFile = cache.getReportFile(report.id, file.fileName);

        // A path that exists but is not a regular file is also treated as missing and downloaded
        // again.
        if (!targetFile.exists() || !targetFile.isFile()) {
            super.showLoadingMessage("");
            loadTracker.start(LoadTrace.LoadReportPDF);
            disposables.add(WebServiceApi.downloadFile(getCurrentUser().id, file.id, targetFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pdf -> onReportPdfDownloaded((File) pdf), error -> handleError(error), this::hideProgress));
        } else {
            openFileWith(getActivity(), targetFile);
        }
    }

    /**
     * Ends the PDF timing, then opens the file only while an activity is attached.
     */
    public final void onReportPdfDownloaded(File pdfFile) {
        loadTracker.stop(LoadTrace.LoadReportPDF);

        if (getActivity() == null)
            return;
        openFileWith(getActivity(), pdfFile);
    }

    /**
     * Sends PDFs to the in-app viewer and other files to an external app, then logs a view event
     * with the file type. For "report.final.pdf" the extension is ".pdf", because the last dot is
     * used; for "README" it is empty.
     */
    public void openFileWith(Context context, File file) {
        Bundle bundle = new Bundle();
        // extension including the dot, empty when the name has none
        int dotIndex = file.getName().lastIndexOf(".");
        String extension = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
        bundle.putString("file_type", extension);

        // The check lowercases the full path, so "SCAN.PDF" also opens in the viewer.
        if (file.getPath().toLowerCase().endsWith(".pdf")) {
            openPdfViewer(file);
        } else if (!AppUtility.openFileWithApp(context, file)) {
            bundle.putString("status", "Fail - No app to view file " + extension);
        }

        // The event is logged on every path. The bundle gains a failure status only when no
        // external app could open the file.
        analytics.logEvent("report_file_view", bundle);
    }
}
