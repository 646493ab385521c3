package com.prinevel.v2.model.tableau;

import unnamed.Exposed;
import unnamed.JsonName;

public class WorkbookCategory {

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance gets an
     * id and name. The create and update fields stay null until set.
     */
    public WorkbookCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("name")
    @Exposed
    public String name;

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
