package com.prinevel.v2.model.supplier;

import java.io.Serializable;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * One contact person; every field is a nullable String, so a missing phone or mobile stays null.
 */
public class AIContactBean implements Serializable {

    @JsonName("name")
    @Exposed
    public String name;
    @JsonName("email")
    @Exposed
    public String email;

    @JsonName("phone")
    @Exposed
    public String phone;
    @JsonName("mobile")
    @Exposed
    public String mobile;

}
