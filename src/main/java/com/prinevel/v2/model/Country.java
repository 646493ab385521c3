/*
 * Country or continent entry with a label and a selection flag. Equality and hash use only the id,
 * so two entries with the same id but a different label or selection count as equal in sets and
 * lists.
 */
package com.prinevel.v2.model;

import java.util.Arrays;
import java.util.List;

public class Country {
	public boolean isContinent;
	public String id;
	public String label;
	public String code;
	public boolean selected;

	public Country(String id, String label, boolean isContinent) {
		this.id = id;
		this.label = label;
		this.isContinent = isContinent;
	}

	/**
	 * Builds a new fixed-size Arrays.asList list on each call, so add and remove throw
	 * UnsupportedOperationException; only the first entry is flagged as a continent.
	 */
	public static List<Country> getTopCountries() {
		return Arrays.asList(
				new Country("24865675", "European Union", true),
				new Country("23424977", "United States", false),
				new Country("23424748", "Australia", false),
				new Country("23424775", "Canada", false),
				new Country("23424942", "South Africa", false)
		);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof Country) && ((Country) obj).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return label;
	}
}
