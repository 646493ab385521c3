/*
 * Holds a sub-account's token and company as mapped by Gson. toString returns the company name, so
 * printing the object shows it, or null when it is unset.
 */
package com.prinevel.webservices.objects;

import com.google.gson.annotations.SerializedName;

public class SubAccount {
    @SerializedName("token")
    public String token;

    @SerializedName("companyId")
    public String companyId;

    @SerializedName("companyName")
    public String companyName;

    @Override
    public String toString() {
        return companyName;
    }
}
