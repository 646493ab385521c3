/*
 * Second-version inspection order detail: the order sections sit under order, while draftId,
 * editable and cancelable are top-level fields. toOrderInspectionDetailResponse rebuilds the
 * version-one shape from these parts. That lets code written for OrderDetailResponse handle either
 * version. Under a Gson limited to @Expose fields, order has no @Expose and is neither read nor
 * written. orderPrice is read but never written.
 */
package com.prinevel.v2.webservices.model;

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

/**
 * The second version of inspection order detail. It keeps
 * editable & cancelable & draftId in distinct fields
 *
 */
public class OrderInspectionDetailResponse2 implements OrderDetailResponse {
    @Expose
    @SerializedName("draftId")
    public String draftId;

    @Expose
    @SerializedName("editable")
    public boolean editable;

    @Expose
    @SerializedName("cancelable")
    public boolean cancelable;

    /**
     * Must be non-null before toOrderInspectionDetailResponse is called, since the conversion
     * reads its sections directly.
     */
    @SerializedName("order")
    public InspectionOrder order;

    @Expose
    @SerializedName("products")
    public List<AIInspectionProductBookingBean> products = null;

    // Price will be not sent from us
    @Expose(serialize = false)
    @SerializedName("orderPrice")
    public AIOrderPriceMandayBean orderPrice;

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Converts this response to the first version of the inspection order detail
     */
    public OrderInspectionDetailResponse toOrderInspectionDetailResponse() {
        // Copies references, not objects, so the new response shares its sections and product list
        // with this one; draft is not set and stays null.
        OrderInspectionDetailResponse response = new OrderInspectionDetailResponse();
        response.orderGeneralInfo = order.orderGeneralInfo;
        response.orderFactory = order.orderFactory;
        response.orderSupplier = order.orderSupplier;
        response.orderPrice = orderPrice;
        // orderExtra must be assigned before the two flag writes below, which go into it.
        response.orderExtra = order.orderExtra;
        response.products = products;

        // These writes change the shared orderExtra object, so order.orderExtra of this response
        // also gets the top-level flags; a null orderExtra throws NullPointerException.
        response.orderExtra.cancelable = cancelable;
        response.orderExtra.editable = editable;

        return response;
    }

    @Override
    public String toString() {
        Gson printer = new Gson();
        return printer.toJson(this);
    }

    /**
     * Groups the four order sections that the conversion copies into the version-one response.
     */
    public class InspectionOrder{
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

        @Override
        public String toString() {
            Gson printer = new Gson();
            return printer.toJson(this);
        }
    }
}
