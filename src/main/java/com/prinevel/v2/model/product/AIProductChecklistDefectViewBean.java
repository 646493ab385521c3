/*
 * Describes one defect selected for a product checklist, with its classification, expected value,
 * an optional file, and a public identifier and flag, as mapped from JSON by Gson.
 */
package com.prinevel.v2.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductChecklistDefectViewBean {
    @SerializedName("id")               @Expose public String id;
    /**
     * selectedBy is an Integer code whose values are not defined here; it is null when the JSON
     * omits it.
     */
    @SerializedName("selectedBy")       @Expose public Integer selectedBy;
    @SerializedName("productId")        @Expose public String productId;
    @SerializedName("fileId")           @Expose public String fileId;
    @SerializedName("fileName")         @Expose public String fileName;
    @SerializedName("defectId")         @Expose public String defectId;
    @SerializedName("defectName")       @Expose public String defectName;
    @SerializedName("classification")   @Expose public String classification;
    @SerializedName("expectedDefect")   @Expose public String expectedDefect;
    @SerializedName("publicDefectId")   @Expose public String publicDefectId;
    @SerializedName("isPublic")         @Expose public Boolean isPublic;
}
