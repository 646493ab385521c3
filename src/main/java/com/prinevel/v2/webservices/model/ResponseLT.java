/*
 * Same wrapper shape as Response, but the payload is read from the JSON key "response".
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.SerializedName;

/**
 * 应答包装
 */
public class ResponseLT<T> {
    @SerializedName("message")
    public String message;

    @SerializedName("response")
    public T content;
}
