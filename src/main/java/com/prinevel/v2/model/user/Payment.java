/*
 * Holds an online payment type and a charge, both kept as strings from JSON.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("onlinePaymentType")
    @Expose
    public String onlinePaymentType;

    @SerializedName("charge")
    @Expose
    public String charge;

}
