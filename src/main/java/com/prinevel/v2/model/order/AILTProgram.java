/*
 * Gson-mapped lab test program with id, name, status and default flag; toString returns
 * programName, so list views that render items by toString show the name.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AILTProgram {
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("programName")
	public String programName;
	@Expose
	@SerializedName("status")
	public String status;
	@Expose
	@SerializedName("isDefault")
	public Boolean isDefault;

	@Override
	public String toString() {
		return programName;
	}
}
