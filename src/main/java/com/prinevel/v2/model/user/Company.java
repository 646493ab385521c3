/*
 * Holds the user's company profile from JSON: identity, address, contact and parent-company
 * references, plus two nested objects. ExtraAccess carries per-company permission flags, and
 * SuperMaster lists the master companies from which sub-accounts are built.
 */
package com.prinevel.v2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("industry")
    @Expose
    public String industry;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("nameCN")
    @Expose
    public String nameCN;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("postcode")
    @Expose
    public String postcode;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("mainEmail")
    @Expose
    public String mainEmail;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("logo")
    @Expose
    public String logo;

    @SerializedName("parentCompanyName")
    @Expose
    public String parentCompanyName;

    /**
     * parentCompanyName and parentCompanyId come as separate strings; nothing here checks that
     * they agree, or that they are present.
     */
    @SerializedName("parentCompanyId")
    @Expose
    public String parentCompanyId;

    /**
     * ExtraAccess fields are package-private, so code outside com.prinevel.v2.model.user cannot
     * read them.
     */
    @SerializedName("extraAccess")
    @Expose
    public ExtraAccess extraAccess;

    /**
     * Null when absent; call getAllSubAcc on it only after checking both this and its
     * masterCompanies list.
     */
    @SerializedName("superMaster")
    @Expose
    public SuperMaster superMaster;

}
