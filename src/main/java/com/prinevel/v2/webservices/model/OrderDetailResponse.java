package com.prinevel.v2.webservices.model;

/**
 * Common interface of order detail
 */
public interface OrderDetailResponse {
    /**
     * Lets callers check cancel and edit rights without knowing the concrete order type.
     */
    boolean isCancelable();
    boolean isEditable();
}
