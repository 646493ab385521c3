/*
 * Carries a supplier record decoded by Gson and turns it into the SupplierPreview bean used
 * elsewhere. Address, city and country come both as values and as display names, and dates come
 * both as strings and as Unix timestamps. toSupplierPreview copies every field across, and it is
 * the only logic in the class.
 */
package com.prinevel.v2.model.supplier;

import com.prinevel.webservices.factory.SupplierPreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AISupplier {

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("cityName")
    @Expose
    public String cityName;

    @SerializedName("contact")
    @Expose
    public String contact;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("countryName")
    @Expose
    public String countryName;

    @SerializedName("createdDate")
    @Expose
    public String createdDate;

    /**
     * A primitive long, so it stays 0 when the JSON omits it, not null; updateDateUnixTimestamp
     * works the same way.
     */
    @SerializedName("createdDateUnixTimestamp")
    @Expose
    public long createdDateUnixTimestamp;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("telephone")
    @Expose
    public String telephone;

    @SerializedName("updateDate")
    @Expose
    public String updateDate;

    @SerializedName("updateDateUnixTimestamp")
    @Expose
    public long updateDateUnixTimestamp;

    /**
     * Builds a new SupplierPreview on each call and copies field values one to one, so the
     * returned bean shares its String references with this object. Nothing is checked, so null
     * fields stay null and missing timestamps carry over as 0.
     */
    public SupplierPreview toSupplierPreview (){
        SupplierPreview bean=new SupplierPreview();
        bean.city=city;
        bean.contact=contact;
        bean.country=country;
        bean.address=address;
        bean.countryName=countryName;
        bean.cityName=cityName;
        bean.email=email;
        // Two fields change name on the way across: id becomes supplierId and name becomes
        // supplierName, while the other fields keep their names.
        bean.supplierId=id;
        bean.supplierName=name;
        bean.  telephone=telephone;
        bean.createdDate=createdDate;
        bean.updateDate=updateDate;
        bean.createdDateUnixTimestamp=createdDateUnixTimestamp;
        bean.updateDateUnixTimestamp=updateDateUnixTimestamp;
        return bean;
    }

}
