package com.prinevel.v2.model.report.lt;

import unnamed.JsonKey;
import unnamed.Optional;

/**
 * id is the only field not marked optional; name may be absent.
 */
public class Office {

    @JsonKey("id")          public String id;
    @JsonKey("name")        public @Optional String name;

}
