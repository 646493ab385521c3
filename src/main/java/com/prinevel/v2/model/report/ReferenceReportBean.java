/*
 * A Gson data holder for one related report record, used in
 * ApprovalCertificateBean.referenceReports and ReportDetailBean.refResults. It has no behaviour,
 * and its JSON keys must match the server's spelling, including "overrallResult".
 */
package com.prinevel.v2.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferenceReportBean {

	@SerializedName("id")
	@Expose
	public String id;

	@SerializedName("refId")
	@Expose
	public String refId;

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
	 * This status is an Integer, whereas ReportDetailBean.status is a String, so a value cannot be
	 * assigned between the two classes without conversion.
	 */
	@SerializedName("status")
	@Expose
	public Integer status;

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

	/**
	 * The JSON key keeps the spelling "overrallResult", and the annotation must match it for Gson
	 * to fill this field.
	 */
	@SerializedName("overrallResult")
	@Expose
	public String overrallResult;

	@SerializedName("aqlResult")
	@Expose
	public String aqlResult;

	@SerializedName("approveTime")
	@Expose
	public String approveTime;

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

	@SerializedName("accessTime")
	@Expose
	public String accessTime;
}
