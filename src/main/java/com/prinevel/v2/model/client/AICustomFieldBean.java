package com.prinevel.v2.model.client;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Wrapper around the list of custom field details.
 */
public class AICustomFieldBean {

	@Exposed
	@JsonField("details")
	public List<AICustomFieldDetailBean> details;
}
