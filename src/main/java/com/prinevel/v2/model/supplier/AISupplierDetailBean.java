/*
 * Holds a supplier's full detail record from JSON, including product lines and nested contact
 * info, and builds one display address from its parts. getFullAddress reads the name fields
 * (address, cityName, countryName), not the city and country fields.
 */
package com.prinevel.v2.model.supplier;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AISupplierDetailBean implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("entityName")
    @Expose
    public String entityName;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("postcode")
    @Expose
    public String postcode;

    @SerializedName("userId")
    @Expose
    public String userId;

    @SerializedName("chineseName")
    @Expose
    public String chineseName;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("nearestOffice")
    @Expose
    public String nearestOffice;

    @SerializedName("noOfEmployees")
    @Expose
    public String noOfEmployees;

    @SerializedName("salesTurnover")
    @Expose
    public String salesTurnover;

    /**
     * Stays null when the JSON has no "mainProductLines" key, so callers must check for null
     * before they iterate.
     */
    @SerializedName("mainProductLines")
    @Expose
    public List<String> mainProductLines = null;

    @SerializedName("contactInfo")
    @Expose
    public AISupplierContactInfoBean contactInfo;

    /**
     * get full address for the supplier
     */
    public String getFullAddress() {
        // Adds each non-empty part in address, city, country order and joins them with ", ".
        // TextUtils.isEmpty treats null and "" as empty, but a string of spaces counts as present.
        // Example: address "12 Road", cityName null, countryName "China" gives "12 Road, China".
        // If all three are empty, the result is "".
        List<String> parts = new ArrayList<String>();
        if (!TextUtils.isEmpty(address))
            parts.add(address);

        if (!TextUtils.isEmpty(cityName))
            parts.add(cityName);

        if (!TextUtils.isEmpty(countryName))
            parts.add(countryName);

        return TextUtils.join(", ", parts);
    }
}
