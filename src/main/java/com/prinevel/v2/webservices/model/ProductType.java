/*
 * Product type linked to a category and a family. It classifies itself as eyewear by category id
 * and as fabric by type.
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * possible type value {@link ProductType#TYPE_FABRIC} / {@link ProductType#TYPE_GENERAL}
 */
public class ProductType {
    /**
     * isEyeWear matches this value exactly and is case-sensitive.
     */
    public static String EYEWEAR_CAT_ID = "bigCat15";
    public static String TYPE_FABRIC = "Fabric";
    public static String TYPE_GENERAL = "General";
    @Expose
    @SerializedName("categoryId")
    public String categoryId;
    @Expose
    @SerializedName("productTypeId")
    public String productTypeId;
    @Expose
    @SerializedName("familyId")
    public String familyId;
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;

    public boolean isEyeWear() {
        return EYEWEAR_CAT_ID.equals(categoryId);
    }

    /**
     * Ignores case, so "fabric" also matches; a null type gives false.
     */
    public boolean isFabric() {
        return TYPE_FABRIC.equalsIgnoreCase(type);
    }

    /**
     * Returns the name, which may be null, for display in lists.
     */
    @Override
    public String toString() {
        return name;
    }

}
