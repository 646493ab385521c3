/*
 * Id and name pair; toString returns the name, which list adapters display.
 */
package com.prinevel.v2.model;

public class Category {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
