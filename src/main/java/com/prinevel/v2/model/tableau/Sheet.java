/*
 * Maps one sheet of a workbook, with an id and name, as Gson reads it from JSON. The create and
 * update fields are untyped Objects, so Gson yields a String, Double or map depending on the JSON.
 */
package com.prinevel.v2.model.tableau;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sheet {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("createBy")
    @Expose
    public Object createBy;

    @SerializedName("updateBy")
    @Expose
    public Object updateBy;

    @SerializedName("createTime")
    @Expose
    public Object createTime;

    @SerializedName("updateTime")
    @Expose
    public Object updateTime;

}
