/*
 * Loads the user's report list from three endpoints at once, caches it and, if the report to open
 * is found, downloads that report's files and first picture before calling the listener. start
 * zips the three page requests, merges their items, converts them to previews and sorts them off
 * the main thread, then caches them and looks up the report on the main thread. Each download step
 * adds one to pendingTasks, and every success or error callback calls onTaskDone, which subtracts
 * one and notifies the listener once the count reaches zero. All subscriptions are gathered in
 * disposables, and callback is set by start.
 */
package unnamed;

import android.content.Context;

import com.prinevel.AiApplication;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.report.LTReport;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.v2.webservices.model.ReportResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ReportDownloader {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static ReportDownloader create() {
        return new ReportDownloader();
    }

    public void start(final String openReportId, final OnFinishedListener listener) {
        // Stored before the checks so the early return below can still notify the listener.
        callback = listener;

        UserSession userSession = UserSession.getInstance();
        User user = userSession.getUser();
        // Without a report id or a signed-in user, nothing is fetched and the listener finishes
        // immediately.
        if (openReportId == null || user == null) {
            callback.onFinished();
            return;
        }

        final String userId = user.getMixedUserId(AiApplication.getAppContext());
        final List<Throwable> errors = new ArrayList<>();

        // zip combines one page from each request; each onErrorResumeNext records the failure in
        // errors and substitutes an empty page, so a single failing endpoint does not prevent the
        // other two from combining.
        disposables.add(
                Observable.zip(
                        // reports from 1st endpoint
                        WebServiceApi.getInspectionReports(userId).onErrorResumeNext((Throwable error) -> appendErrorForReports(errors, error)),

                        // reports from 2nd endpoint
                        WebServiceApi.getLTReports(userId).onErrorResumeNext((Throwable error) -> appendErrorForPages(errors, error)),

                        // audit reports
                        WebServiceApi.getAllAuditReports(userId).onErrorResumeNext((Throwable error) -> appendErrorToList(errors, error)),

                        // merge page items
                        ReportDownloader::mergePageItems)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())

                        // map items to report previews
                        .map(reportResponses -> toReportPreviews(errors, reportResponses))

                        // sort by service date desc
                        .map(ReportDownloader::sortByServiceDate)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> onReportsLoaded(openReportId, items),
                                this::onReportError, () -> verifyNotEmpty(errors)));
    }

    /**
     * Sorts in place and returns the same list, newest service date first. Entries with a null
     * service date come last.
     */
    public static List<ReportPreview> sortByServiceDate(final List<ReportPreview> previews) {
        Collections.sort(previews, (o1, o2) -> {
            Date date1 = o1.serviceDate;
            Date date2 = o2.serviceDate;
            if (date1 == null || date2 == null) {
                // For example, when o1 has no date and o2 has one, this returns 1 and o1 sorts
                // after o2; two null dates compare equal.
                return date1 == null ? (date2 == null ? 0 : 1) : -1;
            }
            // Arguments are swapped to get newest first.
            return date2.compareTo(date1);
        });
        return previews;
    }

    public static List<ReportResponse> mergePageItems(final Page page1, final Page page2, final Page page3) {
        List<ReportResponse> result = new ArrayList<>();

        // Items are appended in endpoint order; pages with null or empty item lists contribute
        // nothing.
        if (page1.pageItems != null && !page1.pageItems.isEmpty()) {
            result.addAll(page1.pageItems);
        }

        if (page2.pageItems != null && !page2.pageItems.isEmpty()) {
            result.addAll(page2.pageItems);
        }

        if (page3.pageItems != null && !page3.pageItems.isEmpty()) {
            result.addAll(page3.pageItems);
        }

        return result;
    }

    public static List<ReportPreview> toReportPreviews(final List<Throwable> errors,
                                                       final List<ReportResponse> reportResponses) {
        List<ReportPreview> reports = new ArrayList<>();
        ReportPreview preview;

        for (ReportResponse item : reportResponses) {
            preview = null;
            try {
                // An item whose conversion throws is recorded in errors and left out, so one bad
                // response does not fail the whole list.
                preview = item.toReportPreview();
            } catch (Exception ex) {
                errors.add(ex);
            }
            if (preview != null) {
                reports.add(item.toReportPreview());
            }
        }

        return reports;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public OnFinishedListener callback;
    public int pendingTasks = 0;

    public final void onReportsLoaded(final String openReportId, final List<ReportPreview> items) {
        Context ctx = AiApplication.getAppContext();
        // Without an application context the fresh list is neither cached nor timestamped, but the
        // lookup below still searches what the cache already holds.
        if (ctx != null) {
            ReportCache.getInstance().cacheReports(items);
            AppPrefs.updateLastReloadReportsTime(ctx);
        }

        // When the report is missing, no download starts, so the listener is called here rather
        // than through onTaskDone.
        ReportPreview reportPreview = ReportCache.getInstance().findReport(openReportId);

        if (reportPreview != null) {
            loadReport(reportPreview);
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Any error reaching the subscriber ends the flow; the listener is called and nothing is
     * downloaded.
     */
    public final void onReportError(Throwable error) {
        error.printStackTrace();
        if (callback != null) {
            callback.onFinished();
        }
    }

    public final void loadReport(ReportPreview report) {
        loadPreviewByType(report);
        loadPictures(report);
    }

    /**
     * Fetches the file records of the report according to its type
     * and downloads the listed files.
     */
    public final void loadPreviewByType(final ReportPreview report) {
        final String userId = AppPrefs.getUserId(AiApplication.getAppContext());
        // Only one branch runs per report; a report of none of these types adds no task here,
        // leaving only the picture task counted.
        if (report.isInspection()) {
            pendingTasks++;
            disposables.add(WebServiceApi.getInspectionReportPdfInfo(userId, report.productId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reportPreviews -> onFilesDownloaded(report, reportPreviews),
                            this::onDownloadError));
        } else if (report.isAudit()) {
            pendingTasks++;
            disposables.add(WebServiceApi.getAuditReportPdfInfo(userId, report.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fileInfos -> onFilesFetched(report, fileInfos),
                            this::onAuditError));
        } else if (report.isLT()) {
            pendingTasks++;
            disposables.add(WebServiceApi.getLTReportHistory(userId, report.id)
                    .map(page -> buildLtReport(report, page))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLtReportReady, this::onLtError));
        }
    }

    public final void onFilesDownloaded(ReportPreview report, List<FileInfo> fileInfos) {
        if (fileInfos != null && fileInfos.size() > 0) {
            ReportCache.getInstance().saveFileInfo(fileInfos, report.id);
            downloadFiles(fileInfos, report);
        }

        // downloadFiles has already counted each file before this subtraction, so the total cannot
        // reach zero early; with one picture and two files the count goes 2, then 4, then 3 here,
        // and each later callback takes it closer to zero.
        onTaskDone();
    }

    public final void onDownloadError(final Throwable error) {
        error.printStackTrace();
        onTaskDone();
    }

    public final void onFilesFetched(ReportPreview report, List<FileInfo> fileInfos) {
        if (fileInfos != null && fileInfos.size() > 0) {
            ReportCache.getInstance().saveFileInfo(fileInfos, report.id);
            downloadFiles(fileInfos, report);
        }
        onTaskDone();
    }

    public final void onAuditError(final Throwable error) {
        error.printStackTrace();
        onTaskDone();
    }

    public final LTReport buildLtReport(ReportPreview report, final Page ltReport) {
        // Only the first page item is used; an empty page throws inside map, and that error
        // reaches onLtError, which still finishes the task.
        LTReport reportResponse = (LTReport) ltReport.pageItems.get(0);
        FileInfo pdfFileInfo = new FileInfo();
        pdfFileInfo.fileName = reportResponse.fileName;
        pdfFileInfo.fileSize = reportResponse.fileSize;
        // The file hash code becomes the FileInfo id, which downloadFile later passes as the id of
        // the file to fetch.
        pdfFileInfo.id = reportResponse.fileHashcode;

        List<FileInfo> list = new ArrayList<>();
        list.add(pdfFileInfo);

        // The file is saved and its download counted inside map, before onLtReportReady subtracts
        // the LT task.
        ReportCache.getInstance().saveFileInfo(list, report.id);
        downloadFiles(list, report);
        return reportResponse;
    }

    public final void onLtReportReady(LTReport result) {
        onTaskDone();
    }

    public final void onLtError(final Throwable error) {
        error.printStackTrace();
        onTaskDone();
    }

    /**
     * Downloads each of the given files of the report.
     */
    public final void downloadFiles(List<FileInfo> fileInfos, ReportPreview report) {
        for (FileInfo fi : fileInfos) {
            downloadFile(fi, report);
        }
    }

    public final void downloadFile(FileInfo fi, ReportPreview report) {
        // Counted once per file so each file's success or error callback balances it.
        pendingTasks++;

        // The target location is taken from the report cache, keyed by report id and file name.
        File file = ReportCache.getInstance().getReportFile(report.id, fi.fileName);
        final String userId = AppPrefs.getUserId(AiApplication.getAppContext());

        disposables.add(WebServiceApi.downloadFile(userId, fi.id, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileDownloaded,
                        this::onFileError));
    }

    public final void onFileDownloaded(File file) {
        onTaskDone();
    }

    public final void onFileError(Throwable error) {
        onTaskDone();
    }

    /**
     * Downloads the first picture of the report.
     */
    public final void loadPictures(ReportPreview report) {
        // Counted for every report, whatever its type, which is why the picture task alone can
        // keep the count above zero.
        pendingTasks++;
        final String userId = AppPrefs.getUserId(AiApplication.getAppContext());
        disposables.add(WebServiceApi.getFilesBySource(userId, report.id, "PROD_REPORT_PICTURE")
                .flatMap(fileInfos -> downloadFirstFile(report, userId, fileInfos))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPictureSaved,
                        this::onPictureError));
    }

    public final void onPictureSaved(File file) {
        onTaskDone();
    }

    public final void onPictureError(Throwable error) {
        onTaskDone();
    }

    public static ObservableSource<File> downloadFirstFile(ReportPreview report, String userId,
                                                 final List<FileInfo> fileInfos) {
        // A report with no pictures becomes an error, which onPictureError still counts as a
        // finished task.
        if (fileInfos.isEmpty()) {
            return Observable.error(new Throwable("File not found"));
        }

        String fileHashCode = fileInfos.get(0).id;
        File file = ReportCache.getInstance().getReportImageFile(report.id);
        return WebServiceApi.downloadFile(userId, fileHashCode, file);
    }

    /**
     * Called once per finished task; the listener is notified only when no counted tasks remain.
     */
    public final void onTaskDone() {
        pendingTasks--;

        if (pendingTasks > 0) {
            return;
        }

        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * The three handlers behave the same: record the error in the shared list and resume with an
     * empty page.
     */
    public static ObservableSource<? extends Page> appendErrorToList(final List<Throwable> errors,
                                                 Throwable error) {
        errors.add(error);
        return AppUtils.createEmptyPageResult();
    }

    public static ObservableSource<? extends Page> appendErrorForReports(final List<Throwable> errors,
                                                     Throwable error) {
        errors.add(error);
        return AppUtils.createEmptyPageResult();
    }

    public static ObservableSource<? extends Page> appendErrorForPages(final List<Throwable> errors,
                                                   Throwable error) {
        errors.add(error);
        return AppUtils.createEmptyPageResult();
    }

    public static void verifyNotEmpty(final List<Throwable> errors) {
        if (errors.isEmpty()) {
            return;
        }
    }

}
