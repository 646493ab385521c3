/*
 * Test location with an id and a name; toString returns the name, so text rendering of the object
 * shows it, or null when unset.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AITestLocation {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
