package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

public class Dashboard {

    /**
     * Boolean wrapper: null means unset, which is distinct from false, and unboxing it throws.
     */
    @JsonName("show")
    @Exposed
    public Boolean show;

}
