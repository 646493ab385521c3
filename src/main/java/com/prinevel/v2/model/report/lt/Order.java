/*
 * Gson-mapped LT order as the server returns it. The order numbers, dates, status and rating stay
 * raw strings, and the program, supplier and office are nested objects that may be absent.
 */
package com.prinevel.v2.model.report.lt;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

public class Order {

    @SerializedName("id")              public String id;
    @SerializedName("clientPONo")      public @Nullable String clientPONo;
    @SerializedName("labOrderno")      public @Nullable String labOrderno;
    @SerializedName("reportNo")        public @Nullable String reportNo;
    @SerializedName("reportIssuedDate") public @Nullable String reportIssuedDate;
    @SerializedName("testStartDate")   public @Nullable String testStartDate;
    @SerializedName("clientStatus")    public @Nullable String clientStatus;
    @SerializedName("overallRating")   public @Nullable String overallRating;
    /**
     * This is a primitive int, so when the key is absent it stays 0 and is never null.
     */
    @SerializedName("serviceType")     public @Nullable int serviceType;
    @SerializedName("description")     public @Nullable String description;
    @SerializedName("program")         public @Nullable Program program;
    @SerializedName("supplier")        public @Nullable Supplier supplier;
    @SerializedName("office")          public @Nullable Office office;

}
