/*
 * Extends Order with audit fields: announcement type, country, sub-service type and supplier
 * confirmation. Order.convertToOrderV1 reads announcementType from it to decide whether an audit's
 * service date is kept.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditOrder extends Order {

    @Expose
    @SerializedName("announcementType")
    public String announcementType;
    @Expose
    @SerializedName("country")
    public String country;
    @Expose
    @SerializedName("subServiceType")
    public String subServiceType;
    @Expose
    @SerializedName("subServiceTypeText")
    public String subServiceTypeText;

    @Expose
    @SerializedName("supplierConfirmed")
    public Boolean supplierConfirmed;
}
