package com.prinevel.v2.model.order;

import unnamed.Expose;
import unnamed.SerializedName;

/**
 * Refers to a quotation by id only. No other fields are carried.
 */
public class AIQuotationDTO {
    @Expose
    @SerializedName("id")
    public String id;
}
