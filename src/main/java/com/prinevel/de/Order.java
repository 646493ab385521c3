/*
 * Serializable record of one order, with string fields for references and dates and a list of
 * products. Its helpers derive display values: a fallback reference, the first product's
 * description or a localized placeholder, a parsed service date, and whether the order is an
 * unannounced audit.
 */
package com.prinevel.de;

import android.text.TextUtils;

import com.prinevel.AiApplication;
import com.prinevel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormats;

public class Order extends DataElement implements Serializable {

    private static final long serialVersionUID = 4845967623965747622L;
    public String Uid="";
    public String OrderDate="";
    public String OrderNumber="";
    public String RFQNumber="";
    public String RefNumber="";
    public String ServiceDate="";
    public String FactoryName="";
    public List<Product> Products=new ArrayList<>();
    public String OrderStatus;
    public ServiceType ServiceType;
    public String announcementType;//"Un-Announced"
    public String Login="";
    public String DateFrozen="";
    public String DateOfConfirmation="";

    /**
     * A null or empty RefNumber falls back to RFQNumber; otherwise RefNumber wins even when
     * RFQNumber is also set.
     */
    public String getClientRefOrQimaRef() {
        return TextUtils.isEmpty(RefNumber) ? RFQNumber : RefNumber;
    }

    /**
     * Only the first product is used. A null or empty list gives the localized R.string.na text
     * from the application context.
     */
    public String getProductName() {
        if (Products != null && Products.size() > 0) {
            return Products.get(0).Description;
        }
        return AiApplication.getAppContext().getString(R.string.na);
    }

    /**
     * ServiceDate is expected in dd-MMM-yyyy form, such as a two-digit day, a three-letter month
     * and a four-digit year.
     */
    public Date getServiceDate() {
        return DateFormats.parse(ServiceDate, "dd-MMM-yyyy");
    }

    /**
     * ServiceType must be set, or this throws. The announcement check ignores case, so
     * "un-announced" also counts.
     */
    public boolean isSurpriseAudit() {
        return ServiceType.isAudit() && "Un-Announced".equalsIgnoreCase(announcementType);
    }

    public void setOrderStatus(String projectStatus) {
        OrderStatus = projectStatus;
    }
}
