package com.prinevel.v2.model.draft;

import unnamed.Exposed;
import unnamed.JsonField;

public class AIStyleInfo {
    @Exposed
    @JsonField("manufacturerStyleNo")
    public String manufacturerStyleNo;

    public AIStyleInfo(String manufacturerStyleNo) {
        this.manufacturerStyleNo = manufacturerStyleNo;
    }

    /**
     * Lets instances be created without a style number.
     */
    public AIStyleInfo() {
    }
}
