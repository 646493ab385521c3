/*
 * Gson-mapped office reference inside an LT order, holding an id and an optional name.
 */
package com.prinevel.v2.model.report.lt;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

public class Office {

    @SerializedName("id")          public String id;
    @SerializedName("name")        public @Nullable String name;

}
