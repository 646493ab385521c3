package com.prinevel.v2.webservices.model;

import java.util.List;

/**
 * wrapper for product types response
 */
public class ProductTypeResponse {
    /**
     * Stays null when the response has no "data" key.
     */
    public List<ProductType> data;
}
