/*
 * Lab-test order detail returned by the service. Getters unwrap sampleInfo and return null when it
 * is absent. The booking date text is built from createTime, not from the bookingDate string.
 * isCancelable and isEditable always return true, whatever the cancelable and editable fields
 * hold. Fields from attachments onward lack @Expose, so a Gson limited to exposed fields skips
 * them.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.client.AIClientBean;
import com.prinevel.v2.model.order.AIDistributionCountryDTO;
import com.prinevel.v2.model.order.AIOriginCountryDTO;
import com.prinevel.v2.model.order.AISampleInfoDTO;
import com.prinevel.v2.model.order.AISpecialInstruction;
import com.prinevel.v2.model.order.LTStyleInfo;
import com.prinevel.v2.model.report.lt.Program;

import java.util.Calendar;
import java.util.List;

import unnamed.DateFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderLTDetailResponse implements OrderDetailResponse {
    @Expose
    @SerializedName("clientPONo")
    public String clientPONo;

    @Expose
    @SerializedName("bookingDate")
    public String bookingDate;

    @Expose
    @SerializedName("client")
    public AIClientBean client;

    /**
     * Read by getBookingDateDisplayText as milliseconds since the epoch.
     */
    @Expose
    @SerializedName("createTime")
    public long createTime;

    @Expose
    @SerializedName("orderSupplierId")
    public String orderSupplierId;

    @Expose
    @SerializedName("styleInfo")
    public List<LTStyleInfo> styleInfo;

    @Expose
    @SerializedName("labOrderno")
    public String labOrderno;

    @Expose
    @SerializedName("description")
    public String description;

    @SerializedName("attachments")
    public List<FileInfo> attachments;

    @SerializedName("sampleInfo")
    public AISampleInfoDTO sampleInfo;

    @SerializedName("specialInstruction")
    public AISpecialInstruction specialInstruction;

    @SerializedName("status")
    public String status;

    /**
     * Stored from JSON but never read by isCancelable; editable below is likewise not read by
     * isEditable.
     */
    @SerializedName("cancelable")
    public Boolean cancelable;

    @SerializedName("editable")
    public Boolean editable;

    @SerializedName("statusCode")
    public Integer statusCode;

    @SerializedName("orderStatus")
    public String orderStatus;

    @SerializedName("program")
    public Program program;

    @Expose
    @SerializedName("id")
    public String id;

    @SerializedName("submissionType")
    public String submissionType;

    @SerializedName("inquiryMessage")
    public String inquiryMessage;

    @SerializedName("viewOnly")
    public Boolean viewOnly;

    /**
     * Uses createTime, not bookingDate, converted in the default time zone; a missing createTime
     * stays 0 and gives the epoch date, formatted with the pattern "MMM. dd yyyy".
     */
    public String getBookingDateDisplayText() {
        Calendar bookingDateCal = Calendar.getInstance();
        bookingDateCal.setTimeInMillis(createTime);
        return DateFormats.format(bookingDateCal.getTime(), "MMM. dd yyyy");
    }

    /**
     * Each sampleInfo getter here and below returns null, rather than throwing, when no sample
     * info was sent.
     */
    public String getAgeGrade() {
        if(sampleInfo == null) {
            return null;
        }
        return sampleInfo.requestedAgeGrade;
    }

    public String getProductRef() {
        if(sampleInfo == null) {
            return null;
        }
        return sampleInfo.productReferenceNo;
    }

    public List<AIOriginCountryDTO> getOriginCountries() {
        if(sampleInfo == null) {
            return null;
        }
        return sampleInfo.originCountries;
    }

    public List<AIDistributionCountryDTO> getDestinationCountries() {
        if(sampleInfo == null) {
            return null;
        }
        return sampleInfo.distributionCountries;
    }

    /**
     * Case-insensitive, so "INQUIRY" also counts; a null submissionType gives false.
     */
    public boolean isInquiry() {
        return "Inquiry".equalsIgnoreCase(submissionType);
    }

    /**
     * Constant true, independent of the cancelable field; isEditable below also returns true
     * regardless of editable.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
