package com.prinevel.v2.model.order;

import unnamed.Expose;
import unnamed.SerializedName;

/**
 * References a test assignment by id. Nothing else is carried.
 */
public class AITestAssignmentDTO {
    @Expose
    @SerializedName("id")
    public String id;
}
