package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * nbOfInspectors is a primitive int, so a missing value reads as 0. The other flags are Booleans
 * and may be null.
 */
public class AIOrderExtraBean {
    @Exposed
    @JsonField("orderId")
    public String orderId;
    //Order state
    @Exposed
    @JsonField("cancelable")
    public Boolean cancelable;
    @Exposed
    @JsonField("editable")
    public Boolean editable;
    //Booking information
    @Exposed
    @JsonField("nbOfInspectors")
    public int nbOfInspectors;
    /**
     * originalNbReinsp is kept as text, not as a number.
     */
    @Exposed
    @JsonField("originalNbReinsp")
    public String originalNbReinsp;
    @Exposed
    @JsonField("prevServiceDateText")
    public String prevServiceDateText;
    @Exposed
    @JsonField("isReInspection")
    public Boolean isReInspection;
    @Exposed
    @JsonField("reInspectionInstruction")
    public String reInspectionInstruction;
    @Exposed
    @JsonField("quickBooking")
    public String quickBooking;
}
