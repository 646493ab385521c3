package com.prinevel.v2.model.order;

import unnamed.Expose;
import unnamed.SerializedName;

public class AIOriginCountryDTO {
    /**
     * Wraps the pair in AIPlanetDTO. Only the id is serialized, since name is transient.
     */
    public AIOriginCountryDTO(String cId, String cName)
    {
        country = new AIPlanetDTO(cId,cName);
    }
    @Expose
    @SerializedName("country")
    public AIPlanetDTO country;
}
