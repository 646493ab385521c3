package com.prinevel.v2.webservices.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A product family of the product tree: it belongs to a category and holds product types, which
 * WebServiceApi.buildProductTree attaches after loading.
 */
public class ProductFamily {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("categoryId")
    public String categoryId;

    public ArrayList<ProductType> types = new ArrayList<>();

    public ProductFamily() {

    }

    public ProductFamily(String id, String name, String categoryId) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
    }
}
