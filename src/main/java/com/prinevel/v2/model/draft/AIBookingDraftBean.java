/*
 * Gson model of a booking draft: its id, its steps in JSON order, and a flag telling whether the
 * record is already an order; fields stay null when keys are missing.
 */
package com.prinevel.v2.model.draft;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIBookingDraftBean {

    @Expose
    @SerializedName("draftId")
    public String draftId;

    @Expose
    @SerializedName("draftSteps")
    public List<AIDraftStepBean> draftSteps = null;

    @Expose
    @SerializedName("isAnOrderNotADraft")
    public Boolean isAnOrderNotADraft;
}
