/*
 * Named code entry with a section flag, so a list can mix headers and selectable items. toString
 * returns the name, which is what default adapters show. categoryId and id are public and set
 * directly, since the constructor does not take them.
 */
package com.prinevel.de;

public class ProductFamily {
    String name;
    String code;
    public String categoryId;
    public String id;
    /**
     * Set through the constructor or setSection and read through isSection.
     */
    boolean isSection;

    public ProductFamily(String code, String name, boolean isSection) {
        this.code = code;
        this.name = name;
        this.isSection = isSection;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
