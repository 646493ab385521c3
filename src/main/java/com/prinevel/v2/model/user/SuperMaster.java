/*
 * Holds super-master data for a company and turns its master companies into SubAccount objects.
 * Gson fills the flag and the MasterCompany list, and getAllSubAcc then maps each entry into a new
 * list.
 */
package com.prinevel.v2.model.user;

import com.prinevel.webservices.objects.SubAccount;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuperMaster {

    @SerializedName("superMaster")
    @Expose
    public boolean superMaster;

    @SerializedName("masterCompanies")
    @Expose
    public List<MasterCompany> masterCompanies;

    /**
     * Returns a new list with one SubAccount per master company, in list order; an empty list
     * gives an empty result. The company's userId is stored in SubAccount.token. If
     * masterCompanies is null, the for-each loop throws NullPointerException.
     */
    public ArrayList<SubAccount> getAllSubAcc() {
        ArrayList<SubAccount> subAccounts = new ArrayList<>();

        for (MasterCompany masterCompany: this.masterCompanies) {
                SubAccount subAccount = new SubAccount();
                subAccount.companyId = masterCompany.companyId;
                subAccount.companyName = masterCompany.companyName;
                subAccount.token = masterCompany.userId;

                subAccounts.add(subAccount);
        }

        return subAccounts;
    }

    /**
     * A non-static inner class, so each MasterCompany is tied to an enclosing SuperMaster
     * instance.
     */
    public class MasterCompany {

        @SerializedName("companyId")
        @Expose
        public String companyId;

        @SerializedName("companyName")
        @Expose
        public String companyName;

        @SerializedName("userId")
        @Expose
        public String userId;

    }

}
