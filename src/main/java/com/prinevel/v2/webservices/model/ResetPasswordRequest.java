/*
 * Carries only the account email under the JSON name email.
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.SerializedName;

/**
 * 修改密码请求体
 */
public class ResetPasswordRequest {

    @SerializedName("email")
    public String email;
}
