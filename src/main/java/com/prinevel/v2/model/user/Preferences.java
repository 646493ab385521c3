package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Groups report and booking settings; either may be null.
 */
public class Preferences {

    @JsonName("report")
    @Exposed
    public Report report;

    @JsonName("booking")
    @Exposed
    public Booking booking;

}
