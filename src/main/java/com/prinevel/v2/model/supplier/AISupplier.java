package com.prinevel.v2.model.supplier;

import com.prinevel.webservices.factory.SupplierPreview;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Flat supplier record; toSupplierPreview is its only behaviour.
 */
public class AISupplier {

    @JsonName("address")
    @Exposed
    public String address;

    @JsonName("city")
    @Exposed
    public String city;

    @JsonName("cityName")
    @Exposed
    public String cityName;

    @JsonName("contact")
    @Exposed
    public String contact;

    @JsonName("country")
    @Exposed
    public String country;

    @JsonName("countryName")
    @Exposed
    public String countryName;

    @JsonName("createdDate")
    @Exposed
    public String createdDate;

    /**
     * Primitive long, so an absent value cannot be told apart from zero, unlike the String
     * createdDate beside it.
     */
    @JsonName("createdDateUnixTimestamp")
    @Exposed
    public long createdDateUnixTimestamp;

    @JsonName("email")
    @Exposed
    public String email;

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("name")
    @Exposed
    public String name;

    @JsonName("telephone")
    @Exposed
    public String telephone;

    @JsonName("updateDate")
    @Exposed
    public String updateDate;

    @JsonName("updateDateUnixTimestamp")
    @Exposed
    public long updateDateUnixTimestamp;

    /**
     * Builds a new SupplierPreview on every call and copies all fourteen fields. A field added to
     * this class must also be added here, or the preview lacks it.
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
        // id and name go into supplierId and supplierName; every other field keeps its name.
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
