package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Counts are Integer wrappers and may be null; unboxing a missing one throws NullPointerException.
 */
public class MultiReference {

    @JsonName("clientCanApproveRejectIndividualProductReferences")
    @Exposed
    public Boolean clientCanApproveRejectIndividualProductReferences;

    @JsonName("peoCalculation")
    @Exposed
    public String peoCalculation;

    /**
     * Typed Object, unlike the other fields; check the runtime type before use.
     */
    @JsonName("showRefResultOnline")
    @Exposed
    public Object showRefResultOnline;

    @JsonName("numberOfPcsPerRef")
    @Exposed
    public Integer numberOfPcsPerRef;

    @JsonName("numberOfRefPerReport")
    @Exposed
    public Integer numberOfRefPerReport;

    @JsonName("numberOfReportPerMd")
    @Exposed
    public Integer numberOfReportPerMd;

    @JsonName("numberOfRefPerMd")
    @Exposed
    public Integer numberOfRefPerMd;

    @JsonName("numberOfRefPerProduct")
    @Exposed
    public Integer numberOfRefPerProduct;

    @JsonName("clcNumberOfReports")
    @Exposed
    public Integer clcNumberOfReports;

    @JsonName("clcNumberOfContainer")
    @Exposed
    public Integer clcNumberOfContainer;

    @JsonName("containerRate")
    @Exposed
    public Integer containerRate;

    @JsonName("askNumberOfReferences")
    @Exposed
    public Boolean askNumberOfReferences;

}
