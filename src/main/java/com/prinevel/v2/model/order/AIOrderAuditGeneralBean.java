package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * General audit settings. Dates, times and workerNumber are strings, and counts are nullable
 * Integers, so absent numbers stay null.
 */
public class AIOrderAuditGeneralBean {
	/**
	 * These values include hyphens and mixed case, so comparisons against announcementType must
	 * use them exactly.
	 */
	public static final String ANNOUCEMENT_TYPE_ANNOUNCED = "Announced";
	public static final String ANNOUCEMENT_TYPE_SEMI_ANNOUNCED = "Semi-Announced";
	public static final String ANNOUCEMENT_TYPE_UNANNOUNCED = "Un-Announced";
	@Exposed
	@JsonField("recordIndex")
	public Integer recordIndex;
	@Exposed
	@JsonField("orderId")
	public String orderId;
	@Exposed
	@JsonField("auditKind")
	public String auditKind;
	@Exposed
	@JsonField("auditKindName")
	public String auditKindName;
	@Exposed
	@JsonField("auditTypeName")
	public String auditTypeName;
	@Exposed
	@JsonField("serviceType")
	public String serviceType;
	@Exposed
	@JsonField("subServiceType")
	public String subServiceType;
	@Exposed
	@JsonField("announcementType")
	public String announcementType;
	@Exposed
	@JsonField("sampleSize")
	public Integer sampleSize;
	@Exposed
	@JsonField("auditWindowFrom")
	public String auditWindowFrom;
	@Exposed
	@JsonField("auditWindowTo")
	public String auditWindowTo;
	@Exposed
	@JsonField("auditWindowUnAvailableDays")
	public String auditWindowUnAvailableDays;
	@Exposed
	@JsonField("generalComment")
	public String generalComment;
	@Exposed
	@JsonField("additionalComment")
	public String additionalComment;
	@Exposed
	@JsonField("accessTime")
	public String accessTime;
	/**
	 * contactFactory is an Integer rather than a Boolean, and may be null.
	 */
	@Exposed
	@JsonField("contactFactory")
	public Integer contactFactory;
	@Exposed
	@JsonField("poNumber")
	public String poNumber;
	@Exposed
	@JsonField("totalOfBuilding")
	public Integer totalOfBuilding;
	/**
	 * guidelines holds a single Integer, not a list.
	 */
	@Exposed
	@JsonField("guidelines")
	public Integer guidelines;
	@Exposed
	@JsonField("workerNumber")
	public String workerNumber;
	@Exposed
	@JsonField("factoryAreaSqm")
	public Integer factoryAreaSqm;
	@Exposed
	@JsonField("createBy")
	public String createBy;
	@Exposed
	@JsonField("createTime")
	public String createTime;
	@Exposed
	@JsonField("updateBy")
	public String updateBy;
	@Exposed
	@JsonField("updateTime")
	public String updateTime;
	@Exposed
	@JsonField("table")
	public String table;
	@Exposed
	@JsonField("keyName")
	public String keyName;
	@Exposed
	@JsonField("keyValue")
	public String keyValue;
}
