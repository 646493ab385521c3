/*
 * Gson-mapped holder for one region, nested as an AIPlanetDTO under the key region.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIDistributionRegionDTO {
	@SerializedName("region")
	@Expose
	public AIPlanetDTO region;
}
