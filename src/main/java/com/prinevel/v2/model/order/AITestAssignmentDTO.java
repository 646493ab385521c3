/*
 * Test assignment reference that carries only its id through JSON.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AITestAssignmentDTO {
    @Expose
    @SerializedName("id")
    public String id;
}
