/*
 * Groups a supplier's main and alternate AIContactBean entries as Gson reads them from the "main"
 * and "alternate" keys; either may be null if absent.
 */
package com.prinevel.v2.model.supplier;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AISupplierContactInfoBean implements Serializable {

    @SerializedName("alternate")
    @Expose
    public AIContactBean alternate;
    @SerializedName("main")
    @Expose
    public AIContactBean main;


}
