/*
 * Only qualityRanking carries @Expose, so a Gson limited to exposed fields skips brand.
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductBrand {
    @Expose
    @SerializedName("qualityRanking")
    public String qualityRanking;
    @SerializedName("brand")
    public String brand;
}
