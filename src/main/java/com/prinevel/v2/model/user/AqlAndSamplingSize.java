package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Boolean wrappers allow null as a third state; unboxing a null canModify or useCustomAQL throws
 * NullPointerException.
 */
public class AqlAndSamplingSize {

    @JsonName("canModify")
    @Exposed
    public Boolean canModify;

    @JsonName("measurementSampleLevel")
    @Exposed
    public String measurementSampleLevel;

    @JsonName("useCustomAQL")
    @Exposed
    public Boolean useCustomAQL;

    @JsonName("customDefaultSampleLevel")
    @Exposed
    public String customDefaultSampleLevel;

    @JsonName("customAQL")
    @Exposed
    public CustomAQL customAQL;

}
