/*
 * Holds a reject category with its sequence number, timestamps and the list of reasons under it,
 * as decoded from JSON.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectCategory {

    @SerializedName("rejectCategory")
    @Expose
    public String rejectCategory;

    @SerializedName("rejectCategorySeq")
    @Expose
    public Integer rejectCategorySeq;

    /**
     * Primitive long timestamps default to 0 when absent, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("createTime")
    @Expose
    public long createTime;

    @SerializedName("updateTime")
    @Expose
    public long updateTime;

    /**
     * Null, not empty, when no reasons are sent.
     */
    @SerializedName("rejectCategoryReasons")
    @Expose
    public List<RejectCategoryReason> rejectCategoryReasons = null;

}
