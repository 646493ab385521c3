/*
 * Custom-field block of a client, holding the detail entries read from the details key.
 */
package com.prinevel.v2.model.client;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AICustomFieldBean {

	@Expose
	@SerializedName("details")
	public List<AICustomFieldDetailBean> details;
}
