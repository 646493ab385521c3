/*
 * Holds an account's price list from JSON: regional inspection and audit rates, certification and
 * other service rates, fixed fees, timestamps, per-country rates and a nested LabTestRate. Every
 * numeric field is an Integer wrapper, so a missing key yields null rather than 0, and the class
 * does no calculation.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rate {

    /**
     * Regional rates come in inspection and audit pairs for Asia, Latin, EU and Africa; each is
     * null when absent.
     */
    @SerializedName("inspectionRateAsia")
    @Expose
    public Integer inspectionRateAsia;

    @SerializedName("auditRateAsia")
    @Expose
    public Integer auditRateAsia;

    @SerializedName("inspectionRateLatin")
    @Expose
    public Integer inspectionRateLatin;

    @SerializedName("auditRateLatin")
    @Expose
    public Integer auditRateLatin;

    @SerializedName("inspectionRateEu")
    @Expose
    public Integer inspectionRateEu;

    @SerializedName("auditRateEu")
    @Expose
    public Integer auditRateEu;

    @SerializedName("inspectionRateAfrica")
    @Expose
    public Integer inspectionRateAfrica;

    @SerializedName("auditRateAfrica")
    @Expose
    public Integer auditRateAfrica;

    @SerializedName("certifiedRate")
    @Expose
    public Integer certifiedRate;

    @SerializedName("spRate")
    @Expose
    public Integer spRate;

    @SerializedName("ghpRate")
    @Expose
    public Integer ghpRate;

    @SerializedName("gmpRate")
    @Expose
    public Integer gmpRate;

    @SerializedName("sampleFee")
    @Expose
    public Integer sampleFee;

    @SerializedName("expressFee")
    @Expose
    public Integer expressFee;

    @SerializedName("extraRepRate")
    @Expose
    public Integer extraRepRate;

    @SerializedName("perPoRate")
    @Expose
    public Integer perPoRate;

    /**
     * Integer timestamps make Gson fail the decode if the JSON value does not fit in 32 bits.
     */
    @SerializedName("createTime")
    @Expose
    public Integer createTime;

    @SerializedName("updateTime")
    @Expose
    public Integer updateTime;

    /**
     * The list elements are untyped; each one arrives as a Gson map, number or string.
     */
    @SerializedName("countryPricingRates")
    @Expose
    public List<Object> countryPricingRates = null;

    /**
     * Nested lab-test pricing, null when the JSON omits it.
     */
    @SerializedName("labTestRate")
    @Expose
    public LabTestRate labTestRate;

}
