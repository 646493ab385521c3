package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Every flag is a Boolean wrapper, so each may be null as well as true or false; unboxing a null
 * one throws NullPointerException.
 */
public class Booking {

    /**
     * Null, not empty, when never set.
     */
    @JsonName("minQuantityToBeReady")
    @Exposed
    public List<MinQuantityToBeReady> minQuantityToBeReady = null;

    @JsonName("multiReference")
    @Exposed
    public MultiReference multiReference;

    @JsonName("qualityManual")
    @Exposed
    public QualityManual qualityManual;

    @JsonName("shareChecklistWithSubAccounts")
    @Exposed
    public Boolean shareChecklistWithSubAccounts;

    @JsonName("shareFavoriteLabTestsWithSubAccounts")
    @Exposed
    public Boolean shareFavoriteLabTestsWithSubAccounts;

    @JsonName("showProductDivision")
    @Exposed
    public Boolean showProductDivision;

    @JsonName("showFactoryDetailsToMaster")
    @Exposed
    public Boolean showFactoryDetailsToMaster;

    @JsonName("isPoMandatory")
    @Exposed
    public Boolean isPoMandatory;

    @JsonName("turnOffAiWebsiteDirectAccess")
    @Exposed
    public Boolean turnOffAiWebsiteDirectAccess;

    @JsonName("aqlAndSamplingSize")
    @Exposed
    public AqlAndSamplingSize aqlAndSamplingSize;

    @JsonName("requireDropTesting")
    @Exposed
    public Boolean requireDropTesting;

    @JsonName("preferredProductFamilies")
    @Exposed
    public PreferredProductFamilies preferredProductFamilies;

    @JsonName("useQuickFormByDefault")
    @Exposed
    public Boolean useQuickFormByDefault;

    /**
     * Typed Object, unlike the other nested settings, which have their own classes; check the
     * runtime type before use.
     */
    @JsonName("productDivisions")
    @Exposed
    public Object productDivisions;

    @JsonName("allowPostponementBySuppliers")
    @Exposed
    public Boolean allowPostponementBySuppliers;

    @JsonName("bookOrdersWithMultipleFactories")
    @Exposed
    public Boolean bookOrdersWithMultipleFactories;

    @JsonName("canUpload3rdPartyInspectionResult")
    @Exposed
    public Boolean canUpload3rdPartyInspectionResult;

    @JsonName("sendSupplierConfirmationEmailToClientAlways")
    @Exposed
    public Boolean sendSupplierConfirmationEmailToClientAlways;

    @JsonName("sendEmailAfterModification")
    @Exposed
    public Boolean sendEmailAfterModification;

    @JsonName("shouldSendRefSampleToFactory")
    @Exposed
    public Boolean shouldSendRefSampleToFactory;

}
