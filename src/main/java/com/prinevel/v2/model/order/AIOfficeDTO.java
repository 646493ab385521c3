package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Id and display name of an office, used as testingLocation on lab test drafts.
 */
public class AIOfficeDTO {
	@JsonField("id")
	@Exposed
	public String id;
	@JsonField("name")
	@Exposed
	public String name;
}
