package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Company profile. The nested extraAccess and superMaster may be null, so check them before
 * reading their flags or calling getAllSubAcc.
 */
public class Company {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("industry")
    @Exposed
    public String industry;

    @JsonName("type")
    @Exposed
    public String type;

    @JsonName("name")
    @Exposed
    public String name;

    @JsonName("nameCN")
    @Exposed
    public String nameCN;

    @JsonName("address")
    @Exposed
    public String address;

    @JsonName("postcode")
    @Exposed
    public String postcode;

    @JsonName("city")
    @Exposed
    public String city;

    @JsonName("country")
    @Exposed
    public String country;

    @JsonName("mainEmail")
    @Exposed
    public String mainEmail;

    @JsonName("website")
    @Exposed
    public String website;

    @JsonName("logo")
    @Exposed
    public String logo;

    @JsonName("parentCompanyName")
    @Exposed
    public String parentCompanyName;

    @JsonName("parentCompanyId")
    @Exposed
    public String parentCompanyId;

    @JsonName("extraAccess")
    @Exposed
    public ExtraAccess extraAccess;

    @JsonName("superMaster")
    @Exposed
    public SuperMaster superMaster;

}
