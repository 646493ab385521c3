/*
 * Gson-mapped sample collection details for one product. It covers LT and regular sample numbers
 * and references, client comments, the shipping address, courier and tracking number, the client
 * account, and several choices coded as integers. Every numeric field is a boxed Integer, so a key
 * missing from the JSON stays null and can be told apart from 0.
 */
package com.prinevel.v2.model.sample;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

public class AISampleCollectionBean {

    @SerializedName("id")                          public @Nullable String id;
    @SerializedName("productId")                   public @Nullable String productId;
    @SerializedName("productName")                 public @Nullable String productName;
    @SerializedName("ltSampleNb")                  public @Nullable Integer ltSampleNb;
    @SerializedName("ltSampleRefNb")               public @Nullable String ltSampleRefNb;
    @SerializedName("ltClientComments")            public @Nullable String ltClientComments;
    @SerializedName("address")                     public @Nullable String address;
    @SerializedName("postcode")                    public @Nullable String postcode;
    @SerializedName("clientAccountNumber")         public @Nullable String clientAccountNumber;
    @SerializedName("clientComments")              public @Nullable String clientComments;
    @SerializedName("courier")                     public @Nullable String courier;
    @SerializedName("trackNb")                     public @Nullable String trackNb;
    @SerializedName("sampleUnit")                  public @Nullable String sampleUnit;

    /**
     * The collection method comes as a raw integer, and nothing in this class maps it to a name.
     */
    @SerializedName("collectMethod")               public @Nullable Integer collectMethod;

    /**
     * These fields also arrive as raw integer codes. The two counts are held as Integer so that an
     * absent value stays null rather than 0.
     */
    @SerializedName("collectSample")               public @Nullable Integer collectSample;
    @SerializedName("collectLtSample")             public @Nullable Integer collectLtSample;
    @SerializedName("sampleBy")                    public @Nullable Integer sampleBy;
    @SerializedName("sampleNb")                    public @Nullable Integer sampleNb;
}
