package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Main contact person; phone, fax and mobile are free-form Strings with no format enforced here.
 */
public class Main {

    @JsonName("salutation")
    @Exposed
    public String salutation;

    @JsonName("familyName")
    @Exposed
    public String familyName;

    @JsonName("givenName")
    @Exposed
    public String givenName;

    @JsonName("position")
    @Exposed
    public String position;

    @JsonName("email")
    @Exposed
    public String email;

    @JsonName("phoneNumber")
    @Exposed
    public String phoneNumber;

    @JsonName("fax")
    @Exposed
    public String fax;

    @JsonName("mobileNumber")
    @Exposed
    public String mobileNumber;

}
