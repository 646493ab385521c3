package com.prinevel.v2.model.tableau;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * A named string value. The create and update fields are typed Object, so check the runtime type
 * before reading them.
 */
public class Parameter {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("name")
    @Exposed
    public String name;

    @JsonName("value")
    @Exposed
    public String value;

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
