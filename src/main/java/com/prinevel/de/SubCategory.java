package com.prinevel.de;

public class SubCategory {
    public String subcategory_name;
    public String subcategoryKey;
    public boolean selected;

    public SubCategory(String subcategoryKey, String subcategory_name) {
        this.selected = false;
        this.subcategory_name  = subcategory_name;
        this.subcategoryKey=subcategoryKey;
    }
}
