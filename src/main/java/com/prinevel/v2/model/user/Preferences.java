/*
 * Groups the report and booking preference blocks that Gson decodes from the "preferences" JSON
 * object.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preferences {

    @SerializedName("report")
    @Expose
    public Report report;

    @SerializedName("booking")
    @Expose
    public Booking booking;

}
