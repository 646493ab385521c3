/*
 * Holds an order's payment details as mapped by Gson: its own amount, item, unit price and
 * quantity, plus a list of Fee lines. No totals are computed from the fees here.
 */
package com.prinevel.webservices.invoice;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PaypalBean {
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("amount")
    public double amount;

    @SerializedName("itemName")
    public String itemName;

    @SerializedName("unitPrice")
    public double unitPrice;

    @SerializedName("quantity")
    public long quantity;

    @SerializedName("fees")
    public List<Fee> fees;
}
