package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

public class Report {

    @JsonName("showICField")
    @Exposed
    public Boolean showICField;

    /**
     * A sort key held as a String; no ordering is applied in this class.
     */
    @JsonName("rejectReasonSortBy")
    @Exposed
    public String rejectReasonSortBy;

    @JsonName("autoSendIC")
    @Exposed
    public Boolean autoSendIC;

    @JsonName("withAttachment")
    @Exposed
    public Boolean withAttachment;

    @JsonName("sameDayReport")
    @Exposed
    public Boolean sameDayReport;

    @JsonName("allowReportApprover")
    @Exposed
    public Boolean allowReportApprover;

    /**
     * reportContactName, disApproverName and rejectReasonOther are typed Object; check the runtime
     * type.
     */
    @JsonName("reportContactName")
    @Exposed
    public Object reportContactName;

    @JsonName("disApproverName")
    @Exposed
    public Object disApproverName;

    /**
     * Nullable Integer; unboxing a missing value throws.
     */
    @JsonName("maxReportSize")
    @Exposed
    public Integer maxReportSize;

    @JsonName("rejectReasonOther")
    @Exposed
    public Object rejectReasonOther;

    @JsonName("reportTemplate")
    @Exposed
    public String reportTemplate;

    @JsonName("approvers")
    @Exposed
    public List<Object> approvers = null;

    @JsonName("attType")
    @Exposed
    public String attType;

    @JsonName("rejectCategories")
    @Exposed
    public List<RejectCategory> rejectCategories = null;

    /**
     * Primitive int defaults to zero when never assigned, so zero and absent look the same.
     */
    @JsonName("certificateType")
    @Exposed
    public int certificateType;

    @JsonName("sendMailToSupplier")
    @Exposed
    public String sendMailToSupplier;

}
