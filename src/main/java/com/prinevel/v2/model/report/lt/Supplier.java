package com.prinevel.v2.model.report.lt;

import unnamed.JsonKey;
import unnamed.Optional;

/**
 * Every field is optional, including id, so a supplier may arrive without one.
 */
public class Supplier {

    @JsonKey("name")        public @Optional String name;
    @JsonKey("id")          public @Optional String id;
    @JsonKey("companyName") public @Optional String companyName;

}
