/*
 * Carries a supplier's summary as mapped by Gson from the field names given in SerializedName, and
 * can be passed through Java serialization. Identity rests on supplierId alone. The update date is
 * also offered as a parsed Date.
 */
package com.prinevel.webservices.factory;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateFormats;
import com.google.gson.annotations.SerializedName;

public class SupplierPreview implements Serializable {
    /**
     * An explicit id, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("supplierId")
    public String supplierId;

    @SerializedName("supplierName")
    public String supplierName;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("country")
    public String country;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("contact")
    public String contact;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("email")
    public String email;

    /**
     * Each date is held both as a string and as a Unix timestamp. Nothing here keeps the two in
     * step.
     */
    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("createdDateUnixTimestamp")
    public long createdDateUnixTimestamp;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("updateDateUnixTimestamp")
    public long updateDateUnixTimestamp;

    /**
     * Two previews are equal when their supplierId strings are equal, whatever the other fields
     * hold. This object's supplierId must be set for the call.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SupplierPreview)) return false;
        SupplierPreview that = (SupplierPreview) o;
        return supplierId.equals(that.supplierId);
    }

    /**
     * Matches equals by hashing only supplierId. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return supplierId == null ? 0 : supplierId.hashCode();
    }

    /**
     * Parses updateDate with the pattern "yyyy-MM-dd HH:mm:ss". createdDate has no matching parsed
     * getter.
     */
    public Date getUpdatedDate() {
        return DateFormats.parse(updateDate, "yyyy-MM-dd HH:mm:ss");
    }
}
