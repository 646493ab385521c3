/*
 * Holds one reject reason with its own sequence number and the sequence number of its category,
 * plus long timestamps.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectCategoryReason {

    /**
     * Uses the same field name as RejectCategory.rejectCategorySeq, so reasons can be matched to a
     * category by this value.
     */
    @SerializedName("rejectCategorySeq")
    @Expose
    public Integer rejectCategorySeq;

    @SerializedName("rejectReasonSeq")
    @Expose
    public Integer rejectReasonSeq;

    @SerializedName("rejectReason")
    @Expose
    public String rejectReason;

    @SerializedName("createTime")
    @Expose
    public long createTime;

    @SerializedName("updateTime")
    @Expose
    public long updateTime;

}
