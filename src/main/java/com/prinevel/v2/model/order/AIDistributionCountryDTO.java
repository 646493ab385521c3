/*
 * Wraps a country id and name in an AIPlanetDTO under the JSON key country, building that inner
 * object directly in the constructor.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIDistributionCountryDTO {
	@SerializedName("country")
	@Expose
	public AIPlanetDTO country;

	public AIDistributionCountryDTO(String countryId, String countryName) {
		this.country = new AIPlanetDTO(countryId, countryName);
	}
}
