/*
 * Pairs the billing and main contacts of an account as Gson reads them from JSON.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contacts {

    @SerializedName("billing")
    @Expose
    public Billing billing;

    @SerializedName("main")
    @Expose
    public Main main;

}
