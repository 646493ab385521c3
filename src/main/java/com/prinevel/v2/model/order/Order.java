/*
 * Base order model decoded by Gson, shared by AuditOrder and LTOrder, that can turn itself into
 * the older com.prinevel.de.Order. The conversion copies identity, supplier and reference fields
 * and resolves the service type by id, falling back to its short text. It then picks the service
 * date by audit or non-audit rules and splits the ###-joined product names into Product entries.
 * Subclasses call it through super and then adjust the result.
 */
package com.prinevel.v2.model.order;

import android.text.TextUtils;

import com.prinevel.de.Product;
import com.prinevel.de.ServiceType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {
    @Expose
    @SerializedName("orderId")
    public String orderId;
    @Expose
    @SerializedName("serviceType")
    public String serviceType;
    @Expose
    @SerializedName("serviceTypeText")
    public String serviceTypeText;
    @Expose
    @SerializedName("supplierName")
    public String supplierName;
    @Expose
    @SerializedName("clientReference")
    public String clientReference;
    @Expose
    @SerializedName("refNumber")
    public String refNumber;
    @Expose
    @SerializedName("bookingDate")
    public String bookingDate;
    @Expose
    @SerializedName("serviceDate")
    public String serviceDate;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusText")
    public String statusText;
    @Expose
    @SerializedName("isQuickBooked")
    public Boolean isQuickBooked;
    @Expose
    @SerializedName("isSupplierConfirmed")
    public Boolean isSupplierConfirmed;
    @Expose
    @SerializedName("productNames")
    public String productNames;
    @Expose
    @SerializedName("poNumbers")
    public String poNumbers;
    @Expose
    @SerializedName("confirmBySupplier")
    public String confirmBySupplier;

    /**
     * Builds a com.prinevel.de.Order from this one. The names cross over: clientReference
     * goes to RefNumber and refNumber goes to RFQNumber. Subclasses override this to adjust the
     * result.
     */
    public  com.prinevel.de.Order convertToOrderV1()
    {
        com.prinevel.de.Order orderIn2 = new com.prinevel.de.Order();
        orderIn2.Uid = this.orderId;
        orderIn2.FactoryName = this.supplierName;
        orderIn2.RefNumber = this.clientReference;
        orderIn2.RFQNumber = this.refNumber;
        // Resolves by id first; only when that yields UNKNOW is serviceTypeText tried as a short
        // name, so a known id always wins over the text.
        orderIn2.ServiceType = ServiceType.getById(this.serviceType);
        if(orderIn2.ServiceType == ServiceType.UNKNOW) // try by text;
        {
            orderIn2.ServiceType = ServiceType.getByShortName(this.serviceTypeText);
        }
        // Only AuditOrder carries an announcement type, so for other orders this field keeps
        // whatever the V1 Order starts with.
        if(this instanceof AuditOrder)
        {
            orderIn2.announcementType = ((AuditOrder)this).announcementType;
        }
        // Audit services keep a date only when announced: the match with Announced is exact and
        // case-sensitive, and null or any other value blanks ServiceDate. Other services use
        // serviceDate, falling back to bookingDate when serviceDate is null or empty.
        if(orderIn2.ServiceType.isAudit())
        {
            if(!"Announced".equals(orderIn2.announcementType))
                orderIn2.ServiceDate = "";
            else
                orderIn2.ServiceDate = this.serviceDate;
        }else orderIn2.ServiceDate = TextUtils.isEmpty(this.serviceDate) ? this.bookingDate : this.serviceDate;
        orderIn2.OrderStatus = this.status;
        if(this.productNames != null && !this.productNames.isEmpty()){
            // split takes a regex, but ### has no special characters, so it splits literally.
            // A###B gives two products, A and B. Trailing empty pieces are dropped, so A### gives
            // one product, while ###A gives an empty description followed by A.
            String [] productClients = this.productNames.split("###");
            for (String productClient : productClients) {
                Product tempProd = new Product();
                tempProd.Description = productClient;
                orderIn2.Products.add(tempProd);
            }
        }
        return orderIn2;
    }
}
