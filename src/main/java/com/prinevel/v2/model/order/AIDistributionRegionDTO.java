package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * There is no constructor here, so region starts null until something assigns it.
 */
public class AIDistributionRegionDTO {
	@JsonField("region")
	@Exposed
	public AIPlanetDTO region;
}
