/*
 * Gson-mapped certificate notice that joins the email details to send with a report status. The
 * report status is private and reached through getReportStatus, which creates an empty one on
 * first access so callers never get null; emailDetails is public and may be null.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AILtCertificateBean {
	@Expose
	@SerializedName("emailDetails")
	public EmailDetails emailDetails;
	@Expose
	@SerializedName("reportStatus")
	private ReportStatus reportStatus;

	/**
	 * Stores the new empty ReportStatus when JSON had none, so later calls and later serialization
	 * see that same instance.
	 */
	public ReportStatus getReportStatus() {
		if (reportStatus == null) reportStatus = new ReportStatus();
		return reportStatus;
	}

	public class EmailDetails {
		@Expose
		@SerializedName("from")
		public String from;
		@Expose
		@SerializedName("to")
		public String to;
		@Expose
		@SerializedName("cc")
		public String cc;
		@Expose
		@SerializedName("bcc")
		public String bcc;
		@Expose
		@SerializedName("senderName")
		public String senderName;
		@Expose
		@SerializedName("subject")
		public String subject;
		@Expose
		@SerializedName("body")
		public String body;
	}

	public class ReportStatus {
		@Expose
		@SerializedName("clientStatus")
		public String clientStatus;
		@Expose
		@SerializedName("defectType")
		public String defectType;
		@Expose
		@SerializedName("reason")
		public String reason;
		@Expose
		@SerializedName("comments")
		public String comments;
	}
}
