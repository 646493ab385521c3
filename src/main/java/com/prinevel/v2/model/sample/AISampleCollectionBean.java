package com.prinevel.v2.model.sample;

import unnamed.JsonKey;
import unnamed.Optional;

/**
 * Every field is optional and numbers are boxed, so an absent value stays null rather than 0.
 * Callers must null-check before unboxing.
 */
public class AISampleCollectionBean {

    @JsonKey("id")                          public @Optional String id;
    @JsonKey("productId")                   public @Optional String productId;
    @JsonKey("productName")                 public @Optional String productName;
    @JsonKey("ltSampleNb")                  public @Optional Integer ltSampleNb;
    @JsonKey("ltSampleRefNb")               public @Optional String ltSampleRefNb;
    @JsonKey("ltClientComments")            public @Optional String ltClientComments;
    @JsonKey("address")                     public @Optional String address;
    @JsonKey("postcode")                    public @Optional String postcode;
    @JsonKey("clientAccountNumber")         public @Optional String clientAccountNumber;
    @JsonKey("clientComments")              public @Optional String clientComments;
    @JsonKey("courier")                     public @Optional String courier;
    @JsonKey("trackNb")                     public @Optional String trackNb;
    @JsonKey("sampleUnit")                  public @Optional String sampleUnit;

    /**
     * collectMethod, collectSample, collectLtSample and sampleBy are kept as raw integers; this
     * bean does no mapping.
     */
    @JsonKey("collectMethod")               public @Optional Integer collectMethod;

    @JsonKey("collectSample")               public @Optional Integer collectSample;
    @JsonKey("collectLtSample")             public @Optional Integer collectLtSample;
    @JsonKey("sampleBy")                    public @Optional Integer sampleBy;
    @JsonKey("sampleNb")                    public @Optional Integer sampleNb;
}
