/*
 * Program reference whose id goes to JSON, while the transient name stays local.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIProgramDTO {
    @Expose
    @SerializedName("id")
    public String id;
    public transient String name;
}
