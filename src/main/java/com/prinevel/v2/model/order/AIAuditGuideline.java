package com.prinevel.v2.model.order;

import unnamed.JsonField;

/**
 * A plain JSON-mapped guideline record. Every field is a nullable string.
 */
public class AIAuditGuideline {
	@JsonField("id")
	public String id;
	@JsonField("description")
	public String description;
	@JsonField("value")
	public String value;
	@JsonField("key")
	public String key;
	@JsonField("text")
	public String text;
	@JsonField("classification")
	public String classification;
}
