/*
 * Holds per-company permission flags decoded from JSON under the "extraAccess" key.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.SerializedName;

public class ExtraAccess {

    @SerializedName("canSeeCcOptionInBookingForm")
    boolean canSeeCcOptionInBookingForm;
    @SerializedName("canEditReinspectionFields")
    boolean canEditReinspectionFields;
    @SerializedName("ableToBookFirstOrder")
    boolean ableToBookFirstOrder;
   @SerializedName("canSeeReportsPage")
    boolean canSeeReportsPage;
    @SerializedName("canSeeReportActionButtons")
    boolean canSeeReportActionButtons;
    @SerializedName("canSeeAllSuppliersAndFactories")
    boolean canSeeAllSuppliersAndFactories;
    @SerializedName("canCancelOrderButton")
    boolean canCancelOrderButton;
    @SerializedName("ableToEditSupplierFactoryIdentification")
    boolean ableToEditSupplierFactoryIdentification;
    @SerializedName("frozenIC")
    boolean frozenIC;
    @SerializedName("supplierIdentificationComulsory")
    boolean supplierIdentificationComulsory;

}
