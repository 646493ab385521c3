/*
 * Holds multi-reference booking settings from JSON: an approval flag, a calculation mode string, a
 * result-visibility value of unknown shape, and several per-reference, per-report and
 * per-container counts.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultiReference {

    @SerializedName("clientCanApproveRejectIndividualProductReferences")
    @Expose
    public Boolean clientCanApproveRejectIndividualProductReferences;

    @SerializedName("peoCalculation")
    @Expose
    public String peoCalculation;

    /**
     * Typed as Object, so Gson may produce a Boolean, a String, a Double or a map depending on the
     * JSON value.
     */
    @SerializedName("showRefResultOnline")
    @Expose
    public Object showRefResultOnline;

    /**
     * All counts are Integer wrappers and stay null when missing, so unboxing one without a check
     * throws NullPointerException.
     */
    @SerializedName("numberOfPcsPerRef")
    @Expose
    public Integer numberOfPcsPerRef;

    @SerializedName("numberOfRefPerReport")
    @Expose
    public Integer numberOfRefPerReport;

    @SerializedName("numberOfReportPerMd")
    @Expose
    public Integer numberOfReportPerMd;

    @SerializedName("numberOfRefPerMd")
    @Expose
    public Integer numberOfRefPerMd;

    @SerializedName("numberOfRefPerProduct")
    @Expose
    public Integer numberOfRefPerProduct;

    @SerializedName("clcNumberOfReports")
    @Expose
    public Integer clcNumberOfReports;

    @SerializedName("clcNumberOfContainer")
    @Expose
    public Integer clcNumberOfContainer;

    @SerializedName("containerRate")
    @Expose
    public Integer containerRate;

    @SerializedName("askNumberOfReferences")
    @Expose
    public Boolean askNumberOfReferences;

}
