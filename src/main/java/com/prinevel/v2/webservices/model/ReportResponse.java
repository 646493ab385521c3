package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.report.ReportPreview;

/**
 * Common interface of report
 */
public interface ReportResponse {
    /**
     * @return the importance information of report converted from the original response
     */
    ReportPreview toReportPreview();
}
