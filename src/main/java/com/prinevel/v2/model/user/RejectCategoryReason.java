package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Carries rejectCategorySeq as well as its own rejectReasonSeq; both are nullable Integer.
 */
public class RejectCategoryReason {

    @JsonName("rejectCategorySeq")
    @Exposed
    public Integer rejectCategorySeq;

    @JsonName("rejectReasonSeq")
    @Exposed
    public Integer rejectReasonSeq;

    @JsonName("rejectReason")
    @Exposed
    public String rejectReason;

    @JsonName("createTime")
    @Exposed
    public long createTime;

    @JsonName("updateTime")
    @Exposed
    public long updateTime;

}
