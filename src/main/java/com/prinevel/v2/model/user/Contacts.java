package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Billing and main contact; either may be null. Billing has its own sameAsMainContact flag.
 */
public class Contacts {

    @JsonName("billing")
    @Exposed
    public Billing billing;

    @JsonName("main")
    @Exposed
    public Main main;

}
