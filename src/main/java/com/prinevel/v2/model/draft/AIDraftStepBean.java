package com.prinevel.v2.model.draft;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Progress flags and label for one step of a draft.
 */
public class AIDraftStepBean {

	@Exposed
	@JsonField("current")
	public Boolean current;

	@Exposed
	@JsonField("done")
	public Boolean done;

	@Exposed
	@JsonField("label")
	public String label;

	@Exposed
	@JsonField("visited")
	public Boolean visited;
}
