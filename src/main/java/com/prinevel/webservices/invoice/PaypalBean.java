package com.prinevel.webservices.invoice;

import java.util.List;

import unnamed.JsonField;

/**
 * Carries the same item fields as Fee, plus the attached fees list.
 */
public class PaypalBean {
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

    @JsonField("fees")
    public List<Fee> fees;
}
