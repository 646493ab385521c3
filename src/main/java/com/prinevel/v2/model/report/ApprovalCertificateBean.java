/*
 * A Gson data holder for one approve-or-reject decision on a report. It nests one ReportDetailBean
 * and a list of ReferenceReportBean entries, and carries the approver, rejection details, supplier
 * email settings and letter-of-credit data. When Gson is built to require @Expose, the serialized
 * names below are the exact JSON keys read and written. Callers fill the public fields directly,
 * since the class has no methods.
 */
package com.prinevel.v2.model.report;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApprovalCertificateBean {


	/**
	 * Two distinct integer codes, one apart; nothing in this class assigns them to a field, so
	 * code that compares against them decides their use.
	 */
	public static final int INFORM_SUPPLIER = 2;
	public static final int DONT_INFORM_SUPPLIER = 3;

	@SerializedName("report")
	@Expose
	public ReportDetailBean report;

	@SerializedName("approver")
	@Expose
	public String approver;

	@SerializedName("rejectCategory")
	@Expose
	public String rejectCategory;

	@SerializedName("rejectionReason")
	@Expose
	public String rejectionReason;

	@SerializedName("productId")
	@Expose
	public String productId;

	@SerializedName("referenceId")
	@Expose
	public String referenceId;

	/**
	 * Boxed, so it is null when the JSON omits the key, and unboxing it then throws.
	 */
	@SerializedName("approveOrReject")
	@Expose
	public Integer approveOrReject;

	@SerializedName("isSendEmailToSupplier")
	@Expose
	public Integer isSendEmailToSupplier;

	@SerializedName("emailTo")
	@Expose
	public String emailTo;

	@SerializedName("emailCC")
	@Expose
	public String emailCC;

	@SerializedName("emailBody")
	@Expose
	public String emailBody;

	@SerializedName("comments")
	@Expose
	public String comments;

	/**
	 * Boxed Boolean, so an absent key leaves null rather than false; test it before unboxing.
	 */
	@SerializedName("isSendCertificate")
	@Expose
	public Boolean isSendCertificate;

	@SerializedName("isShowLCInfo")
	@Expose
	public Boolean isShowLCInfo;

	@SerializedName("lcnumber")
	@Expose
	public String lcnumber;

	@SerializedName("lcapplicantCompanyName")
	@Expose
	public String lcapplicantCompanyName;

	@SerializedName("lcapplicantAddress")
	@Expose
	public String lcapplicantAddress;

	@SerializedName("lcbeneficaryCompanyName")
	@Expose
	public String lcbeneficaryCompanyName;

	@SerializedName("lcbeneficaryAddress")
	@Expose
	public String lcbeneficaryAddress;

	/**
	 * Stays null when the key is missing, so check it before iterating.
	 */
	@SerializedName("referenceReports")
	@Expose
	public List<ReferenceReportBean> referenceReports;
}
