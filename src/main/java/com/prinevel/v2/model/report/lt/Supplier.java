/*
 * Gson-mapped supplier of an LT order, with an id, a name and a company name, any of which may be
 * null.
 */
package com.prinevel.v2.model.report.lt;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

public class Supplier {

    @SerializedName("name")        public @Nullable String name;
    @SerializedName("id")          public @Nullable String id;
    @SerializedName("companyName") public @Nullable String companyName;

}
