/*
 * Describes one line of an Alipay payment, with amounts and unit prices kept as strings in both
 * the base currency and CNY.
 */
package com.prinevel.v2.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlipayPaymentInfo {
    @SerializedName("amount")       @Expose public String amount;
    @SerializedName("amountCNY")    @Expose public String amountCNY;
    @SerializedName("chborderExchangeRate")  @Expose public Integer chborderExchangeRate;
    /**
     * fees and orderId are typed Object, so Gson fills them with whatever JSON shape arrives, such
     * as a String, a Double for numbers, a map or a list.
     */
    @SerializedName("fees")         @Expose public Object fees;
    @SerializedName("itemName")     @Expose public String itemName;
    @SerializedName("orderId")      @Expose public Object orderId;
    @SerializedName("quantity")     @Expose public String quantity;
    @SerializedName("unitPrice")    @Expose public String unitPrice;
    @SerializedName("unitPriceCNY") @Expose public String unitPriceCNY;
}
