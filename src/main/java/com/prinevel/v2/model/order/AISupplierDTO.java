/*
 * Supplier reference with an id exposed to JSON and an unannotated name, built either empty or
 * from both values.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AISupplierDTO {
    public AISupplierDTO()
    {
    }
    public AISupplierDTO(String sId, String sName)
    {
        id = sId;
        name = sName;
    }
    @Expose
    @SerializedName("id")
    public String id;
    public String name;
}
