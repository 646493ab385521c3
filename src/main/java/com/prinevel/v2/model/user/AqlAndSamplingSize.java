/*
 * Holds the AQL and sampling-size preferences from JSON: flags, sample levels as strings, and an
 * optional nested CustomAQL.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AqlAndSamplingSize {

    /**
     * Boolean wrappers are null when the key is missing, so a null check is needed before
     * unboxing; useCustomAQL works the same way.
     */
    @SerializedName("canModify")
    @Expose
    public Boolean canModify;

    @SerializedName("measurementSampleLevel")
    @Expose
    public String measurementSampleLevel;

    @SerializedName("useCustomAQL")
    @Expose
    public Boolean useCustomAQL;

    @SerializedName("customDefaultSampleLevel")
    @Expose
    public String customDefaultSampleLevel;

    @SerializedName("customAQL")
    @Expose
    public CustomAQL customAQL;

}
