/*
 * Quotation reference that carries only an id to and from JSON.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIQuotationDTO {
    @Expose
    @SerializedName("id")
    public String id;
}
