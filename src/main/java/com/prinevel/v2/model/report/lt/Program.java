/*
 * Gson-mapped test program of an LT order. The primitive isDefault reads false when the key is
 * absent.
 */
package com.prinevel.v2.model.report.lt;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

public class Program {

    @SerializedName("id")          public String id;
    @SerializedName("programName") public @Nullable String programName;
    @SerializedName("isDefault")   public @Nullable boolean isDefault;

}
