/*
 * Holds the account's main contact details: name parts, position, email, phone, fax and mobile,
 * each a plain string from JSON that is null when absent.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Main {

    @SerializedName("salutation")
    @Expose
    public String salutation;

    @SerializedName("familyName")
    @Expose
    public String familyName;

    @SerializedName("givenName")
    @Expose
    public String givenName;

    @SerializedName("position")
    @Expose
    public String position;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phoneNumber")
    @Expose
    public String phoneNumber;

    @SerializedName("fax")
    @Expose
    public String fax;

    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;

}
