package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

public class AILtCertificateBean {
	@Exposed
	@JsonField("emailDetails")
	public EmailDetails emailDetails;
	@Exposed
	@JsonField("reportStatus")
	private ReportStatus reportStatus;

	/**
	 * Lazily creates an empty ReportStatus and keeps it in the field, so this getter never returns
	 * null.
	 */
	public ReportStatus getReportStatus() {
		if (reportStatus == null) reportStatus = new ReportStatus();
		return reportStatus;
	}

	/**
	 * This is a non-static inner class, so each instance holds a reference to its enclosing
	 * AILtCertificateBean.
	 */
	public class EmailDetails {
		@Exposed
		@JsonField("from")
		public String from;
		@Exposed
		@JsonField("to")
		public String to;
		@Exposed
		@JsonField("cc")
		public String cc;
		@Exposed
		@JsonField("bcc")
		public String bcc;
		@Exposed
		@JsonField("senderName")
		public String senderName;
		@Exposed
		@JsonField("subject")
		public String subject;
		@Exposed
		@JsonField("body")
		public String body;
	}

	public class ReportStatus {
		@Exposed
		@JsonField("clientStatus")
		public String clientStatus;
		@Exposed
		@JsonField("defectType")
		public String defectType;
		@Exposed
		@JsonField("reason")
		public String reason;
		@Exposed
		@JsonField("comments")
		public String comments;
	}
}
