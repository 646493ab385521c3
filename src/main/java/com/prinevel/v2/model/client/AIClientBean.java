/*
 * Gson model of a client with an id and a nested custom-field block; with exposure required, only
 * @Expose fields are read.
 */
package com.prinevel.v2.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIClientBean {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("customFields")
    public AICustomFieldBean customFields;
}
