package com.prinevel.v2.model.order;

import unnamed.JsonField;

public class AIGuidelineOtherFieldBean {
	@JsonField("fieldName")
	public String fieldName;
	@JsonField("textValue")
	public String textValue;
	@JsonField("refValue")
	public String refValue;

	/**
	 * textValue and refValue are stored as given. Nothing here makes sure only one of them is set.
	 */
	public AIGuidelineOtherFieldBean(String fieldName, String textValue, String refValue) {
		this.fieldName = fieldName;
		this.textValue = textValue;
		this.refValue = refValue;
	}
}
