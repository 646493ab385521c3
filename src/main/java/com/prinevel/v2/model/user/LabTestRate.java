package com.prinevel.v2.model.user;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Grade and margin rate are Strings while the other amounts are Integer; any Integer may be null
 * and throws on unboxing.
 */
public class LabTestRate {

    @JsonName("chbPriceGrade")
    @Exposed
    public String chbPriceGrade;

    @JsonName("ltMarginRate")
    @Exposed
    public String ltMarginRate;

    @JsonName("specialMargin")
    @Exposed
    public Integer specialMargin;

    @JsonName("miniExpRate")
    @Exposed
    public Integer miniExpRate;

    @JsonName("miniRegRate")
    @Exposed
    public Integer miniRegRate;

    @JsonName("createTime")
    @Exposed
    public Integer createTime;

    @JsonName("updateTime")
    @Exposed
    public Integer updateTime;

    /**
     * Null, not empty, when never set.
     */
    @JsonName("labTestSpecialRates")
    @Exposed
    public List<Object> labTestSpecialRates = null;

}
