/*
 * Gson-mapped record of one audit guideline option, holding its id, key, value, display text,
 * description and classification as plain strings with no behavior of its own.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.SerializedName;

public class AIAuditGuideline {
	@SerializedName("id")
	public String id;
	@SerializedName("description")
	public String description;
	@SerializedName("value")
	public String value;
	@SerializedName("key")
	public String key;
	@SerializedName("text")
	public String text;
	@SerializedName("classification")
	public String classification;
}
