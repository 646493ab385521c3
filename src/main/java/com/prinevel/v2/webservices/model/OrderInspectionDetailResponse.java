/*
 * Version-one inspection order detail that Gson fills section by section. Under a Gson limited to
 * @Expose fields, orderPrice is read from JSON but not written out. The cancel and edit answers
 * come from orderExtra.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.draft.AIBookingDraftBean;
import com.prinevel.v2.model.order.AIOrderExtraBean;
import com.prinevel.v2.model.order.AIOrderFactoryBean;
import com.prinevel.v2.model.order.AIOrderGeneralInfoBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.google.gson.Gson;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInspectionDetailResponse implements OrderDetailResponse {
    @Expose
    @SerializedName("draft")
    public AIBookingDraftBean draft;
    @Expose
    @SerializedName("orderExtra")
    public AIOrderExtraBean orderExtra;
    @Expose
    @SerializedName("orderGeneralInfo")
    public AIOrderGeneralInfoBean orderGeneralInfo;
    @Expose
    @SerializedName("orderFactory")
    public AIOrderFactoryBean orderFactory;
    @Expose
    @SerializedName("orderSupplier")
    public AIOrderSupplierBean orderSupplier;
    @Expose
    @SerializedName("products")
    public List<AIInspectionProductBookingBean> products = null;

    // Price will be not sent from us
    @Expose(serialize = false)
    @SerializedName("orderPrice")
    public AIOrderPriceMandayBean orderPrice;

    /**
     * Reads the flag from orderExtra, so orderExtra must be non-null or this throws
     * NullPointerException; isEditable below has the same rule.
     */
    @Override
    public boolean isCancelable() {
        return orderExtra.cancelable;
    }

    @Override
    public boolean isEditable() {
        return orderExtra.editable;
    }

    @Override
    public String toString() {
        Gson printer = new Gson();
        return printer.toJson(this);
    }
}
