package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

public class Billing {

    @JsonName("salutation")
    @Exposed
    public String salutation;

    @JsonName("familyName")
    @Exposed
    public String familyName;

    @JsonName("givenName")
    @Exposed
    public String givenName;

    @JsonName("email")
    @Exposed
    public String email;

    /**
     * Nullable Boolean; test with Boolean.TRUE.equals, because unboxing null throws.
     */
    @JsonName("sameAsMainContact")
    @Exposed
    public Boolean sameAsMainContact;

}
