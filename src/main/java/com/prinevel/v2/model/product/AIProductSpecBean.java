/*
 * Holds a product's specification as read from JSON by Gson. It covers raw materials, packing and
 * shipping mark text, the logo and comments, counts of materials and points, a carton numbering
 * range, pallet and carton counts, and lists of plain colours, textile colours and dimensions. It
 * holds data only and has no methods.
 */
package com.prinevel.v2.model.product;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductSpecBean {
    @SerializedName("productId")            @Expose public String productId;
    @SerializedName("rawMaterialsDes")      @Expose public String rawMaterialsDes;
    @SerializedName("innerPacking")         @Expose public String innerPacking;
    @SerializedName("outerPacking")         @Expose public String outerPacking;
    @SerializedName("unitPacking")          @Expose public String unitPacking;
    @SerializedName("shippingMarks")        @Expose public String shippingMarks;
    @SerializedName("packingComments")      @Expose public String packingComments;

    @SerializedName("nbOfRawMaterials")     @Expose public Integer nbOfRawMaterials;
    @SerializedName("nbOfPoints")           @Expose public Integer nbOfPoints;


    /**
     * The numbering bounds are strings, so any range check must parse them first.
     */
    @SerializedName("clcNumberingFrom")     @Expose public String clcNumberingFrom;
    @SerializedName("clcNumberingTo")       @Expose public String clcNumberingTo;

    @SerializedName("logoDes")              @Expose public String logoDes;
    @SerializedName("additionalComment")    @Expose public String additionalComment;
    /**
     * A boxed Boolean, null when absent, so an unset value can be told apart from false.
     */
    @SerializedName("performDropTest")      @Expose public Boolean performDropTest;

    @SerializedName("clcNbOfPallets")       @Expose public Integer clcNbOfPallets;
    @SerializedName("clcNbOfCartons")       @Expose public Integer clcNbOfCartons;
    @SerializedName("clcNbOfPcsPerCarton")  @Expose public Integer clcNbOfPcsPerCarton;


    /**
     * These three lists start as null, so missing keys leave them null instead of empty.
     */
    @SerializedName("productColors")        @Expose public List<AIProductColorBean> productColors = null;
    @SerializedName("productTextileColors") @Expose public List<AIProductTextileColorBean> productTextileColors = null;
    @SerializedName("productDimensions")    @Expose public List<AIProductDimensionBean> productDimensions = null;
}
