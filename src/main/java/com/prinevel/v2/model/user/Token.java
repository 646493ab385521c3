/*
 * Holds the session token record from login JSON: ids, user type, refresh key, token string and
 * expiry, all kept as strings.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("userId")
    @Expose
    public String userId;

    @SerializedName("userType")
    @Expose
    public String userType;

    @SerializedName("refreshKey")
    @Expose
    public String refreshKey;

    @SerializedName("token")
    @Expose
    public String token;

    /**
     * Expiry kept as a raw string; no parsing or time check is done here.
     */
    @SerializedName("validBefore")
    @Expose
    public String validBefore;

}
