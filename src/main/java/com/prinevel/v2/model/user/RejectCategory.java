package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

public class RejectCategory {

    @JsonName("rejectCategory")
    @Exposed
    public String rejectCategory;

    /**
     * The same field appears on each RejectCategoryReason.
     */
    @JsonName("rejectCategorySeq")
    @Exposed
    public Integer rejectCategorySeq;

    /**
     * Primitive long, so it reads zero when absent, unlike the nullable Integer timestamps in
     * Rate.
     */
    @JsonName("createTime")
    @Exposed
    public long createTime;

    @JsonName("updateTime")
    @Exposed
    public long updateTime;

    @JsonName("rejectCategoryReasons")
    @Exposed
    public List<RejectCategoryReason> rejectCategoryReasons = null;

}
