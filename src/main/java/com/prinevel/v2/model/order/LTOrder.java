/*
 * Extends Order with fields such as labOrderNo, report dates and numbers, rating, decision and
 * image ids, all decoded by Gson. Its conversion reuses the base mapping and then puts its own
 * reference numbers in place of the base ones.
 */
package com.prinevel.v2.model.order;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LTOrder extends Order {
    @Expose
    @SerializedName("attachmentId")
    public String attachmentId;
    @Expose
    @SerializedName("bookingStatus")
    public Integer bookingStatus;
    @Expose
    @SerializedName("clientStatus")
    public String clientStatus;
    @Expose
    @SerializedName("decision")
    public String decision;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("labOrderNo")
    public String labOrderNo;
    @Expose
    @SerializedName("manufacturerStyleNo")
    public String manufacturerStyleNo;
    @Expose
    @SerializedName("office")
    public String office;
    @Expose
    @SerializedName("overallRating")
    public String overallRating;
    @Expose
    @SerializedName("productReferenceNo")
    public String productReferenceNo;
    @Expose
    @SerializedName("program")
    public String program;
    @Expose
    @SerializedName("reportDueDate")
    public String reportDueDate;
    @Expose
    @SerializedName("reportIssuedDate")
    public String reportIssuedDate;
    @Expose
    @SerializedName("reportNo")
    public String reportNo;
    @Expose
    @SerializedName("testStartDate")
    public String testStartDate;
    /**
     * Declared as Object, so its runtime type follows the JSON shape, such as a list or a map.
     */
    @Expose
    @SerializedName("tests")
    public Object tests;
    @Expose
    @SerializedName("imageSourceIds")
    public List<String> imageSourceIds;

    @Override
    public com.prinevel.de.Order convertToOrderV1() {
        // Runs the base conversion first, so Uid, service type, dates, status and products are
        // already set; the next two lines then overwrite RFQNumber and RefNumber. For example, a
        // refNumber of R1 and a labOrderNo of L1 give RFQNumber L1. The overwrite happens even
        // when labOrderNo or productReferenceNo is null, which clears the base value.
        com.prinevel.de.Order orderUsingBase = super.convertToOrderV1();
        orderUsingBase.RFQNumber = labOrderNo;
        orderUsingBase.RefNumber = productReferenceNo;
        return orderUsingBase;
    }

}
