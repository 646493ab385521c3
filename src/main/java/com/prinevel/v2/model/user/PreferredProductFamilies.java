package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

public class PreferredProductFamilies {

    @JsonName("useCustomizedProductType")
    @Exposed
    public Boolean useCustomizedProductType;

    /**
     * Both lists hold untyped elements and stay null, not empty, when never set.
     */
    @JsonName("publicProductTypeList")
    @Exposed
    public List<Object> publicProductTypeList = null;

    @JsonName("customizedProductTypeList")
    @Exposed
    public List<Object> customizedProductTypeList = null;

}
