package com.prinevel.v2.model.report;

import unnamed.JsonKey;

/**
 * Request body for undoing an LT report decision. Both parts are created up front so callers can
 * set fields without null checks.
 */
public class UndoLTReportPayload {

    /**
     * Non-static inner classes, so instances exist only through an enclosing payload.
     */
    public class EmailDetails {
        @JsonKey("from")        public String from;
        @JsonKey("senderName")  public String senderName;
        @JsonKey("to")          public String to;
        @JsonKey("cc")          public String cc;
        @JsonKey("bcc")         public String bcc;
        @JsonKey("subject")     public String subject;
        @JsonKey("body")        public String body;
    }

    public class ReportStatus {
        @JsonKey("reason")          public String reason;
        @JsonKey("clientStatus")    public String clientStatus;
        @JsonKey("id")              public String id;
        @JsonKey("fileName")        public String fileName;
        @JsonKey("comments")        public String comments;
        @JsonKey("defectType")      public String defectType;
    }

    public ReportStatus reportStatus = new ReportStatus();
    public EmailDetails emailDetails = new EmailDetails();

}
