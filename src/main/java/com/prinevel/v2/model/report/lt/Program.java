package com.prinevel.v2.model.report.lt;

import unnamed.JsonKey;
import unnamed.Optional;

public class Program {

    @JsonKey("id")          public String id;
    @JsonKey("programName") public @Optional String programName;
    /**
     * Primitive boolean, so an absent flag reads as false.
     */
    @JsonKey("isDefault")   public @Optional boolean isDefault;

}
