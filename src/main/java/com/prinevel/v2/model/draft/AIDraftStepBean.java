/*
 * Label and current, done and visited flags of one draft step; the boxed Booleans stay null when a
 * key is absent, so callers must check before unboxing.
 */
package com.prinevel.v2.model.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIDraftStepBean {

	@Expose
	@SerializedName("current")
	public Boolean current;

	@Expose
	@SerializedName("done")
	public Boolean done;

	@Expose
	@SerializedName("label")
	public String label;

	@Expose
	@SerializedName("visited")
	public Boolean visited;
}
