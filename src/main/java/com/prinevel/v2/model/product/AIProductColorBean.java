/*
 * One colour description of a product, linked by productId, with an Integer seq that is null when
 * the JSON omits it.
 */
package com.prinevel.v2.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProductColorBean {
    @SerializedName("id")               @Expose public String id;
    @SerializedName("productId")        @Expose public String productId;
    @SerializedName("colorDes")         @Expose public String colorDes;

    @SerializedName("seq")              @Expose public Integer seq;
}
