package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Every amount is an Integer wrapper, so each may be null; unboxing a null one in arithmetic
 * throws NullPointerException.
 */
public class Rate {

    @JsonName("inspectionRateAsia")
    @Exposed
    public Integer inspectionRateAsia;

    @JsonName("auditRateAsia")
    @Exposed
    public Integer auditRateAsia;

    @JsonName("inspectionRateLatin")
    @Exposed
    public Integer inspectionRateLatin;

    @JsonName("auditRateLatin")
    @Exposed
    public Integer auditRateLatin;

    @JsonName("inspectionRateEu")
    @Exposed
    public Integer inspectionRateEu;

    @JsonName("auditRateEu")
    @Exposed
    public Integer auditRateEu;

    @JsonName("inspectionRateAfrica")
    @Exposed
    public Integer inspectionRateAfrica;

    @JsonName("auditRateAfrica")
    @Exposed
    public Integer auditRateAfrica;

    @JsonName("certifiedRate")
    @Exposed
    public Integer certifiedRate;

    @JsonName("spRate")
    @Exposed
    public Integer spRate;

    @JsonName("ghpRate")
    @Exposed
    public Integer ghpRate;

    @JsonName("gmpRate")
    @Exposed
    public Integer gmpRate;

    @JsonName("sampleFee")
    @Exposed
    public Integer sampleFee;

    @JsonName("expressFee")
    @Exposed
    public Integer expressFee;

    @JsonName("extraRepRate")
    @Exposed
    public Integer extraRepRate;

    @JsonName("perPoRate")
    @Exposed
    public Integer perPoRate;

    /**
     * createTime and updateTime are Integer here but long in RejectCategory.
     */
    @JsonName("createTime")
    @Exposed
    public Integer createTime;

    @JsonName("updateTime")
    @Exposed
    public Integer updateTime;

    /**
     * Null, not empty, when never set; the elements are untyped.
     */
    @JsonName("countryPricingRates")
    @Exposed
    public List<Object> countryPricingRates = null;

    @JsonName("labTestRate")
    @Exposed
    public LabTestRate labTestRate;

}
