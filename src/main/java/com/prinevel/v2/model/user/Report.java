/*
 * Holds report preferences from JSON: display and sending flags, approver settings, the maximum
 * report size, the template, the attachment type and reject categories. Several fields are untyped
 * Objects or raw lists, and the class has no logic.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Report {

    /**
     * Boolean wrappers here are null when absent; check them before unboxing.
     */
    @SerializedName("showICField")
    @Expose
    public Boolean showICField;

    @SerializedName("rejectReasonSortBy")
    @Expose
    public String rejectReasonSortBy;

    @SerializedName("autoSendIC")
    @Expose
    public Boolean autoSendIC;

    @SerializedName("withAttachment")
    @Expose
    public Boolean withAttachment;

    @SerializedName("sameDayReport")
    @Expose
    public Boolean sameDayReport;

    @SerializedName("allowReportApprover")
    @Expose
    public Boolean allowReportApprover;

    /**
     * reportContactName, disApproverName and rejectReasonOther are untyped, so Gson may hand back
     * a String, a number or a map.
     */
    @SerializedName("reportContactName")
    @Expose
    public Object reportContactName;

    @SerializedName("disApproverName")
    @Expose
    public Object disApproverName;

    @SerializedName("maxReportSize")
    @Expose
    public Integer maxReportSize;

    @SerializedName("rejectReasonOther")
    @Expose
    public Object rejectReasonOther;

    @SerializedName("reportTemplate")
    @Expose
    public String reportTemplate;

    @SerializedName("approvers")
    @Expose
    public List<Object> approvers = null;

    @SerializedName("attType")
    @Expose
    public String attType;

    /**
     * A list of RejectCategory, each of which holds its own reasons; null if the key is missing.
     */
    @SerializedName("rejectCategories")
    @Expose
    public List<RejectCategory> rejectCategories = null;

    /**
     * A primitive int, so it reads 0 when the JSON omits it.
     */
    @SerializedName("certificateType")
    @Expose
    public int certificateType;

    @SerializedName("sendMailToSupplier")
    @Expose
    public String sendMailToSupplier;

}
