/*
 * Manufacturer style number for Gson; the empty constructor leaves it null, and the other
 * constructor sets it before serialisation.
 */
package com.prinevel.v2.model.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIStyleInfo {
    @Expose
    @SerializedName("manufacturerStyleNo")
    public String manufacturerStyleNo;

    public AIStyleInfo(String manufacturerStyleNo) {
        this.manufacturerStyleNo = manufacturerStyleNo;
    }

    public AIStyleInfo() {
    }
}
