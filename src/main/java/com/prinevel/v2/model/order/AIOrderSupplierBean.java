/*
 * Holds the supplier attached to an order as Gson decodes it: identity, address and postcode, the
 * MGR and Other contact groups with name, number and mobile, plus lists of contact emails and
 * product lines. Every field is a plain string or string list, so no value is checked or converted
 * here.
 */
package com.prinevel.v2.model.order;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderSupplierBean {

    /**
     * id and supplierId are distinct keys, each decoded on its own with no fallback between them.
     */
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("orderId")
    public String orderId;
    @Expose
    @SerializedName("supplierAddress")
    public String supplierAddress;
    @Expose
    @SerializedName("supplierCity")
    public String supplierCity;
    @Expose
    @SerializedName("supplierCountry")
    public String supplierCountry;
    @Expose
    @SerializedName("supplierId")
    public String supplierId;
    @Expose
    @SerializedName("supplierMGRMobile")
    public String supplierMGRMobile;
    @Expose
    @SerializedName("supplierMGRName")
    public String supplierMGRName;
    @Expose
    @SerializedName("supplierMGRNumber")
    public String supplierMGRNumber;
    @Expose
    @SerializedName("supplierName")
    public String supplierName;
    @Expose
    @SerializedName("supplierNameCN")
    public String supplierNameCN;
    @Expose
    @SerializedName("supplierOtherMobile")
    public String supplierOtherMobile;
    @Expose
    @SerializedName("supplierOtherName")
    public String supplierOtherName;
    @Expose
    @SerializedName("supplierOtherNumber")
    public String supplierOtherNumber;
    @Expose
    @SerializedName("supplierPostCode")
    public String supplierPostCode;
    /**
     * The three lists start null and stay null when their keys are absent, so callers must test
     * for null before iterating; a present but empty array gives an empty list.
     */
    @Expose
    @SerializedName("supplierMGREmail")
    public List<String> supplierMGREmail = null;
    @Expose
    @SerializedName("supplierOtherEmail")
    public List<String> supplierOtherEmail = null;
    @Expose
    @SerializedName("supplierProductLines")
    public List<String> supplierProductLines = null;


}
