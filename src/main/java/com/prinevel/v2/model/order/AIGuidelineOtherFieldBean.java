/*
 * Gson payload for one extra guideline field, pairing a field name with a free-text value and a
 * reference value; the constructor sets all three in that order.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.SerializedName;

public class AIGuidelineOtherFieldBean {
	@SerializedName("fieldName")
	public String fieldName;
	@SerializedName("textValue")
	public String textValue;
	@SerializedName("refValue")
	public String refValue;

	public AIGuidelineOtherFieldBean(String fieldName, String textValue, String refValue) {
		this.fieldName = fieldName;
		this.textValue = textValue;
		this.refValue = refValue;
	}
}
