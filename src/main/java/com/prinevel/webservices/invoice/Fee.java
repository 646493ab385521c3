package com.prinevel.webservices.invoice;

import unnamed.JsonField;

/**
 * One fee line. Nothing here ties amount to unitPrice times quantity.
 */
public class Fee {
    @JsonField("orderId")
    public String orderId;

    @JsonField("amount")
    public double amount;

    @JsonField("itemName")
    public String itemName;

    @JsonField("unitPrice")
    public double unitPrice;

    @JsonField("quantity")
    public long quantity;
}
