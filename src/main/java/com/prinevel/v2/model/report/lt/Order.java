package com.prinevel.v2.model.report.lt;

import unnamed.JsonKey;
import unnamed.Optional;

/**
 * id is the only required field. The nested program, supplier and office objects stay null when
 * absent.
 */
public class Order {

    @JsonKey("id")              public String id;
    @JsonKey("clientPONo")      public @Optional String clientPONo;
    @JsonKey("labOrderno")      public @Optional String labOrderno;
    @JsonKey("reportNo")        public @Optional String reportNo;
    @JsonKey("reportIssuedDate") public @Optional String reportIssuedDate;
    @JsonKey("testStartDate")   public @Optional String testStartDate;
    @JsonKey("clientStatus")    public @Optional String clientStatus;
    @JsonKey("overallRating")   public @Optional String overallRating;
    /**
     * Primitive int, so an absent value leaves 0 rather than null.
     */
    @JsonKey("serviceType")     public @Optional int serviceType;
    @JsonKey("description")     public @Optional String description;
    @JsonKey("program")         public @Optional Program program;
    @JsonKey("supplier")        public @Optional Supplier supplier;
    @JsonKey("office")          public @Optional Office office;

}
