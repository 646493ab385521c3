/*
 * A Gson data holder for the detail record of one report, carried as
 * ApprovalCertificateBean.report. It keeps the result strings, and for each severity (critical,
 * major, minor) the checked count, the found count and the maximum. It also holds client-decision
 * and mistake-reason text, plus related records in refResults. The class has no methods, so any
 * rule linking these values, such as comparing found counts with maximums, lives in the code that
 * reads them.
 */
package com.prinevel.v2.model.report;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDetailBean {

	@SerializedName("table")
	@Expose
	public String table;

	@SerializedName("keyName")
	@Expose
	public String keyName;

	@SerializedName("keyValue")
	@Expose
	public String keyValue;

	@SerializedName("certificateStatus")
	@Expose
	public String certificateStatus;

	/**
	 * Kept as a String here, unlike the Integer status in ReferenceReportBean.
	 */
	@SerializedName("status")
	@Expose
	public String status;

	@SerializedName("recordIndex")
	@Expose
	public Integer recordIndex;

	@SerializedName("approver")
	@Expose
	public String approver;

	@SerializedName("rejectionReason")
	@Expose
	public String rejectionReason;

	@SerializedName("comments")
	@Expose
	public String comments;

	@SerializedName("accessTime")
	@Expose
	public String accessTime;

	@SerializedName("createTime")
	@Expose
	public String createTime;

	@SerializedName("updateTime")
	@Expose
	public String updateTime;

	@SerializedName("createBy")
	@Expose
	public String createBy;

	@SerializedName("updateBy")
	@Expose
	public String updateBy;

	@SerializedName("reportSubmitTime")
	@Expose
	public String reportSubmitTime;

	@SerializedName("clientDecision")
	@Expose
	public String clientDecision;

	@SerializedName("productId")
	@Expose
	public String productId;

	@SerializedName("testResult")
	@Expose
	public String testResult;

	@SerializedName("workmanshipResult")
	@Expose
	public String workmanshipResult;

	@SerializedName("measurementResult")
	@Expose
	public String measurementResult;

	@SerializedName("reportSummary")
	@Expose
	public String reportSummary;

	@SerializedName("specResult")
	@Expose
	public String specResult;

	/**
	 * The counts are boxed Integers, so each is null when the JSON omits it. Unboxing a null count
	 * in a comparison with its Max field would throw.
	 */
	@SerializedName("criticalChecked")
	@Expose
	public Integer criticalChecked;

	@SerializedName("criticalFound")
	@Expose
	public Integer criticalFound;

	@SerializedName("majorChecked")
	@Expose
	public Integer majorChecked;

	@SerializedName("majorFound")
	@Expose
	public Integer majorFound;

	@SerializedName("minorChecked")
	@Expose
	public Integer minorChecked;

	@SerializedName("minorFound")
	@Expose
	public Integer minorFound;

	@SerializedName("productDescription")
	@Expose
	public String productDescription;

	/**
	 * The keys keep the spelling "Avaliable", so renaming the annotations would stop these fields
	 * from being filled.
	 */
	@SerializedName("sampleAvaliable")
	@Expose
	public String sampleAvaliable;

	@SerializedName("quantityAvaliable")
	@Expose
	public String quantityAvaliable;

	@SerializedName("reportRemark")
	@Expose
	public String reportRemark;

	@SerializedName("criticalMax")
	@Expose
	public Integer criticalMax;

	@SerializedName("majorMax")
	@Expose
	public Integer majorMax;

	@SerializedName("minorMax")
	@Expose
	public Integer minorMax;

	@SerializedName("flagOfSuspicious")
	@Expose
	public String flagOfSuspicious;

	/**
	 * The key keeps the "overrallResult" spelling used across these report models.
	 */
	@SerializedName("overrallResult")
	@Expose
	public String overrallResult;

	@SerializedName("reportApproveTime")
	@Expose
	public String reportApproveTime;

	@SerializedName("reasonOfAiMistake")
	@Expose
	public String reasonOfAiMistake;

	@SerializedName("reasonOfNotAiMistake")
	@Expose
	public String reasonOfNotAiMistake;

	@SerializedName("reasonOfSampleNotAvaliable")
	@Expose
	public String reasonOfSampleNotAvaliable;

	/**
	 * The explicit null matches the default, so the list is null whenever the key is absent and
	 * must be checked before use.
	 */
	@SerializedName("refResults")
	@Expose
	public List<ReferenceReportBean> refResults = null;

}
