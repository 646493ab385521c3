/*
 * A Gson model of one inspection entry in a report list, implementing ReportResponse so that it
 * can become a ReportPreview. The response already carries a numeric serviceType, the product name
 * and the inspector name, so toReportPreview copies fields one to one without any ServiceType
 * lookup. Unlike AuditReport, the preview id comes from productId, and nothing catches exceptions.
 * Many fields, such as the defect counts and limits, are held for other readers but are not copied
 * into the preview.
 */
package com.prinevel.v2.model.report;

import com.prinevel.v2.webservices.model.ReportResponse;

import unnamed.DateFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InspectionReport implements ReportResponse {

    @SerializedName("reportIssuedDate")
    @Expose
    public String reportIssuedDate;

    @SerializedName("reportApproveTime")
    @Expose
    public Object reportApproveTime;

    @SerializedName("rejectionReason")
    @Expose
    public String rejectionReason;

    @SerializedName("orderNumber")
    @Expose
    public String orderNumber;

    @SerializedName("productNames")
    @Expose
    public String productNames;

    @SerializedName("clientFeedback")
    @Expose
    public String clientFeedback;

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * The defect limits and counts are boxed, so each one is null when absent and must be checked
     * before any arithmetic.
     */
    @SerializedName("criticalMax")
    @Expose
    public Integer criticalMax;

    @SerializedName("minorMax")
    @Expose
    public Integer minorMax;

    @SerializedName("majorMax")
    @Expose
    public Integer majorMax;

    /**
     * The JSON key is spelled "overrallResult", and the annotation has to match the server exactly
     * for this field to be filled.
     */
    @SerializedName("overrallResult")
    @Expose
    public String overrallResult;

    @SerializedName("reportSummary")
    @Expose
    public Object reportSummary;

    @SerializedName("poNumber")
    @Expose
    public String poNumber;

    @SerializedName("supplierCountry")
    @Expose
    public String supplierCountry;

    @Expose
    @SerializedName("productId")
    public String productId;

    @Expose
    @SerializedName("specResult")
    public String specResult;

    @Expose
    @SerializedName("reportNo")
    public String reportNo;

    /**
     * Found counts sit beside the Max limits above and the Checked counts below for each severity:
     * critical, major and minor.
     */
    @Expose
    @SerializedName("criticalFound")
    public Integer criticalFound;

    @SerializedName("minorFound")
    @Expose
    public Integer minorFound;
    @SerializedName("majorFound")
    @Expose
    public Integer majorFound;

    @SerializedName("refResults")
    @Expose
    public Object refResults;

    @SerializedName("criticalChecked")
    @Expose
    public Integer criticalChecked;

    @SerializedName("minorChecked")
    @Expose
    public Integer minorChecked;

    @SerializedName("majorChecked")
    @Expose
    public Integer majorChecked;

    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    @SerializedName("companyId")
    @Expose
    public String companyId;

    @SerializedName("prodQuantity")
    @Expose
    public Integer prodQuantity;

    @SerializedName("prodQuantityUnit")
    @Expose
    public String prodQuantityUnit;

    @SerializedName("bookingType")
    @Expose
    public String bookingType;

    @SerializedName("office")
    @Expose
    public String office;

    /**
     * A primitive, so a missing value leaves 0.
     */
    @SerializedName("clientRating")
    @Expose
    public int clientRating;

    @SerializedName("prodReference")
    @Expose
    public String prodReference;

    @SerializedName("clientStatus")
    @Expose
    public String clientStatus;

    @Expose
    @SerializedName("productName")
    public String productName;

    @Expose
    @SerializedName("reportRemark")
    public String reportRemark;

    /**
     * A primitive long that stays 0 when absent. The preview takes its date from
     * inspectionDateMMMFormat instead, so this field does not affect it.
     */
    @Expose
    @SerializedName("inspectionDate")
    public long inspectionDate;

    @SerializedName("manufacturerStyleNo")
    @Expose
    public String manufacturerStyleNo;

    @SerializedName("prodDivision")
    @Expose
    public Object prodDivision;

    @SerializedName("workmanshipResult")
    @Expose
    public String workmanshipResult;
    @SerializedName("companyName")
    @Expose
    public String companyName;

    @SerializedName("inspectionLocation")
    @Expose
    public String inspectionLocation;

    /**
     * This string, not the numeric inspectionDate, is what toReportPreview reformats into the
     * service date.
     */
    @SerializedName("inspectionDateMMMFormat")
    @Expose
    public String inspectionDateMMMFormat;

    @SerializedName("orderId")
    @Expose
    public String orderId;

    @SerializedName("overallRating")
    @Expose
    public String overallRating;

    @SerializedName("inspectorName")
    @Expose
    public String inspectorName;

    @SerializedName("serviceTypeText")
    @Expose
    public String serviceTypeText;

    /**
     * A primitive that stays 0 when absent, and it is copied straight into the preview with no
     * check against known types.
     */
    @SerializedName("serviceType")
    @Expose
    public int serviceType;

    @SerializedName("approver")
    @Expose
    public Object approver;

    @SerializedName("measurementResult")
    @Expose
    public String measurementResult;

    @SerializedName("testResult")
    @Expose
    public String testResult;

    @SerializedName("read")
    @Expose
    public boolean read;

    @Expose
    @SerializedName("bookingDate")
    public String bookingDate;

    @SerializedName("supplierAddress")
    @Expose
    public String supplierAddress;

    /**
     * Convert Webservice to Local preview
     *
     * @return ReportPreview object
     */
    @Override
    public ReportPreview toReportPreview() {
        ReportPreview mReport = new ReportPreview();
        // The preview id is the product id here, whereas audit previews use the order id, so two
        // inspections on one order get different ids.
        mReport.id = productId;
        mReport.supplierName = supplierName;
        mReport.supplierAddress = supplierAddress;
        mReport.supplierCountry = supplierCountry;
        mReport.serviceType = serviceType;
        mReport.serviceTypeText = serviceTypeText;
        mReport.inspectorName = inspectorName;
        mReport.currentStatus = status;
        mReport.orderNo = orderNumber;
        mReport.orderId = orderId;
        mReport.productId = productId;
        // This is not inside a try, so any exception thrown by DateFormats.formatDate reaches the
        // caller.
        mReport.serviceDate = DateFormats.formatDate(inspectionDateMMMFormat, "dd-MMM-yyyy");
        mReport.overallResult = overrallResult;
        mReport.workmanshipResult = workmanshipResult;
        mReport.testResult = testResult;
        mReport.specResult = specResult;
        mReport.inspectionLocation = inspectionLocation;
        // The product name serves as the preview title.
        mReport.title = productName;
        mReport.poNumber = poNumber;
        mReport.read = read;
        mReport.clientRating = clientRating;
        // The client reference shown in the preview comes from prodReference.
        mReport.clientRefNo = prodReference;
        mReport.reportRemark = reportRemark;
        return mReport;
    }
}
