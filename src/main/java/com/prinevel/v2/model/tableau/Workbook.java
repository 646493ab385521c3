package com.prinevel.v2.model.tableau;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonName;

public class Workbook {

    @JsonName("id")
    @Exposed
    public String id;

    @JsonName("name")
    @Exposed
    public String name;

    /**
     * sheets and parameters stay null, not empty, when never set; null-check before iterating.
     */
    @JsonName("sheets")
    @Exposed
    public List<Sheet> sheets = null;

    @JsonName("parameters")
    @Exposed
    public List<Parameter> parameters = null;

    /**
     * May be null; WorkbookCategory can only be built with an id and name.
     */
    @JsonName("category")
    @Exposed
    public WorkbookCategory category;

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
