/*
 * Holds preferred product families: a flag for customized types and two lists of product types
 * whose elements stay untyped.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferredProductFamilies {

    @SerializedName("useCustomizedProductType")
    @Expose
    public Boolean useCustomizedProductType;

    @SerializedName("publicProductTypeList")
    @Expose
    public List<Object> publicProductTypeList = null;

    @SerializedName("customizedProductTypeList")
    @Expose
    public List<Object> customizedProductTypeList = null;

}
