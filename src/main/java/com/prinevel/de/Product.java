/*
 * Serializable line item of an Order: an id, a description and a purchase-order string, all
 * defaulting to empty.
 */
package com.prinevel.de;

import java.io.Serializable;

public class Product extends DataElement implements Serializable {
    private static final long serialVersionUID = 2876665506989243649L;
    public String Uid="";
    public String Description="";
    public String Po="";
}
