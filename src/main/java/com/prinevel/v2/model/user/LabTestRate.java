/*
 * Holds lab-test pricing settings from JSON: grade and margin as strings, whole-number rates, and
 * a list of special rates whose elements stay untyped.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabTestRate {

    @SerializedName("chbPriceGrade")
    @Expose
    public String chbPriceGrade;

    @SerializedName("ltMarginRate")
    @Expose
    public String ltMarginRate;

    @SerializedName("specialMargin")
    @Expose
    public Integer specialMargin;

    @SerializedName("miniExpRate")
    @Expose
    public Integer miniExpRate;

    @SerializedName("miniRegRate")
    @Expose
    public Integer miniRegRate;

    /**
     * createTime and updateTime are Integer, so a JSON number outside the 32-bit int range makes
     * Gson fail the decode.
     */
    @SerializedName("createTime")
    @Expose
    public Integer createTime;

    @SerializedName("updateTime")
    @Expose
    public Integer updateTime;

    /**
     * Elements stay raw Gson values such as maps, because the list element type is Object.
     */
    @SerializedName("labTestSpecialRates")
    @Expose
    public List<Object> labTestSpecialRates = null;

}
