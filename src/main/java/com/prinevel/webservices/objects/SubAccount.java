package com.prinevel.webservices.objects;

import unnamed.JsonField;

public class SubAccount {
    @JsonField("token")
    public String token;

    @JsonField("companyId")
    public String companyId;

    @JsonField("companyName")
    public String companyName;

    /**
     * Makes a list or spinner show the company name for this account.
     */
    @Override
    public String toString() {
        return companyName;
    }
}
