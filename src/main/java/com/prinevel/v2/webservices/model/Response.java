/*
 * Generic reply wrapper; T is the payload type Gson reads from content.
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.SerializedName;

/**
 * 应答包装
 */
public class Response<T> {
    @SerializedName("message")
    public String message;

    @SerializedName("content")
    public T content;
}
