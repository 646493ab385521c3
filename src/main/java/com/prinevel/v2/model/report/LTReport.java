/*
 * A Gson model of one lab-test report entry whose details sit mostly in a nested Order.
 * toReportPreview reads the order, its supplier and its office to fill a ReportPreview, and
 * derives the service type text by looking up the order's numeric type. Nothing guards against
 * missing nested objects.
 */
package com.prinevel.v2.model.report;

import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.report.lt.Order;
import com.prinevel.v2.webservices.model.ReportResponse;

import unnamed.DateFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LTReport implements ReportResponse {

    @Expose
    @SerializedName("reportStatus")
    public String reportStatus;

    @Expose
    @SerializedName("fileSize")
    public long fileSize;

    @Expose
    @SerializedName("fileName")
    public String fileName;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("order")
    public Order order;

    @Expose
    @SerializedName("createBy")
    public String createBy;

    @Expose
    @SerializedName("fileHashcode")
    public String fileHashcode;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("updateBy")
    public String updateBy;

    @Expose
    @SerializedName("read")
    public boolean read;

    @Override
    public ReportPreview toReportPreview() {
        ReportPreview mReport = new ReportPreview();
        mReport.id = id;
        // Order must be present. Otherwise this line throws a NullPointerException, and the same
        // holds for order.supplier below and order.office further down.
        mReport.orderId = order.id;
        mReport.title = order.description;
        mReport.poNumber = order.clientPONo;
        mReport.supplierName = order.supplier.name;
        mReport.supplierId = order.supplier.id;
        mReport.serviceType = order.serviceType;
        // The text is derived rather than read from the response. The numeric type copied on the
        // line above is resolved with ServiceType.getById to get its short name.
        mReport.serviceTypeText = ServiceType.getById(mReport.serviceType).shortName;
        mReport.currentStatus = status;
        mReport.reportStatus = reportStatus;
        mReport.orderNo = order.labOrderno;
        mReport.serviceDate = DateFormats.formatDate(order.testStartDate, "dd-MMM-yyyy");
        mReport.overallResult = order.overallRating;
        mReport.inspectionLocation = order.office.name;
        mReport.clientRefNo = order.reportNo;
        mReport.clientStatus = order.clientStatus;
        mReport.read = read;
        return mReport;
    }

}
