/*
 * Holds the identity and token for a direct-link sign-in. It is Serializable, so it can go through
 * Java serialization, and the constructor sets all four public fields.
 */
package com.prinevel.v2.webservices.model;

import java.io.Serializable;

public class DirectLinkLoginInfo implements Serializable {

    public String username;
    public String userId;
    public String token;
    public String custCacheType;

    public DirectLinkLoginInfo(String username, String userId, String token, String custCacheType) {
        this.username = username;
        this.userId = userId;
        this.token = token;
        this.custCacheType = custCacheType;
    }
}
