package com.prinevel.v2.model.sample;

import com.prinevel.AiApplication;
import com.prinevel.R;

import unnamed.JsonKey;
import unnamed.Optional;
import unnamed.ProductCatalog;

public class AISampleReferenceBean {

    @JsonKey("id")                          public @Optional String id;
    @JsonKey("productId")                   public @Optional String productId;
    /**
     * Boxed so that an absent reference is distinguishable from 0.
     */
    @JsonKey("reference")                   public @Optional Integer reference;
    @JsonKey("clientComments")              public @Optional String clientComments;
    @JsonKey("courier")                     public @Optional String courier;
    @JsonKey("trackNb")                     public @Optional String trackNb;

    /**
     * A null reference gives localised N/A. Otherwise the name comes from ProductCatalog.
     */
    public String getRefSampleName() {
        if(reference != null){
            return ProductCatalog.getReferenceName(reference);
        }
        return AiApplication.getAppContext().getString(R.string.na);
    }
}
