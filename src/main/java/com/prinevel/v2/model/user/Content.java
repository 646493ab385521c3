/*
 * Wraps the login payload: the session Token and the User decoded from the same JSON body.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("token")
    @Expose
    public Token token;

    @SerializedName("user")
    @Expose
    public User user;

}
