package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

public class AIDistributionCountryDTO {
	@JsonField("country")
	@Exposed
	public AIPlanetDTO country;

	/**
	 * Wraps the id and name in a new AIPlanetDTO, with no null check on either.
	 */
	public AIDistributionCountryDTO(String countryId, String countryName) {
		this.country = new AIPlanetDTO(countryId, countryName);
	}
}
