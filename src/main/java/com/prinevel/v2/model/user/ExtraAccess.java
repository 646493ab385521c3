package com.prinevel.v2.model.user;

import unnamed.JsonName;

public class ExtraAccess {

    @JsonName("canSeeCcOptionInBookingForm")
    boolean canSeeCcOptionInBookingForm;
    @JsonName("canEditReinspectionFields")
    boolean canEditReinspectionFields;
    @JsonName("ableToBookFirstOrder")
    boolean ableToBookFirstOrder;
   @JsonName("canSeeReportsPage")
    boolean canSeeReportsPage;
    @JsonName("canSeeReportActionButtons")
    boolean canSeeReportActionButtons;
    @JsonName("canSeeAllSuppliersAndFactories")
    boolean canSeeAllSuppliersAndFactories;
    @JsonName("canCancelOrderButton")
    boolean canCancelOrderButton;
    @JsonName("ableToEditSupplierFactoryIdentification")
    boolean ableToEditSupplierFactoryIdentification;
    @JsonName("frozenIC")
    boolean frozenIC;
    @JsonName("supplierIdentificationComulsory")
    boolean supplierIdentificationComulsory;

}
