package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

public class AILTProgram {
	@Exposed
	@JsonField("id")
	public String id;
	@Exposed
	@JsonField("programName")
	public String programName;
	@Exposed
	@JsonField("status")
	public String status;
	@Exposed
	@JsonField("isDefault")
	public Boolean isDefault;

	/**
	 * Shows programName as the display text. isDefault is a Boolean and may be null.
	 */
	@Override
	public String toString() {
		return programName;
	}
}
