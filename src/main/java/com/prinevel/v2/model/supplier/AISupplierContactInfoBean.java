package com.prinevel.v2.model.supplier;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Either contact may be null; nothing here requires main to be present.
 */
public class AISupplierContactInfoBean {

    @JsonName("alternate")
    @Exposed
    public AIContactBean alternate;
    @JsonName("main")
    @Exposed
    public AIContactBean main;


}
