/*
 * Gson-mapped eyewear details of an order, brand and quality ranking, with an empty constructor
 * that leaves both null and one that sets both.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderEyewearBean {
	@Expose
	@SerializedName("brand")
	public String brand;
	@Expose
	@SerializedName("qualityRanking")
	public String qualityRanking;

	public AIOrderEyewearBean() {
	}

	public AIOrderEyewearBean(String brand, String qualityRanking) {
		this.brand = brand;
		this.qualityRanking = qualityRanking;
	}
}
