/*
 * Login result holding a token and the user; both are @Expose, so a Gson limited to exposed fields
 * still maps them.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("token")
    public Token token;
    @Expose
    @SerializedName("user")
    public User user;
}
