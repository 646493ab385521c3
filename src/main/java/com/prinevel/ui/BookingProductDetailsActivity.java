/*
 * Picks the fragment for the product details dialog from the current order's service type:
 * inspections get BookingProductFragment, LT types get ProductInfoFragment, and audits get
 * AuditGuidelineFragment for EA or AuditProductDetailsFragment for any other audit type.
 */
package com.prinevel.ui;

import android.os.Bundle;

import com.prinevel.R;

import com.prinevel.de.ServiceType;

import unnamed.AuditGuidelineFragment;
import unnamed.AuditProductDetailsFragment;
import unnamed.BookingProductFragment;
import unnamed.OrderManager;
import unnamed.ProductInfoFragment;

public class BookingProductDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_activity);

        OrderManager om = OrderManager.getInstance();

        // Without an order manager there is no service type to choose from, so the screen closes
        // at once.
        if(om == null){
            finish();
            return;
        }

        ServiceType sty = om.getServiceType();

        // A service type that matches none of the three checks leaves the dialog layout with no
        // fragment placed.
        if(sty.isInspection()) {

            BookingProductFragment fragment = new BookingProductFragment();
            replaceFragment(fragment);
        }
        else if(sty.isLT()){

            ProductInfoFragment fragment = new ProductInfoFragment();
            replaceFragment(fragment);
        }
        else if(sty.isAudit()){

            if(sty == ServiceType.EA){
                AuditGuidelineFragment fragment = new AuditGuidelineFragment();
                replaceFragment(fragment);
            }
            else {
                AuditProductDetailsFragment fragment = new AuditProductDetailsFragment();
                replaceFragment(fragment);
            }
        }
    }
}
