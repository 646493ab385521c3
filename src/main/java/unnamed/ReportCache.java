/*
 * Keeps a per-user list of report previews in memory and as a Gson JSON file in the app cache
 * directory, plus a "report_" + id folder per report for its file-info list, image and other
 * files. A lazily created shared instance loads the list from disk when getReports finds none in
 * memory. cacheReports writes on one background thread, and a write is dropped if clearAll bumped
 * the generation after it was queued. Async reads post their delivery to the main looper, so
 * callbacks run on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.prinevel.AiApplication;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.user.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportCache {

    /**
     * Mixed id of the session user at construction time, or null when there is no user. Null
     * disables the list file.
     */
    public final String userId;

    /**
     * Created on the first getInstance call without locking. resetInstance clears it, so the next
     * call reads the current user again.
     */
    public static ReportCache instance;

    /**
     * In-memory list. Null means not loaded, so getReports reads the file.
     */
    public List<ReportPreview> reports;

    /**
     * One thread runs list writes one at a time, in queue order.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    /**
     * clearAll increments this value. A queued write whose captured value no longer matches is
     * skipped, so an older write cannot bring back a cleared list.
     */
    private volatile int writeGeneration;

    public ReportCache() {
        logCache("init");
        User user = UserSession.getInstance().getUser();
        this.userId = user != null ? user.getMixedUserId(AiApplication.getAppContext()) : null;
    }

    public static ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public void cacheReports(List<ReportPreview> reports) {
        if (reports == null) {
            return;
        }
        this.reports = reports;
        // The copy keeps later edits to the caller's list out of the queued write.
        List<ReportPreview> snapshot = new ArrayList<>(reports);
        int gen = writeGeneration;
        WRITER.execute(() -> writeIfCurrent(snapshot, gen));
    }

    /**
     * Synchronized with clearAll, so the generation check and the write cannot interleave with a
     * clear.
     */
    private synchronized void writeIfCurrent(List<ReportPreview> snapshot, int gen) {
        if (gen == writeGeneration) {
            writeReportList(snapshot);
        }
    }

    public synchronized void clearAll() {
        // Bumped first, so every write already queued sees a stale generation.
        writeGeneration++;
        if (reports != null) {
            reports.clear();
            reports = null;
        }
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.isDirectory()) {
            File[] reportDirs = cacheDir.listFiles();
            if (reportDirs == null) {
                return;
            }
            for (File dir : reportDirs) {
                // Only names with this prefix are deleted. The list file "report_list_" + userId
                // also matches, so it goes to deleteRecursively too.
                if (!dir.getName().startsWith("report_")) {
                    continue;
                }
                AppUtils.deleteRecursively(dir);
            }
        }
    }

    public void deleteReport(String reportId) {
        // getReportDir creates the folder if it is missing, just before the folder is deleted.
        AppUtils.deleteRecursively(getReportDir(reportId));
    }

    public final List<ReportPreview> getReports() {
        // Only a missing list triggers a reload from disk.
        if (reports == null) {
            reports = loadReportListFromCache();
        }
        return reports;
    }

    public void saveReport(ReportPreview report) {
        if (report == null) {
            return;
        }
        // The update runs later on the main thread. A report not already in the list is ignored.
        getReportsAsync(reports -> updateReport(report, reports));
    }

    public final File getCacheDir() {
        return AiApplication.getAppContext().getCacheDir();
    }

    public final File getReportDir(String reportId) {
        String reportDirName = "report_" + reportId;
        File dir = new File(getCacheDir(), reportDirName);
        // Every per-report path helper goes through here, so even a plain lookup creates the
        // folder.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public final File getReportListFile() {
        // With no user there is no list file, so loads return null and writes are skipped.
        if (userId == null) {
            return null;
        }
        return new File(getCacheDir(), "report_list_" + userId);
    }

    public final File getReportFileInfoFile(String reportId) {
        return new File(getReportDir(reportId), "report_file_info");
    }

    public File getReportFile(String reportId, String fileName) {
        return new File(getReportDir(reportId), fileName);
    }

    public File getReportImageFile(String reportId) {
        return new File(getReportDir(reportId), "report_image.png");
    }

    public ReportPreview findReport(String reportId) {
        logCache("Load report from cache: " + reportId);
        List<ReportPreview> reports = getReports();
        if (reports != null) {
            Iterator<ReportPreview> iterator = reports.iterator();
            while (iterator.hasNext()) {
                ReportPreview report = iterator.next();
                // Linear scan by id, and the first match wins.
                if (report.id.equals(reportId)) {
                    return report;
                }
            }
        }
        return null;
    }

    public void getReportsAsync(ReportCallback callback) {
        // The new thread only posts to the main looper, so getReports and any disk read still run
        // on the main thread.
        new Thread(() -> deliverOnMainThread(callback)).start();
    }

    public final void deliverOnMainThread(ReportCallback callback) {
        // Front of queue: the delivery runs before other pending main-thread messages.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> deliverReports(callback));
    }

    public final void deliverReports(ReportCallback callback) {
        callback.reportList(getReports());
    }

    public final void updateReport(ReportPreview report, List<ReportPreview> reports) {
        if (reports == null) {
            return;
        }
        // indexOf finds the entry through ReportPreview.equals. A match is replaced in place, and
        // the whole list is cached and written again.
        int index = reports.indexOf(report);
        if (index >= 0) {
            reports.set(index, report);
            cacheReports(reports);
            logCache("Saved report to cache");
        }
    }

    @SuppressWarnings("unchecked")
    public final List<ReportPreview> loadReportListFromCache() {
        File file = getReportListFile();
        if (file == null || !file.exists()) {
            return null;
        }
        logCache("Cache file path: " + file.getPath());
        String json = AppUtils.readFileToString(file);
        // An empty file yields null. getReports keeps the null, so the next call tries the disk
        // again.
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = createGson();
            Type listType = new TypeToken<List<ReportPreview>>() {}.getType();
            List<ReportPreview> reports = gson.fromJson(json, listType);
            logCache("Load report list from cache file: " + (reports != null ? reports.size() : 0));
            return reports;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void writeReportList(List<ReportPreview> reports) {
        Gson gson = createGson();
        String json = gson.toJson(reports);
        File file = getReportListFile();
        if (file != null) {
            AppUtils.writeStringToFile(json, file);
            logCache("Saved report list to cache: " + file.getPath());
        }
    }

    public final Gson createGson() {
        // Style 0 is DateFormat.FULL. Loading and writing share this builder, so dates are read in
        // the same form they were written.
        GsonBuilder builder = new GsonBuilder().setDateFormat(0);
        return builder.create();
    }

    public final void logCache(String message) {
        Log.d(getClass().getName(), "ReportCache: " + message);
    }

    public List<FileInfo> loadFileInfo(String reportId) {
        File file = getReportFileInfoFile(reportId);
        if (!file.exists()) {
            return null;
        }
        String fileInfoJson = AppUtils.readFileToString(file);
        if (TextUtils.isEmpty(fileInfoJson)) {
            return null;
        }
        List<FileInfo> fileInfo = null;
        try {
            Type listType = new TypeToken<List<FileInfo>>(){}.getType();
            // A plain Gson, without the date style used for the list. A parse error leaves the
            // result null.
            fileInfo = new Gson().fromJson(fileInfoJson, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInfo;
    }

    public void saveFileInfo(List<FileInfo> fileInfo, String reportId) {
        // A null or empty list writes nothing, so any older file-info file stays as it was.
        if (fileInfo == null || fileInfo.isEmpty()) {
            return;
        }
        String json = new Gson().toJson(fileInfo);
        File file = getReportFileInfoFile(reportId);
        AppUtils.writeStringToFile(json, file);
    }
}
