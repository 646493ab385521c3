/*
 * Holds the general section of an order as Gson decodes it: identifiers, booking, inspection and
 * ship dates both as text and as Unix timestamps, container counts, inspector count, status and
 * placer details. The four display-text methods each take one of the text date fields, parse it
 * with the pattern dd-MMM-yyyy through DateFormats and format the result as MMM. dd yyyy; none of
 * them reads the timestamp fields. Keys missing from the JSON leave the long timestamps at 0 and
 * the Boolean and Integer fields at null.
 */
package com.prinevel.v2.model.order;

import unnamed.DateFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderGeneralInfoBean {

    /**
     * Gson reads this field from either actualInspectionDate or actualInspDate, but always writes
     * it back under actualInspectionDate.
     */
    @Expose
    @SerializedName(value = "actualInspectionDate", alternate = "actualInspDate")
    public String actualInspectionDate;
    @Expose
    @SerializedName("expectedInspectionDate")
    public String expectedInspectionDate;
    @Expose
    @SerializedName("actualInspectionDateUnixTimestamp")
    public long actualInspectionDateUnixTimestamp;
    @Expose
    @SerializedName("allowChangeInspectionDate")
    public Boolean allowChangeInspectionDate;
    @Expose
    @SerializedName("bookFromPreOrder")
    public String bookFromPreOrder;
    @Expose
    @SerializedName("bookingDate")
    public String bookingDate;
    @Expose
    @SerializedName("bookingDateUnixTimestamp")
    public long bookingDateUnixTimestamp;
    @Expose
    @SerializedName("clientRefNb")
    public String clientRefNb;
    @Expose
    @SerializedName("companyId")
    public String companyId;
    @Expose
    @SerializedName("container20")
    public Integer container20;
    @Expose
    @SerializedName("container40")
    public Integer container40;
    @Expose
    @SerializedName("container40HQ")
    public Integer container40HQ;
    @Expose
    @SerializedName("expectedInspectionDateUnixTimestamp")
    public long expectedInspectionDateUnixTimestamp;
    @Expose
    @SerializedName("expectedShipDate")
    public String expectedShipDate;
    @Expose
    @SerializedName("expectedShipDateUnixTimestamp")
    public long expectedShipDateUnixTimestamp;
    @Expose
    @SerializedName("icneeded")
    public Boolean icneeded;
    @Expose
    @SerializedName("inspectionMethod")
    public AIInspectionMethodBean inspectionMethod;
    @Expose
    @SerializedName("lcappAddress")
    public String lcappAddress;
    @Expose
    @SerializedName("lcappName")
    public String lcappName;
    @Expose
    @SerializedName("lcbeneAddress")
    public String lcbeneAddress;
    @Expose
    @SerializedName("lcbeneName")
    public String lcbeneName;
    @Expose
    @SerializedName("lcnumber")
    public String lcnumber;
    @Expose
    @SerializedName("nbOfInspectors")
    public Integer nbOfInspectors;
    @Expose
    @SerializedName("orderId")
    public String orderId;
    @Expose
    @SerializedName("orderNumber")
    public String orderNumber;
    @Expose
    @SerializedName("orderPlacer")
    public String orderPlacer;
    @Expose
    @SerializedName("parentCompanyId")
    public String parentCompanyId;
    @Expose
    @SerializedName("serviceType")
    public String serviceType;
    @Expose
    @SerializedName("serviceTypeText")
    public String serviceTypeText;
    @Expose
    @SerializedName("startingTime")
    public String startingTime;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusText")
    public String statusText;
    @Expose
    @SerializedName("supplierValidateCode")
    public String supplierValidateCode;
    @Expose
    @SerializedName("userId")
    public String userId;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a map, a
     * list, a string or a Double for a number; callers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("copyAllMailTo")
    public Object copyAllMailTo = null;
    /**
     * Same rule as copyAllMailTo: the runtime type follows the JSON shape.
     */
    @Expose
    @SerializedName("copyReportMailTo")
    public Object copyReportMailTo = null;
    /**
     * A separate key from expectedInspectionDate; the two are decoded independently, and only this
     * one feeds getExpectedInspectionDateDisplayText.
     */
    @Expose
    @SerializedName("expectedInspDate")
    public String expectedInspDate;

    /**
     * The stored text must follow dd-MMM-yyyy for the parse, and the result follows MMM. dd yyyy;
     * what comes back for null or non-matching text is up to DateFormats.
     */
    public String getActualInspectionDateDisplayText() {
        return DateFormats.formatDate(DateFormats.parseDate(actualInspectionDate, "dd-MMM-yyyy"), "MMM. dd yyyy");
    }

    /**
     * Reads expectedInspectionDate, whereas getExpectedInspectionDateDisplayText reads
     * expectedInspDate; keep the two apart when changing either.
     */
    public String getExpectedAuditDateDisplayText() {
        return DateFormats.formatDate(DateFormats.parseDate(expectedInspectionDate, "dd-MMM-yyyy"), "MMM. dd yyyy");
    }

    public String getExpectedInspectionDateDisplayText() {
        return DateFormats.formatDate(DateFormats.parseDate(expectedInspDate, "dd-MMM-yyyy"), "MMM. dd yyyy");
    }

    public String getExpectedShipDateDisplayText() {
        return DateFormats.formatDate(DateFormats.parseDate(expectedShipDate, "dd-MMM-yyyy"), "MMM. dd yyyy");
    }
}
