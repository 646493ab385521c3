package com.prinevel.v2.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.webservices.objects.SubAccount;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.UserSession;

/**
 * The signed-in client user, as the login and user endpoints return it. A super-master account
 * may view the data of one of its companies' accounts; that choice is kept by UserSession.
 */
public class User {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("login")
    @Expose
    public String login;

    @SerializedName("firstName")
    @Expose
    public String firstName;

    @SerializedName("lastName")
    @Expose
    public String lastName;

    /**
     * The account manager in charge of the client.
     */
    @SerializedName("sic")
    @Expose
    public String sic;

    @SerializedName("company")
    @Expose
    public Company company;

    @SerializedName("contacts")
    @Expose
    public Contacts contacts;

    @SerializedName("preferences")
    @Expose
    public Preferences preferences;

    /**
     * First and last name, either of which may be missing.
     */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) name.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            if (name.length() > 0) name.append(' ');
            name.append(lastName);
        }
        return name.toString();
    }

    /**
     * The accounts of the companies a super-master account may switch to; empty for other users.
     */
    public List<SubAccount> getSubAccounts() {
        if (company == null || company.superMaster == null || company.superMaster.masterCompanies == null) {
            return new ArrayList<>();
        }
        return company.superMaster.getAllSubAcc();
    }

    /**
     * The user id that data requests are made for: the chosen sub-account's, or the user's own.
     */
    public String getMixedUserId(Context context) {
        String subAccountUserId = UserSession.getInstance().getCurrentSubAccount(context);
        return TextUtils.isEmpty(subAccountUserId) ? id : subAccountUserId;
    }

    /**
     * True while a super-master account views another account's data.
     */
    public boolean isSuperAccountViewAsSubAccount(Context context) {
        return !getSubAccounts().isEmpty() && !TextUtils.equals(getMixedUserId(context), id);
    }

    /**
     * Whether the client's preferences show the certificate fields in the given section.
     */
    public boolean isShowReportLcFields(String section) {
        if (preferences == null) return false;
        if ("report".equals(section)) {
            return preferences.report != null && Boolean.TRUE.equals(preferences.report.showICField);
        }
        return false;
    }
}
