/*
 * Gson-mapped sample reference record for a product, with comments and shipping details. Its
 * integer reference is turned into a readable name on request.
 */
package com.prinevel.v2.model.sample;

import com.prinevel.AiApplication;
import com.prinevel.R;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;
import unnamed.ProductCatalog;

public class AISampleReferenceBean {

    @SerializedName("id")                          public @Nullable String id;
    @SerializedName("productId")                   public @Nullable String productId;
    @SerializedName("reference")                   public @Nullable Integer reference;
    @SerializedName("clientComments")              public @Nullable String clientComments;
    @SerializedName("courier")                     public @Nullable String courier;
    @SerializedName("trackNb")                     public @Nullable String trackNb;

    public String getRefSampleName() {
        // A reference present in the JSON is looked up through ProductCatalog.getReferenceName. A
        // missing one gives the localized N/A string instead.
        if(reference != null){
            return ProductCatalog.getReferenceName(reference);
        }
        return AiApplication.getAppContext().getString(R.string.na);
    }
}
