/*
 * Maps a workbook from JSON together with its sheets, its parameters and its WorkbookCategory. The
 * audit fields are left as untyped Objects.
 */
package com.prinevel.v2.model.tableau;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Workbook {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Both lists start null and stay null when the key is absent, so an empty JSON array and a
     * missing key can be told apart.
     */
    @SerializedName("sheets")
    @Expose
    public List<Sheet> sheets = null;

    @SerializedName("parameters")
    @Expose
    public List<Parameter> parameters = null;

    @SerializedName("category")
    @Expose
    public WorkbookCategory category;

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
