/*
 * Describes one product reference of an order as Gson decodes it: its identifiers, PO and SKU
 * numbers, quantity, sequence, colour list and eyewear details.
 */
package com.prinevel.v2.model.order;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderProdReferenceBean {

    @Expose
    @SerializedName("colors")
    public List<AIOrderColorBean> colors;
    @Expose
    @SerializedName("eyewear")
    public AIOrderEyewearBean eyewear;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("prodRefPoNb")
    public String prodRefPoNb;
    @Expose
    @SerializedName("prodRefQuantity")
    public Integer prodRefQuantity;
    /**
     * Primitive int, so a missing key reads as 0, unlike prodRefQuantity, which stays null.
     */
    @Expose
    @SerializedName("prodRefSeq")
    public int prodRefSeq;
    @Expose
    @SerializedName("prodRefSkuNb")
    public String prodRefSkuNb;
    @Expose
    @SerializedName("productId")
    public String productId;
}
