/*
 * Describes one product of an order as exchanged with the server through Gson: identifiers, the
 * quantity and its unit, the maxRefPerMD, maxPcsPerMD and maxPtsPerMD limits, reinspection and
 * pre-inspection details, category fields and a list of product references. Numeric fields are
 * boxed Integers, so any that the JSON leaves out stay null and need a null check before unboxing.
 * The two methods turn the stored unit code into a UnitOption and then into a display name.
 */
package com.prinevel.v2.model.product;

import com.prinevel.v2.model.order.AIOrderProdReferenceBean;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.UnitOption;

public class AIProductBean {
    @SerializedName("productId")                       @Expose public String productId;
    @SerializedName("orderId")                         @Expose public String orderId;
    @SerializedName("poNumber")                        @Expose public String poNumber;
    @SerializedName("prodType")                        @Expose public String prodType;
    @SerializedName("prodName")                        @Expose public String prodName;
    @SerializedName("prodReference")                   @Expose public String prodReference;
    @SerializedName("prodQuantity")                    @Expose public Integer prodQuantity;
    @SerializedName("prodQuantityUnit")                @Expose public String prodQuantityUnit;
    @SerializedName("otherUnit")                       @Expose public String otherUnit;
    @SerializedName("maxRefPerMD")                     @Expose public Integer maxRefPerMD;
    @SerializedName("maxPcsPerMD")                     @Expose public Integer maxPcsPerMD;
    @SerializedName("maxPtsPerMD")                     @Expose public Integer maxPtsPerMD;
    @SerializedName("bookingtype")                     @Expose public String bookingtype;
    @SerializedName("reinspectionComment")             @Expose public String reinspectionComment;
    @SerializedName("nbOfRefInReport")                 @Expose public Integer nbOfRefInReport;
    @SerializedName("nbOfPcsPerSets")                  @Expose public Integer nbOfPcsPerSets;
    @SerializedName("nbOfPtsPerSets")                  @Expose public Integer nbOfPtsPerSets;
    @SerializedName("numberOfReferences")              @Expose public Integer numberOfReferences;
    @SerializedName("expectedFinishedPct")             @Expose public Integer expectedFinishedPct;
    @SerializedName("expectedPackedPct")               @Expose public Integer expectedPackedPct;
    /**
     * Starts as null rather than an empty list, so a missing productRefs key leaves it null.
     */
    @SerializedName("productRefs")                     @Expose public List<AIOrderProdReferenceBean> productRefs = null;
    @SerializedName("prodApparelCategory")             @Expose public String prodApparelCategory;
    @SerializedName("prodDivision")                    @Expose public String prodDivision;
    @SerializedName("prodCategoryClient")                  @Expose public String prodCategoryClient;
    @SerializedName("prodFamilyClient")                    @Expose public String prodFamilyClient;
    /**
     * isReinspection and preInspection are kept as strings, as they come in the JSON, not as
     * booleans.
     */
    @SerializedName("isReinspection")                  @Expose public String isReinspection;
    @SerializedName("preInspection")                   @Expose public String preInspection;
    @SerializedName("preInspectionDateUnitTimeStamp")  @Expose public Integer preInspectionDateUnitTimeStamp;
    @SerializedName("preInspectionDate")               @Expose public String preInspectionDate;
    @SerializedName("seq")                             @Expose public Integer seq;

    /**
     * Converts prodQuantityUnit again on every call, so the result always reflects the current
     * field value. What UnitOption.of returns for null or unknown codes decides which branch below
     * is taken.
     */
    public UnitOption getProductUnit() {
        return UnitOption.of(prodQuantityUnit);
    }
    // Falls back to the free-text unit for "Other", and to the raw value for unknown units.
    public String getQuantityUnitName() {
        // Other is tested by identity first, so the free text is returned even when otherUnit is
        // null or empty. Only a null result from UnitOption.of reaches the raw-code fallback.
        UnitOption unit = getProductUnit();
        if (unit == UnitOption.Other) {
            return otherUnit;
        } else {
            return unit != null ? unit.label : prodQuantityUnit;
        }
    }
}
