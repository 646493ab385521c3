/*
 * Pairs a service type with the minimum quantity that must be ready; minQty is null when absent.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MinQuantityToBeReady {

    @SerializedName("serviceType")
    @Expose
    public String serviceType;

    @SerializedName("minQty")
    @Expose
    public Integer minQty;

}
