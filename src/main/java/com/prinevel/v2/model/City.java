/*
 * Gson maps the JSON keys value and label onto id and name; toString returns the name for display.
 */
package com.prinevel.v2.model;

import com.google.gson.annotations.SerializedName;

public class City {
	@SerializedName("value")
	public String id;
	@SerializedName("label")
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
