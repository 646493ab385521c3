/*
 * Describes one test selected for a product checklist: its name, instructions, expected result,
 * sample size and level, an optional file, and a public identifier and flag, all mapped from JSON
 * by Gson.
 */
package com.prinevel.v2.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductChecklistTestViewBean {
    @SerializedName("id")               @Expose public String id;
    @SerializedName("selectedBy")       @Expose public Integer selectedBy;
    @SerializedName("productId")        @Expose public String productId;
    @SerializedName("fileId")           @Expose public String fileId;
    @SerializedName("fileName")         @Expose public String fileName;
    @SerializedName("testId")           @Expose public String testId;
    @SerializedName("testName")         @Expose public String testName;
    @SerializedName("instructionTest")  @Expose public String instructionTest;
    @SerializedName("expectedResult")   @Expose public String expectedResult;
    /**
     * sampleSize is a String here, while the checklist's own sample sizes are Integers, so it must
     * be parsed before any arithmetic. A null or non-numeric value cannot be parsed.
     */
    @SerializedName("sampleSize")       @Expose public String sampleSize;
    @SerializedName("sampleLevel")      @Expose public String sampleLevel;
    @SerializedName("isPublic")         @Expose public Boolean isPublic;
    @SerializedName("publicTestId")     @Expose public String publicTestId;

}
