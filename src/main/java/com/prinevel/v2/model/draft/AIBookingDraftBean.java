package com.prinevel.v2.model.draft;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonField;

public class AIBookingDraftBean {

    @Exposed
    @JsonField("draftId")
    public String draftId;

    @Exposed
    @JsonField("draftSteps")
    public List<AIDraftStepBean> draftSteps = null;

    @Exposed
    @JsonField("isAnOrderNotADraft")
    public Boolean isAnOrderNotADraft;
}
