package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Every limit is held as a String; parse it before comparing numerically, and expect null.
 */
public class CustomAQL {

    @JsonName("majorDefects")
    @Exposed
    public String majorDefects;

    @JsonName("minorDefects")
    @Exposed
    public String minorDefects;

    @JsonName("criticalDefects")
    @Exposed
    public String criticalDefects;

    @JsonName("maxMeasurementDefects")
    @Exposed
    public String maxMeasurementDefects;

}
