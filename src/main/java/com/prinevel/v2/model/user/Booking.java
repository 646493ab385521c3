/*
 * Holds an account's booking preferences decoded from JSON. Most of them are Boolean switches, and
 * the rest are nested groups: per-service minimum quantities, multi-reference settings, the
 * quality manual, AQL sampling and preferred product families. It is reached through
 * Preferences.booking and has no logic of its own.
 */
package com.prinevel.v2.model.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booking {

    /**
     * One entry per service type with its minimum quantity; null, not empty, when the key is
     * absent.
     */
    @SerializedName("minQuantityToBeReady")
    @Expose
    public List<MinQuantityToBeReady> minQuantityToBeReady = null;

    @SerializedName("multiReference")
    @Expose
    public MultiReference multiReference;

    @SerializedName("qualityManual")
    @Expose
    public QualityManual qualityManual;

    /**
     * Every switch here is a Boolean wrapper, so a missing key leaves null. Code that tests one
     * with if (flag) unboxes it and throws NullPointerException on null.
     */
    @SerializedName("shareChecklistWithSubAccounts")
    @Expose
    public Boolean shareChecklistWithSubAccounts;

    @SerializedName("shareFavoriteLabTestsWithSubAccounts")
    @Expose
    public Boolean shareFavoriteLabTestsWithSubAccounts;

    @SerializedName("showProductDivision")
    @Expose
    public Boolean showProductDivision;

    @SerializedName("showFactoryDetailsToMaster")
    @Expose
    public Boolean showFactoryDetailsToMaster;

    @SerializedName("isPoMandatory")
    @Expose
    public Boolean isPoMandatory;

    @SerializedName("turnOffAiWebsiteDirectAccess")
    @Expose
    public Boolean turnOffAiWebsiteDirectAccess;

    /**
     * The nested groups are null when the JSON omits them, so callers must check for null before
     * reading their fields.
     */
    @SerializedName("aqlAndSamplingSize")
    @Expose
    public AqlAndSamplingSize aqlAndSamplingSize;

    @SerializedName("requireDropTesting")
    @Expose
    public Boolean requireDropTesting;

    @SerializedName("preferredProductFamilies")
    @Expose
    public PreferredProductFamilies preferredProductFamilies;

    @SerializedName("useQuickFormByDefault")
    @Expose
    public Boolean useQuickFormByDefault;

    /**
     * Untyped Object, so Gson keeps whatever JSON shape arrives: a list, a map, a string or a
     * number.
     */
    @SerializedName("productDivisions")
    @Expose
    public Object productDivisions;

    @SerializedName("allowPostponementBySuppliers")
    @Expose
    public Boolean allowPostponementBySuppliers;

    @SerializedName("bookOrdersWithMultipleFactories")
    @Expose
    public Boolean bookOrdersWithMultipleFactories;

    @SerializedName("canUpload3rdPartyInspectionResult")
    @Expose
    public Boolean canUpload3rdPartyInspectionResult;

    @SerializedName("sendSupplierConfirmationEmailToClientAlways")
    @Expose
    public Boolean sendSupplierConfirmationEmailToClientAlways;

    @SerializedName("sendEmailAfterModification")
    @Expose
    public Boolean sendEmailAfterModification;

    @SerializedName("shouldSendRefSampleToFactory")
    @Expose
    public Boolean shouldSendRefSampleToFactory;

}
