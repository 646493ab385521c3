/*
 * Product category with an id, a name and its families. Equality and hashing use the id alone.
 */
package com.prinevel.v2.webservices.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProductCategory {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;

    /**
     * Starts empty rather than null; its JSON name is the field name.
     */
    public ArrayList<ProductFamily> families = new ArrayList<>();

    public ProductCategory() {

    }

    public ProductCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Two categories with the same id are equal even when their names differ; id must be non-null
     * or equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ProductCategory category = (ProductCategory) o;
        return id.equals(category.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
