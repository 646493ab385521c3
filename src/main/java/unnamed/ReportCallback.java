package unnamed;

import com.prinevel.v2.model.report.ReportPreview;

import java.util.List;

/**
 * Receives the cached report list, or null when nothing is cached.
 */
public interface ReportCallback {
    void reportList(List<ReportPreview> reports);
}
