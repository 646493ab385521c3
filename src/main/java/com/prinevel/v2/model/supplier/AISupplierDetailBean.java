package com.prinevel.v2.model.supplier;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

public class AISupplierDetailBean implements Serializable {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("entityName")
    @Exposed
    public String entityName;

    @JsonName("address")
    @Exposed
    public String address;

    @JsonName("countryName")
    public String countryName;

    @JsonName("country")
    @Exposed
    public String country;

    @JsonName("cityName")
    public String cityName;

    @JsonName("city")
    @Exposed
    public String city;

    @JsonName("postcode")
    @Exposed
    public String postcode;

    @JsonName("userId")
    @Exposed
    public String userId;

    @JsonName("chineseName")
    @Exposed
    public String chineseName;

    @JsonName("website")
    @Exposed
    public String website;

    @JsonName("nearestOffice")
    @Exposed
    public String nearestOffice;

    @JsonName("noOfEmployees")
    @Exposed
    public String noOfEmployees;

    @JsonName("salesTurnover")
    @Exposed
    public String salesTurnover;

    /**
     * Stays null rather than empty when never set; check before iterating.
     */
    @JsonName("mainProductLines")
    @Exposed
    public List<String> mainProductLines = null;

    @JsonName("contactInfo")
    @Exposed
    public AISupplierContactInfoBean contactInfo;

    /**
     * get full address for the supplier
     */
    public String getFullAddress() {
        // Joins address, cityName and countryName in that order with ", ", skipping parts that are
        // null or empty; city and country are not used. For example, "12 Long Rd", null and
        // "China" give "12 Long Rd, China", and all empty gives "". Whitespace-only parts are
        // kept.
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
