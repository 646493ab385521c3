/*
 * Holds sample details of an order and flattens its distribution and origin country lists into
 * plain lists of country ids.
 */
package com.prinevel.v2.model.order;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AISampleInfoDTO {

    /**
     * Returns one id per entry in list order; an empty list gives an empty result, while a null
     * list or null country makes the loop throw NullPointerException.
     */
    public List<String> getDistributionCountriesIds() {
        List<String> countries = new ArrayList<>();
        for (AIDistributionCountryDTO sample :distributionCountries) {
            countries.add(sample.country.id);
        }
        return countries;

    }
    /**
     * Same rules as getDistributionCountriesIds, applied to originCountries.
     */
    public List<String> getOriginCountriesIds() {
        List<String> countries = new ArrayList<>();
        for (AIOriginCountryDTO sample :originCountries) {
            countries.add(sample.country.id);
        }
        return countries;

    }
    @Expose
    @SerializedName("distributionCountries")
    public List<AIDistributionCountryDTO> distributionCountries;
    @SerializedName("requestedAgeGrade")
    public String requestedAgeGrade;
    @Expose
    @SerializedName("originCountries")
    public List<AIOriginCountryDTO> originCountries;
    @Expose
    @SerializedName("clientPONo")
    public String clientPONo;
    @SerializedName("sku")
    public  String sku;
    @SerializedName("productReferenceNo")
    public String productReferenceNo;
}
