/*
 * JSON body for undoing a decision on an LT report, with Gson mapping it through the
 * SerializedName keys. It groups the report status change and the notification email details. Both
 * groups are non-static inner classes, created with the payload.
 */
package com.prinevel.v2.model.report;

import com.google.gson.annotations.SerializedName;

public class UndoLTReportPayload {

    public class EmailDetails {
        @SerializedName("from")        public String from;
        @SerializedName("senderName")  public String senderName;
        @SerializedName("to")          public String to;
        @SerializedName("cc")          public String cc;
        @SerializedName("bcc")         public String bcc;
        @SerializedName("subject")     public String subject;
        @SerializedName("body")        public String body;
    }

    public class ReportStatus {
        @SerializedName("reason")          public String reason;
        @SerializedName("clientStatus")    public String clientStatus;
        @SerializedName("id")              public String id;
        @SerializedName("fileName")        public String fileName;
        @SerializedName("comments")        public String comments;
        @SerializedName("defectType")      public String defectType;
    }

    /**
     * Both groups are created eagerly, so a caller can set fields directly. Any field left unset
     * is null.
     */
    public ReportStatus reportStatus = new ReportStatus();
    public EmailDetails emailDetails = new EmailDetails();

}
