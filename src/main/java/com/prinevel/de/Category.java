/*
 * Holds one category with its subcategories and an expanded flag, and derives views of that list.
 * filter narrows the subcategories by a case-insensitive substring of their names. setSelectionAll
 * writes every subcategory's selected flag, and getSelectStatus reduces those flags to one of
 * three codes. All three methods work on the same subcategory_array, so a change made through one
 * shows in the others.
 */
package com.prinevel.de;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Category {
    /**
     * Three distinct codes returned by getSelectStatus; the shown code compares them only by
     * identity.
     */
    public static final int SELECT_ALL = 798;
    public static final int SELECT_NONE = 796;
    public static final int SELECT_SOME = 799;
    public String category_name;
    public String categoryId;
    public ArrayList<SubCategory> subcategory_array;
    public boolean expanded;

    /**
     * Leaves categoryId and category_name null and starts with an empty, collapsed list.
     */
    public Category() {
        this.category_name = null;
        // initialize subcategory_array to avoid null pointer exception
        subcategory_array = new ArrayList<>();
        expanded = false;
    }

    /**
     * subCategories must not be null. Its references are copied into a new list, so adding to the
     * passed list later does not change this category, but selection flags on the shared
     * SubCategory objects do.
     */
    public Category(String categoryId, String category_name, List<SubCategory> subCategories, boolean expanded) {
        this.subcategory_array = new ArrayList<>();
        this.expanded = false;
        this.categoryId = categoryId;
        this.category_name = category_name;
        this.subcategory_array.addAll(subCategories);
        this.expanded = expanded;
    }

    /**
     * A null or empty query returns the live backing list, not a copy. Any other query builds a
     * new list: "sho" keeps both "Shoes" and "Flip SHOES".
     */
    public List<SubCategory> filter(String query){
        if(TextUtils.isEmpty(query)){
            return subcategory_array;
        }
        else{
            final ArrayList<SubCategory> list = new ArrayList<>();

            query=query.toLowerCase();
            for(SubCategory s: subcategory_array)
            {
                // Each subcategory_name must be non-null here, or the loop throws.
                String value=s.subcategory_name.toLowerCase();
                if(value.contains(query))
                {
                    list.add(s);
                }
            }
            return list;
        }
    }

    public void setSelectionAll(boolean checked){
        for (SubCategory subcategory : subcategory_array) {
            subcategory.selected=checked;
        }
    }

    /**
     * Counts the selected flags, then compares the count with the list size. With three
     * subcategories and two selected, the count is 2, which is neither 0 nor 3, so the result is
     * SELECT_SOME.
     */
    public int getSelectStatus() {
        int selectCount = 0;
        for (SubCategory subcategory : subcategory_array) {
            if (subcategory.selected) {
                selectCount++;
            }
        }

        // Tested before the size check, so an empty list gives SELECT_NONE rather than SELECT_ALL.
        if (selectCount == 0) {
            return SELECT_NONE;
        } else if (selectCount == subcategory_array.size()) {
            return SELECT_ALL;
        } else {
            return SELECT_SOME;
        }
    }

}
