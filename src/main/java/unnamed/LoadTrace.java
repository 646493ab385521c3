package unnamed;

/**
 * The loads whose duration LoadTracker measures.
 */
public enum LoadTrace {
    LoadDashboard,
    LoadOrderList,
    LoadOrderDetail,
    LoadReports,
    LoadReportDetail,
    LoadReportPDF
}
