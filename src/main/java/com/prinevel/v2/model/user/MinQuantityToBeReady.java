package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * An entry of Booking.minQuantityToBeReady; minQty is a nullable Integer, so unboxing can throw.
 */
public class MinQuantityToBeReady {

    @JsonName("serviceType")
    @Exposed
    public String serviceType;

    @JsonName("minQty")
    @Exposed
    public Integer minQty;

}
