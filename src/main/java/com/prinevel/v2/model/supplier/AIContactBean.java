/*
 * Holds one contact person's name, email, phone and mobile as strings that Gson maps from the
 * matching JSON keys; Serializable, so it can be passed by Java serialization.
 */
package com.prinevel.v2.model.supplier;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIContactBean implements Serializable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("mobile")
    @Expose
    public String mobile;

}
