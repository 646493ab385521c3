package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * A JSON-only record with no constructor. All fields, including the timestamps, are kept as
 * strings.
 */
public class AIInspectionMethodBean {
	@Exposed
	@JsonField("id")
	public String id;
	@Exposed
	@JsonField("text")
	public String text;
	@Exposed
	@JsonField("value")
	public String value;
	@Exposed
	@JsonField("description")
	public String description;
	@Exposed
	@JsonField("classification")
	public String classification;
	@Exposed
	@JsonField("createTime")
	public String createTime;
	@Exposed
	@JsonField("updateTime")
	public String updateTime;
	@Exposed
	@JsonField("key")
	public String key;
}
