/*
 * Gson-mapped inspection method option; every field carries @Expose, so it is kept even by a Gson
 * set to handle only exposed fields, and create and update times stay raw strings.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIInspectionMethodBean {
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("text")
	public String text;
	@Expose
	@SerializedName("value")
	public String value;
	@Expose
	@SerializedName("description")
	public String description;
	@Expose
	@SerializedName("classification")
	public String classification;
	@Expose
	@SerializedName("createTime")
	public String createTime;
	@Expose
	@SerializedName("updateTime")
	public String updateTime;
	@Expose
	@SerializedName("key")
	public String key;
}
