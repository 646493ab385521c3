/*
 * One custom-field detail; only its label is mapped from JSON.
 */
package com.prinevel.v2.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AICustomFieldDetailBean {

	@Expose
	@SerializedName("label")
	public String label;
}
