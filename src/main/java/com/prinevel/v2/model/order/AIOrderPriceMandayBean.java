/*
 * Carries the pricing and man-day figures of an order as Gson decodes them: unit prices, charges,
 * tax and totals as doubles, counts and several flat charges as Integer, sample settings as
 * strings, and a list of itemised charges. Each entry of orderChargeItemVos pairs a charge type,
 * whose text labels it, with a charge item holding the amount, so one charge line is read as
 * entry.chargeType.text and entry.orderChargeItem.charge. Nothing here adds the figures up;
 * totalCharge and taxAmount arrive already computed.
 */
package com.prinevel.v2.model.order;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderPriceMandayBean {

    @Expose
    @SerializedName("auditNbOfMDBookedByClient")
    public double auditNbOfMDBookedByClient;
    @Expose
    @SerializedName("auditPrice")
    public double auditPrice;
    @Expose
    @SerializedName("auditUnitPrice")
    public double auditUnitPrice;
    /**
     * Integer fields such as this one accept only whole JSON numbers; a fractional value like 12.5
     * makes Gson fail the parse, while the double fields take either. Absent keys leave Integer
     * fields null and double fields at 0.0.
     */
    @Expose
    @SerializedName("expressBookingFee")
    public Integer expressBookingFee;
    @Expose
    @SerializedName("extraReportCharge")
    public Integer extraReportCharge;
    @Expose
    @SerializedName("extraReportRate")
    public Integer extraReportRate;
    @Expose
    @SerializedName("fabricSampleLevel")
    public String fabricSampleLevel;
    @Expose
    @SerializedName("factoryWorkers")
    public String factoryWorkers;
    @Expose
    @SerializedName("inspUnitPrice")
    public double inspUnitPrice;
    @Expose
    @SerializedName("inspectionCharge")
    public double inspectionCharge;
    @Expose
    @SerializedName("measurementSampleLevel")
    public String measurementSampleLevel;
    @Expose
    @SerializedName("measurementSampleQuantity")
    public Integer measurementSampleQuantity;
    @Expose
    @SerializedName("nbOfContainers")
    public Integer nbOfContainers;
    @Expose
    @SerializedName("nbOfExtraReports")
    public Integer nbOfExtraReports;
    @Expose
    @SerializedName("offlineCharge")
    public double offlineCharge;
    @Expose
    @SerializedName("optionalCharge")
    public Integer optionalCharge;
    @Expose
    @SerializedName("optionalQuantity")
    public Integer optionalQuantity;
    @Expose
    @SerializedName("optionalUnitPrice")
    public double optionalUnitPrice;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers need to
     * handle both before iterating.
     */
    @Expose
    @SerializedName("orderChargeItemVos")
    public List<ChargeItemVos> orderChargeItemVos;
    @Expose
    @SerializedName("orderId")
    public String orderId;
    @Expose
    @SerializedName("otherCharge")
    public double otherCharge;
    @Expose
    @SerializedName("pointsQtyToInspect")
    public Integer pointsQtyToInspect;
    @Expose
    @SerializedName("sampleCharge")
    public Integer sampleCharge;
    @Expose
    @SerializedName("sampleCollectedAndSentByAI")
    public Boolean sampleCollectedAndSentByAI;
    @Expose
    @SerializedName("sampleCollectionRate")
    public Integer sampleCollectionRate;
    @Expose
    @SerializedName("sampleCollectionRequestByClient")
    public Boolean sampleCollectionRequestByClient;
    @Expose
    @SerializedName("sampleLevel")
    public String sampleLevel;
    @Expose
    @SerializedName("sampleSizeTotal")
    public Integer sampleSizeTotal;
    @Expose
    @SerializedName("sampleSizeUnit")
    public String sampleSizeUnit;
    @Expose
    @SerializedName("taxAmount")
    public double taxAmount;
    @Expose
    @SerializedName("totalCharge")
    public double totalCharge;
    @Expose
    @SerializedName("totalMandayByClient")
    public double totalMandayByClient;
    @Expose
    @SerializedName("totalQuantity")
    public Integer totalQuantity;

    public static class ChargeItem {
        @Expose
        @SerializedName("charge")
        public double charge;
    }

    public static class ChargeType {
        @Expose
        @SerializedName("text")
        public String text;
    }

    /**
     * Either nested object may be null when its key is missing, so reading
     * entry.orderChargeItem.charge needs a null check on orderChargeItem first.
     */
    public static class ChargeItemVos {
        @Expose
        @SerializedName("chargeType")
        public ChargeType chargeType;
        @Expose
        @SerializedName("orderChargeItem")
        public ChargeItem orderChargeItem;
    }
}
