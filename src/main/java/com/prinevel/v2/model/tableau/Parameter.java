/*
 * Maps one named parameter with a string value from the JSON of a reporting workbook. The audit
 * fields are typed as Object, so Gson fills them with whatever JSON type arrives.
 */
package com.prinevel.v2.model.tableau;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parameter {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("value")
    @Expose
    public String value;

    /**
     * Declared as Object, so Gson decodes a JSON number as Double, an object as a map, and a
     * string as String; callers must check the runtime type before casting.
     */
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
