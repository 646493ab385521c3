/*
 * Builds the pick lists of factory headcount bands offered for audits: getEAFactorySize picks a
 * band set by audit guideline, and getMAFactorySize returns a fixed two-band set. Each entry pairs
 * a numeric id with a label made by putting a range text into the factorySizeEmployee string
 * resource, so both methods need the application context from AiApplication. toString returns the
 * label, so any view that renders items through toString shows that text.
 */
package com.prinevel.v2.model.order;

import android.content.Context;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.v2.webservices.model.AuditGuideline;

import java.util.ArrayList;
import java.util.List;

public class AIFactorySize {

	/**
	 * Numeric value stored for the chosen band, e.g. 501 for the 501 - 1000 band in the SMETA
	 * list.
	 */
	public int id;
	public String name;

	public AIFactorySize(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Returns a new list on each call; a null guideline yields an empty list rather than the
	 * default bands, while any guideline without its own case gets the default four bands.
	 */
	public static List<AIFactorySize> getEAFactorySize(AuditGuideline guideline) {
		ArrayList<AIFactorySize> list = new ArrayList<>();
		if (guideline == null) return list;
		Context context = AiApplication.getAppContext();
		// SMETA and SMETA_2 share one case by fall-through, so both get the same four bands.
		switch (guideline) {
			case SMETA:
			case SMETA_2:
				// The range text fills the resource's format argument, e.g. "101 - 500" becomes
				// part of the localized employee label, while 101 is kept as the id alongside it.
				list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "0 - 100")));
				list.add(new AIFactorySize(101, context.getString(R.string.factorySizeEmployee, "101 - 500")));
				list.add(new AIFactorySize(501, context.getString(R.string.factorySizeEmployee, "501 - 1000")));
				list.add(new AIFactorySize(1001, context.getString(R.string.factorySizeEmployee, "> 1000")));
				break;
			case EA_ICS:
				list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "<= 150")));
				list.add(new AIFactorySize(151, context.getString(R.string.factorySizeEmployee, "151 - 500")));
				list.add(new AIFactorySize(501, context.getString(R.string.factorySizeEmployee, "501 - 1200")));
				list.add(new AIFactorySize(1202, context.getString(R.string.factorySizeEmployee, "> 1200")));
				break;
			case EA_BSCI:
				// EA_BSCI has the finest split, seven bands running from up to 50 to above 1200.
				list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "<= 50")));
				list.add(new AIFactorySize(51, context.getString(R.string.factorySizeEmployee, "51 - 100")));
				list.add(new AIFactorySize(101, context.getString(R.string.factorySizeEmployee, "101 - 250")));
				list.add(new AIFactorySize(251, context.getString(R.string.factorySizeEmployee, "251 - 550")));
				list.add(new AIFactorySize(551, context.getString(R.string.factorySizeEmployee, "551 - 800")));
				list.add(new AIFactorySize(802, context.getString(R.string.factorySizeEmployee, "801 - 1200")));
				list.add(new AIFactorySize(1201, context.getString(R.string.factorySizeEmployee, "> 1200")));
				break;
			case EA_HIGG:
				list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "0 - 100")));
				list.add(new AIFactorySize(101, context.getString(R.string.factorySizeEmployee, "101 - 200")));
				list.add(new AIFactorySize(201, context.getString(R.string.factorySizeEmployee, "201 - 500")));
				list.add(new AIFactorySize(501, context.getString(R.string.factorySizeEmployee, "501 - 1000")));
				list.add(new AIFactorySize(1001, context.getString(R.string.factorySizeEmployee, "> 1000")));
				break;
			default:
				// The default covers every other guideline value, with bands up to 500, 501 -
				// 1200, 1201 - 3200 and above 3200.
				list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "≤ 500")));
				list.add(new AIFactorySize(501, context.getString(R.string.factorySizeEmployee, "501 - 1200")));
				list.add(new AIFactorySize(1201, context.getString(R.string.factorySizeEmployee, "1201 - 3200")));
				list.add(new AIFactorySize(3201, context.getString(R.string.factorySizeEmployee, "> 3200")));
		}
		return list;
	}

	/**
	 * Returns two bands split at 500, with ids 1 and 501, whatever the guideline; unlike
	 * getEAFactorySize it has no early return and always reads the app context.
	 */
	public static List<AIFactorySize> getMAFactorySize() {
		Context context = AiApplication.getAppContext();
		ArrayList<AIFactorySize> list = new ArrayList<>();
		list.add(new AIFactorySize(1, context.getString(R.string.factorySizeEmployee, "≤ 500")));
		list.add(new AIFactorySize(501, context.getString(R.string.factorySizeEmployee, "> 500")));
		return list;
	}

	@Override
	public String toString() {
		// Only the name is returned, so a null name gives null to whatever displays the item.
		return name;
	}
}
