package com.prinevel.v2.model.user;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * Every field is typed Object, including url and publishDate; check the runtime type before
 * casting.
 */
public class QualityManual {

    @JsonName("url")
    @Exposed
    public Object url;

    @JsonName("filename")
    @Exposed
    public Object filename;

    @JsonName("publishDate")
    @Exposed
    public Object publishDate;

    @JsonName("docType")
    @Exposed
    public Object docType;

}
