package com.prinevel.v2.model.order;

import unnamed.Expose;
import unnamed.SerializedName;

public class AIProgramDTO {
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Transient, so it is left out of serialization and not filled when parsing.
     */
    public transient String name;
}
