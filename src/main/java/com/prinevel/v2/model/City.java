package com.prinevel.v2.model;

import unnamed.JsonField;

public class City {
	/**
	 * Maps the JSON value/label pair onto id and name.
	 */
	@JsonField("value")
	public String id;
	@JsonField("label")
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
