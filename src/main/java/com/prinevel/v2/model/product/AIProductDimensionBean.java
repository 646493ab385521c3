/*
 * One dimension description of a product, linked by productId, with an Integer seq that stays null
 * when the JSON leaves it out.
 */
package com.prinevel.v2.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductDimensionBean {
    @SerializedName("id")               @Expose public String id;
    @SerializedName("productId")        @Expose public String productId;
    @SerializedName("dimensionDes")     @Expose public String dimensionDes;

    @SerializedName("seq")              @Expose public Integer seq;
}
