/*
 * Gson-mapped general section of an audit order: audit kind and service type, announcement type,
 * audit window, comments, factory facts and audit metadata. Every field has @Expose and the class
 * has no behavior; the audit window and the create and update times are kept as raw strings.
 * Counts are Integer, so a value missing from the JSON stays null rather than 0.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderAuditGeneralBean {
	/**
	 * Named announcementType values; nothing in this class ties the field to them, so it can hold
	 * any string the JSON supplies.
	 */
	public static final String ANNOUCEMENT_TYPE_ANNOUNCED = "Announced";
	public static final String ANNOUCEMENT_TYPE_SEMI_ANNOUNCED = "Semi-Announced";
	public static final String ANNOUCEMENT_TYPE_UNANNOUNCED = "Un-Announced";
	@Expose
	@SerializedName("recordIndex")
	public Integer recordIndex;
	@Expose
	@SerializedName("orderId")
	public String orderId;
	@Expose
	@SerializedName("auditKind")
	public String auditKind;
	@Expose
	@SerializedName("auditKindName")
	public String auditKindName;
	@Expose
	@SerializedName("auditTypeName")
	public String auditTypeName;
	@Expose
	@SerializedName("serviceType")
	public String serviceType;
	@Expose
	@SerializedName("subServiceType")
	public String subServiceType;
	@Expose
	@SerializedName("announcementType")
	public String announcementType;
	@Expose
	@SerializedName("sampleSize")
	public Integer sampleSize;
	@Expose
	@SerializedName("auditWindowFrom")
	public String auditWindowFrom;
	@Expose
	@SerializedName("auditWindowTo")
	public String auditWindowTo;
	/**
	 * Kept as one string; the class sets no format for how unavailable days are listed.
	 */
	@Expose
	@SerializedName("auditWindowUnAvailableDays")
	public String auditWindowUnAvailableDays;
	@Expose
	@SerializedName("generalComment")
	public String generalComment;
	@Expose
	@SerializedName("additionalComment")
	public String additionalComment;
	@Expose
	@SerializedName("accessTime")
	public String accessTime;
	/**
	 * Integer rather than Boolean, so null, 0 and other numbers all reach the caller as distinct
	 * values.
	 */
	@Expose
	@SerializedName("contactFactory")
	public Integer contactFactory;
	@Expose
	@SerializedName("poNumber")
	public String poNumber;
	@Expose
	@SerializedName("totalOfBuilding")
	public Integer totalOfBuilding;
	@Expose
	@SerializedName("guidelines")
	public Integer guidelines;
	@Expose
	@SerializedName("workerNumber")
	public String workerNumber;
	@Expose
	@SerializedName("factoryAreaSqm")
	public Integer factoryAreaSqm;
	@Expose
	@SerializedName("createBy")
	public String createBy;
	@Expose
	@SerializedName("createTime")
	public String createTime;
	@Expose
	@SerializedName("updateBy")
	public String updateBy;
	@Expose
	@SerializedName("updateTime")
	public String updateTime;
	/**
	 * table, keyName and keyValue are plain strings that the class carries through untouched.
	 */
	@Expose
	@SerializedName("table")
	public String table;
	@Expose
	@SerializedName("keyName")
	public String keyName;
	@Expose
	@SerializedName("keyValue")
	public String keyValue;
}
