package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

public class AIOrderEyewearBean {
	@Exposed
	@JsonField("brand")
	public String brand;
	@Exposed
	@JsonField("qualityRanking")
	public String qualityRanking;

	public AIOrderEyewearBean() {
	}

	/**
	 * Both values are stored as given. The empty constructor leaves them null.
	 */
	public AIOrderEyewearBean(String brand, String qualityRanking) {
		this.brand = brand;
		this.qualityRanking = qualityRanking;
	}
}
