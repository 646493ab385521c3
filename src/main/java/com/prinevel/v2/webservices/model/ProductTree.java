package com.prinevel.v2.webservices.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Product tree data with categories, families and types in separate lists
 */
public class ProductTree {
    /**
     * The categories, families and types come as flat lists and are not nested into each other
     * here.
     */
    @SerializedName("categories")
    public List<ProductCategory> categories;

    @SerializedName("families")
    public List<ProductFamily> families;

    @SerializedName("types")
    public List<ProductType> types;
}
