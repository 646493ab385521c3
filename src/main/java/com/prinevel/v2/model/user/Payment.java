package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

public class Payment {

    @JsonName("onlinePaymentType")
    @Exposed
    public String onlinePaymentType;

    /**
     * A String, not a number; parse it before doing arithmetic.
     */
    @JsonName("charge")
    @Exposed
    public String charge;

}
