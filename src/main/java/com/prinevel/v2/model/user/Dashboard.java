/*
 * Holds a single show flag for the dashboard, decoded from JSON; it is null when absent.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dashboard {

    @SerializedName("show")
    @Expose
    public Boolean show;

}
