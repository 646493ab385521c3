/*
 * Gson-mapped extra order state: whether the order can be cancelled or edited, plus booking
 * details such as inspector count, previous service date and reinspection data.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderExtraBean {
    @Expose
    @SerializedName("orderId")
    public String orderId;
    //Order state
    @Expose
    @SerializedName("cancelable")
    public Boolean cancelable;
    @Expose
    @SerializedName("editable")
    public Boolean editable;
    //Booking information
    @Expose
    @SerializedName("nbOfInspectors")
    public int nbOfInspectors;
    @Expose
    @SerializedName("originalNbReinsp")
    public String originalNbReinsp;
    @Expose
    @SerializedName("prevServiceDateText")
    public String prevServiceDateText;
    @Expose
    @SerializedName("isReInspection")
    public Boolean isReInspection;
    @Expose
    @SerializedName("reInspectionInstruction")
    public String reInspectionInstruction;
    @Expose
    @SerializedName("quickBooking")
    public String quickBooking;
}
