/*
 * Describes a quality manual document; every field is an untyped Object that Gson fills from
 * whatever JSON arrives.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QualityManual {

    @SerializedName("url")
    @Expose
    public Object url;

    @SerializedName("filename")
    @Expose
    public Object filename;

    @SerializedName("publishDate")
    @Expose
    public Object publishDate;

    @SerializedName("docType")
    @Expose
    public Object docType;

}
