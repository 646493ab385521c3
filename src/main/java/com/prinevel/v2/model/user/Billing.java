/*
 * Holds the billing contact from JSON. sameAsMainContact tells whether these details repeat the
 * main contact held next to it in Contacts.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Billing {

    @SerializedName("salutation")
    @Expose
    public String salutation;

    @SerializedName("familyName")
    @Expose
    public String familyName;

    @SerializedName("givenName")
    @Expose
    public String givenName;

    @SerializedName("email")
    @Expose
    public String email;

    /**
     * A Boolean wrapper, so it is null rather than false when the JSON leaves it out.
     */
    @SerializedName("sameAsMainContact")
    @Expose
    public Boolean sameAsMainContact;

}
