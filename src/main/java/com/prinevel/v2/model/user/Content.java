package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Pairs a Token with a User; either field may be null until assigned.
 */
public class Content {

    @JsonName("token")
    @Exposed
    public Token token;

    @JsonName("user")
    @Exposed
    public User user;

}
