/*
 * Empty supertype with no members, extended by Order, Payment and Product.
 */
package com.prinevel.de;

public class DataElement {
}
