/*
 * A Gson model of one audit entry in a report list, implementing ReportResponse so that it can
 * become the shared ReportPreview used for display. toReportPreview copies the audit fields
 * across, joins the inspector names, resolves the auditType text to a ServiceType by short name
 * and reformats the audit date. Any exception during the conversion is printed and turned into a
 * null result, so callers must handle null. The Object-typed fields are read but never copied into
 * the preview.
 */
package com.prinevel.v2.model.report;

import com.prinevel.de.ServiceType;
import com.prinevel.v2.webservices.model.ReportResponse;

import java.util.List;

import unnamed.AppUtility;
import unnamed.DateFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditReport implements ReportResponse {

    /**
     * check ServiceType
     */
    @SerializedName("auditType")
    @Expose
    public String auditType;

    @SerializedName("charge")
    @Expose
    public Double charge;

    @SerializedName("clientFeedback")
    @Expose
    public String clientFeedback;

    @SerializedName("clientName")
    @Expose
    public String clientName;

    /**
     * A primitive, so a missing or null JSON value leaves 0.
     */
    @SerializedName("clientRating")
    @Expose
    public int clientRating;

    @SerializedName("clientReference")
    @Expose
    public String clientReference;

    @SerializedName("countryName")
    @Expose
    public String countryName;

    @SerializedName("dateConfirmed")
    @Expose
    public String dateConfirmed;

    @SerializedName("factoryAddress")
    @Expose
    public String factoryAddress;

    @SerializedName("factoryCity")
    @Expose
    public String factoryCity;

    @SerializedName("factoryName")
    @Expose
    public String factoryName;

    @SerializedName("isKeyAccount")
    @Expose
    public String isKeyAccount;

    @SerializedName("orderPlacer")
    @Expose
    public String orderPlacer;

    @SerializedName("orderId")
    @Expose
    public String orderId;

    @SerializedName("orderNumber")
    @Expose
    public String orderNumber;

    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives here, such as a map, a number
     * or a string.
     */
    @SerializedName("aiOffice")
    @Expose
    public Object aiOffice;

    @SerializedName("lockTime")
    @Expose
    public Object lockTime;

    @SerializedName("locker")
    @Expose
    public Object locker;

    @SerializedName("lockStatus")
    @Expose
    public Integer lockStatus;

    @SerializedName("manDay")
    @Expose
    public String manDay;

    @SerializedName("supplierName")
    @Expose
    public String supplierName;

    @SerializedName("reportCoverOverAllScore")
    @Expose
    public Double reportCoverOverAllScore;

    @SerializedName("sicName")
    @Expose
    public String sicName;

    @SerializedName("auditDate")
    @Expose
    public String auditDate;

    @SerializedName("inspectorsNamesList")
    @Expose
    public List<String> inspectorsNamesList;

    @SerializedName("riskIndicator")
    @Expose
    public String riskIndicator;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;

    @SerializedName("isReInspection")
    @Expose
    public String isReInspection;

    @SerializedName("numberOfWorkers")
    @Expose
    public Integer numberOfWorkers;

    @SerializedName("subServiceType")
    @Expose
    public String subServiceType;

    @SerializedName("frozenDate")
    @Expose
    public Object frozenDate;

    @SerializedName("statusText")
    @Expose
    public Object statusText;

    /**
     * A missing key leaves false, which the preview passes on as its read flag.
     */
    @SerializedName("read")
    @Expose
    public boolean read;

    @SerializedName("poNumber")
    @Expose
    public String poNumber;

    @SerializedName("gpsX")
    @Expose
    public String gpsX;

    @SerializedName("gpsY")
    @Expose
    public String gpsY;

    /**
     * Convert Webservice to Local preview
     *
     * @return ReportPreview object
     */
    @Override
    public ReportPreview toReportPreview() {
        // The try covers the whole mapping, so a failure in any lookup or formatting step makes
        // the method return null instead of throwing.
        try {
            ReportPreview mReport = new ReportPreview();
            mReport.id = orderId;
            mReport.orderId = orderId;
            mReport.supplierName = supplierName;
            mReport.supplierCountry = countryName;
            mReport.factoryName = factoryName;
            mReport.factoryAddress = factoryAddress;
            mReport.factoryCity = factoryCity;
            mReport.currentStatus = status;
            mReport.serviceTypeText = auditType;
            // When the list is null, the preview keeps its default inspector name.
            if (inspectorsNamesList != null)
                mReport.inspectorName = AppUtility.joinWithCommaSpace(inspectorsNamesList);
            // If this lookup yields null for an unknown short name, the dereference on the next
            // line throws, and the catch then returns null.
            ServiceType mServiceType = ServiceType.getByShortName(auditType);
            mReport.serviceType = mServiceType.id;
            mReport.orderNo = orderNumber;
            // The date is reformatted to the day-month-abbreviation-year pattern, so the preview
            // shows the same date layout for every report type.
            mReport.serviceDate = DateFormats.formatDate(auditDate, "dd-MMM-yyyy");
            // String.valueOf turns a score of 87.5 into "87.5", but a null score becomes the
            // literal text "null", not null.
            mReport.overallResult = String.valueOf(reportCoverOverAllScore);
            // The factory address fills both the address and the location slots, because the audit
            // response has no separate location field.
            mReport.inspectionLocation = factoryAddress;
            mReport.clientRefNo = clientReference;
            mReport.read = read;
            mReport.clientRating = clientRating;
            mReport.poNumber = poNumber;
            mReport.riskIndicator = riskIndicator;
            // Only audit service types get a title here. For other types the title is left at its
            // default.
            if (mServiceType.isAudit())
                mReport.title = mServiceType.name;
            return mReport;
        } catch (Exception e) {
            // The exception is only printed, so the null returned below is the caller's only sign
            // of failure.
            e.printStackTrace();
        }
        return null;
    }
}
