package com.prinevel.webservices.factory;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateFormats;
import unnamed.JsonField;

/**
 * JSON bean for one supplier. It is Serializable, so keep serialVersionUID fixed while the field
 * set stays compatible.
 */
public class SupplierPreview implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonField("supplierId")
    public String supplierId;

    @JsonField("supplierName")
    public String supplierName;

    @JsonField("address")
    public String address;

    @JsonField("city")
    public String city;

    @JsonField("cityName")
    public String cityName;

    @JsonField("country")
    public String country;

    @JsonField("countryName")
    public String countryName;

    @JsonField("contact")
    public String contact;

    @JsonField("telephone")
    public String telephone;

    @JsonField("email")
    public String email;

    @JsonField("createdDate")
    public String createdDate;

    @JsonField("createdDateUnixTimestamp")
    public long createdDateUnixTimestamp;

    @JsonField("updateDate")
    public String updateDate;

    @JsonField("updateDateUnixTimestamp")
    public long updateDateUnixTimestamp;

    /**
     * Equality uses supplierId alone. Two previews with the same id are equal even if every other
     * field differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SupplierPreview)) return false;
        SupplierPreview that = (SupplierPreview) o;
        // The receiver's supplierId must be non-null, or this call throws.
        return supplierId.equals(that.supplierId);
    }

    /**
     * Parses the updateDate text with the given pattern. updateDateUnixTimestamp is not consulted.
     */
    public Date getUpdatedDate() {
        return DateFormats.parse(updateDate, "yyyy-MM-dd HH:mm:ss");
    }
}
