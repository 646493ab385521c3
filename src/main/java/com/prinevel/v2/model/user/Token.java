package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

public class Token {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("userId")
    @Exposed
    public String userId;

    @JsonName("userType")
    @Exposed
    public String userType;

    @JsonName("refreshKey")
    @Exposed
    public String refreshKey;

    @JsonName("token")
    @Exposed
    public String token;

    /**
     * A String that is not parsed or checked here, so expiry is left to callers.
     */
    @JsonName("validBefore")
    @Exposed
    public String validBefore;

}
