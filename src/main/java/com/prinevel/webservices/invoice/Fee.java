/*
 * Holds one fee line for an order as mapped by Gson: amount, item name, unit price and quantity,
 * with nothing computed between them.
 */
package com.prinevel.webservices.invoice;

import com.google.gson.annotations.SerializedName;

public class Fee {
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
}
