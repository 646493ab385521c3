/*
 * Holds custom AQL limits for major, minor and critical defects and for measurement defects. All
 * are strings, so callers must parse them before any numeric use.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAQL {

    @SerializedName("majorDefects")
    @Expose
    public String majorDefects;

    @SerializedName("minorDefects")
    @Expose
    public String minorDefects;

    @SerializedName("criticalDefects")
    @Expose
    public String criticalDefects;

    @SerializedName("maxMeasurementDefects")
    @Expose
    public String maxMeasurementDefects;

}
