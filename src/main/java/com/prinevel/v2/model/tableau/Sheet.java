package com.prinevel.v2.model.tableau;

import unnamed.Exposed;
import unnamed.JsonName;

public class Sheet {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("name")
    @Exposed
    public String name;

    /**
     * Typed Object, as in Parameter and Workbook; cast only after an instanceof check.
     */
    @JsonName("createBy")
    @Exposed
    public Object createBy;

    @JsonName("updateBy")
    @Exposed
    public Object updateBy;

    @JsonName("createTime")
    @Exposed
    public Object createTime;

    @JsonName("updateTime")
    @Exposed
    public Object updateTime;

}
