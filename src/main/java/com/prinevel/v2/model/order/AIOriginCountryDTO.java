/*
 * Wraps one country reference for JSON; the constructor builds it from an id and a name, but only
 * the id is serialized.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOriginCountryDTO {
    public AIOriginCountryDTO(String cId, String cName)
    {
        country = new AIPlanetDTO(cId,cName);
    }
    @Expose
    @SerializedName("country")
    public AIPlanetDTO country;
}
