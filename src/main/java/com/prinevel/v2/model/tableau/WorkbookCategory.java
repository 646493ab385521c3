/*
 * Maps a workbook category from JSON and can also be built directly from an id and a name. The
 * audit fields are untyped Objects.
 */
package com.prinevel.v2.model.tableau;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkbookCategory {

    /**
     * Sets only id and name, leaving the audit fields null. There is no no-argument constructor,
     * so Gson creates instances without running this constructor when it decodes JSON.
     */
    public WorkbookCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
