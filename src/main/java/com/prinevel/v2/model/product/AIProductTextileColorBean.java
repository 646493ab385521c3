/*
 * One textile colour of a product, with a colour code, a reference and a quantity, all kept as
 * strings, plus an Integer seq, read from JSON by Gson.
 */
package com.prinevel.v2.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductTextileColorBean {
    @SerializedName("id")                   @Expose public String id;
    @SerializedName("productId")            @Expose public String productId;
    @SerializedName("colorCode")            @Expose public String colorCode;
    @SerializedName("colorRef")             @Expose public String colorRef;
    /**
     * colorQuantity is a String, so it must be parsed before it is summed or compared numerically.
     */
    @SerializedName("colorQuantity")        @Expose public String colorQuantity;

    @SerializedName("seq")                  @Expose public Integer seq;
}
