package com.prinevel.v2.model.client;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Single custom field entry holding just its label.
 */
public class AICustomFieldDetailBean {

	@Exposed
	@JsonField("label")
	public String label;
}
