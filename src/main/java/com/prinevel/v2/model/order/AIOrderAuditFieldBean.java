/*
 * Describes one audit field on an order as read and written through Gson, with helpers that sort
 * it by fieldType and classification. Type checks on fieldType ignore case, while classification
 * is compared exactly. createSpecific and resetInput both set weight to "1" and selected to false,
 * so a new specific field and a reset field start from the same input.
 */
package com.prinevel.v2.model.order;

import com.prinevel.AiApplication;
import com.prinevel.R;

import unnamed.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderAuditFieldBean {
	public static final String MA_CC_FIELDS_OPTIONAL = "MA_CC_FIELDS_OPTIONAL";
	public static final String MA_CC_FIELDS_MANDATORY = "MA_CC_FIELDS_MANDATORY";
	public static final String AUDIT_FIELD_TYPE_MANDATORY = "MANDATORY";
	public static final String AUDIT_FIELD_TYPE_SPECIFIC = "SPECIFIC";
	public static final String AUDIT_FIELD_TYPE_OPTIONAL = "OPTIONAL";
	/**
	 * fieldType value that isCapacityGuideline pairs with the MA_CC_FIELDS_MANDATORY
	 * classification.
	 */
	public static final String AUDIT_FIELD_TYPE_CAPACITY = "MA_CAPACITY_CAPABILITY";
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("orderId")
	public String orderId;
	@Expose
	@SerializedName("fieldType")
	public String fieldType;
	@Expose
	@SerializedName("classification")
	public String classification; // MA_CC_FIELDS_OPTIONAL, MA_CC_FIELDS_MANDATORY
	@Expose
	@SerializedName("fieldId")
	public String fieldId;
	@Expose
	@SerializedName("fieldName")
	public String fieldName;
	@Expose
	@SerializedName("description")
	public String description;
	@Expose
	@SerializedName("weight")
	public String weight;
	@Expose
	@SerializedName("specificField")
	public String specificField;
	@Expose
	@SerializedName("selected")
	public Boolean selected;
	@Expose
	@SerializedName("fieldVersion")
	public int fieldVersion = 1;

	public static AIOrderAuditFieldBean createSpecific() {
		AIOrderAuditFieldBean field = new AIOrderAuditFieldBean();
		field.fieldType = AUDIT_FIELD_TYPE_SPECIFIC;
		field.weight = "1";
		field.selected = false;
		return field;
	}

	public String getFieldName() {
		// A specific field shows the upper-cased localized specific label in brackets before
		// specificField, e.g. "[SPECIFIC] Fire exits" when the resource reads Specific; any other
		// field returns fieldName unchanged.
		if (isSpecific()) return String.format("[%s] %s", AiApplication.getAppContext().getString(R.string.specific).toUpperCase(), specificField);
		return fieldName;
	}

	public int getWeight(int defValue) {
		// weight is stored as text and handed to AppUtils.parseIntOrDefault together with the
		// caller's fallback value.
		return AppUtils.parseIntOrDefault(weight, defValue);
	}

	public boolean isCapacityGuideline() {
		// Both tests must pass: fieldType matches MA_CAPACITY_CAPABILITY in any case, and
		// classification is exactly MA_CC_FIELDS_MANDATORY.
		return AUDIT_FIELD_TYPE_CAPACITY.equalsIgnoreCase(fieldType) && MA_CC_FIELDS_MANDATORY.equals(classification);
	}

	public boolean isMandatory() {
		return AUDIT_FIELD_TYPE_MANDATORY.equalsIgnoreCase(fieldType);
	}

	public boolean isOptional() {
		return AUDIT_FIELD_TYPE_OPTIONAL.equalsIgnoreCase(fieldType);
	}

	public boolean isSelected() {
		// Only optional fields depend on the selected flag; mandatory, specific or any other type
		// counts as selected, while an optional field whose selected is null counts as not
		// selected.
		return (Boolean.TRUE.equals(selected) || !isOptional());
	}

	public boolean isSpecific() {
		return AUDIT_FIELD_TYPE_SPECIFIC.equalsIgnoreCase(fieldType);
	}

	/**
	 * Resets weight and selection to their defaults
	 */
	public void resetInput() {
		weight = "1";
		selected = false;
	}
}
