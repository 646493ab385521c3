package com.prinevel.v2.webservices.model;

/**
 * Response of geo IP
 */
public class IPCountryResponse {
    public String ip;
    public boolean isFromChina;
}
