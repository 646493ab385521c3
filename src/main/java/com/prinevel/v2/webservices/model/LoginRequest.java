/*
 * Login request body; the fields are package-private, and Gson reads them by reflection.
 */
package com.prinevel.v2.webservices.model;

public class LoginRequest {
    String account;
    String password;
    String userType;
    long tokenExpire;

    public LoginRequest(String username, String password) {
        account = username;
        this.password = password;
        userType = "client";
        // 86400 * 30L is 2,592,000, that is 30 days counted in seconds; the L keeps the product
        // long.
        tokenExpire = 86400 * 30L;
    }
}
