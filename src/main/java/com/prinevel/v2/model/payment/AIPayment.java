/*
 * Holds one payment record as read from JSON through Gson and converts it to the older Payment
 * type with toPaymentV1. Amounts and dates arrive as strings. The invoice and service dates also
 * have numeric Unix timestamp fields, which are primitive longs and read as 0 when the JSON leaves
 * them out.
 */
package com.prinevel.v2.model.payment;

import com.prinevel.de.Payment;
import com.prinevel.de.ServiceType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIPayment {
    @SerializedName("id")            @Expose public String             id;
    @SerializedName("proformaInvoiceNumber") @Expose public String proformaInvoiceNumber;
    @SerializedName("invoiceNumber") @Expose public String             invoiceNumber;
    @SerializedName("rfqNumber")     @Expose public String             rfqNumber;
    @SerializedName("factoryName")   @Expose public String             factoryName;
    @SerializedName("productName")   @Expose public String             productName;
    @SerializedName("costCNY")       @Expose public String             costCNY;
    @SerializedName("cost")          @Expose public String             cost;
    @SerializedName("invoiceDate")   @Expose public String             invoiceDate;
    @SerializedName("invoiceDateUnixTimestamp") @Expose public long invoiceDateUnixTimestamp;
    @SerializedName("serviceDateUnixTimestamp") @Expose public long serviceDateUnixTimestamp;
    @SerializedName("serviceDate")   @Expose public String             serviceDate;
    @SerializedName("serviceType")   @Expose public String             serviceType;
    @SerializedName("serviceTypeText") @Expose public String           serviceTypeText;
    @SerializedName("poNumber")           @Expose public String poNumber;

    /**
     * Copies only the fields that Payment has a slot for. The proforma number, CNY cost, invoice
     * date, invoice timestamp and service type text are dropped, rfqNumber becomes OrderNumber and
     * poNumber becomes RefNumber.
     */
    public Payment toPaymentV1(){
        Payment payment = new Payment();
        payment.UID = id;
        payment.InvoiceNb = invoiceNumber;
        payment.InspectionDate = serviceDate;
        payment.FactoryName = factoryName;
        payment.ProductName = productName;
        payment.Cost = cost;
        payment.OrderNumber = rfqNumber;
        payment.RefNumber = poNumber;
        // serviceType must hold a decimal integer; a null or non-numeric value makes parseInt
        // throw NumberFormatException, and the whole conversion fails. For example, "2" is looked
        // up as ServiceType.getById(2).
        payment.ServiceType = ServiceType.getById(Integer.parseInt(serviceType));
        payment.serviceDateUnixTimestamp = serviceDateUnixTimestamp;
        return payment;
    }
}
