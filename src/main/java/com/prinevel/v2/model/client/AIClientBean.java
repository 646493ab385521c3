package com.prinevel.v2.model.client;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Client record carrying its custom field details.
 */
public class AIClientBean {

    @Exposed
    @JsonField("id")
    public String id;

    @Exposed
    @JsonField("customFields")
    public AICustomFieldBean customFields;
}
