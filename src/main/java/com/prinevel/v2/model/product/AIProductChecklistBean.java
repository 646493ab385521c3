/*
 * Holds a product's inspection checklist settings as read from JSON by Gson. These cover sample
 * sizes and levels for general and measurement sampling, AQL limits per defect class, the selected
 * defect and test lists, client options, and fabric penalty and average limits with their units.
 * The class has no behaviour. Three string constants, Textile, Fabric and General, sit alongside
 * the bookingType field.
 */
package com.prinevel.v2.model.product;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductChecklistBean {
    @SerializedName("productId")                @Expose public String productId;
    @SerializedName("clientChecklistId")        @Expose public String clientChecklistId;
    /**
     * prodMd is a primitive float, so a missing key reads as 0 rather than null, unlike the boxed
     * numeric fields around it.
     */
    @SerializedName("prodMd")                   @Expose public float prodMd;
    @SerializedName("bookingType")              @Expose public String bookingType;
    @SerializedName("prodQuantity")             @Expose public Integer prodQuantity;
    @SerializedName("prodQuantityUnit")         @Expose public String prodQuantityUnit;
    @SerializedName("otherUnit")                @Expose public String otherUnit;
    @SerializedName("checklistNumber")          @Expose public String checklistNumber;
    @SerializedName("prodSampleSize")           @Expose public Integer prodSampleSize;
    @SerializedName("prodSampleLevel")          @Expose public String prodSampleLevel;
    @SerializedName("prodMeasurementSampleSize") @Expose public Integer prodMeasurementSampleSize;
    @SerializedName("prodMeasurementSampleLevel") @Expose public String prodMeasurementSampleLevel;
    @SerializedName("aqlCritical")              @Expose public String aqlCritical;
    @SerializedName("aqlMajor")                 @Expose public String aqlMajor;
    @SerializedName("aqlMinor")                 @Expose public String aqlMinor;
    @SerializedName("aqlTypel")                 @Expose public String aqlTypel;
    /**
     * Both lists start as null, so absent keys leave them null rather than empty.
     */
    @SerializedName("defectList")               @Expose public List<AIProductChecklistDefectViewBean> defectList = null;
    @SerializedName("testList")                 @Expose public List<AIProductChecklistTestViewBean> testList = null;
    @SerializedName("checklistFrom")            @Expose public String checklistFrom;
    @SerializedName("clientComments")           @Expose public String clientComments;
    /**
     * The same option arrives in two forms, a string and a Boolean, each filled from its own key.
     * Nothing here keeps the two in step.
     */
    @SerializedName("performClientTestsOnly")   @Expose public String performClientTestsOnly;
    @SerializedName("performClientTestsOnlyBoolean") @Expose public Boolean performClientTestsOnlyBoolean;
    @SerializedName("fabricSampleLevel")        @Expose public String fabricSampleLevel;
    @SerializedName("fabricMaxPenaltyUnit")     @Expose public String fabricMaxPenaltyUnit;
    @SerializedName("fabricMaxPenalty")         @Expose public Integer fabricMaxPenalty;
    @SerializedName("fabricMaxAverageUnit")     @Expose public String fabricMaxAverageUnit;
    @SerializedName("fabricMaxAverage")         @Expose public Integer fabricMaxAverage;
    @SerializedName("measurementAQL")           @Expose public Boolean measurementAQL;

    /**
     * These are plain string values, so compare them with bookingType using equals. The match is
     * case-sensitive as written.
     */
    public static final String BOOKING_TYPE_TEXTILE = "Textile";
    public static final String BOOKING_TYPE_FABRIC = "Fabric";
    public static final String BOOKING_TYPE_GENERAL = "General";
}
