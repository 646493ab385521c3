/*
 * Maps each audit guideline to a numeric id, a string key and the label shown to users, and finds
 * a guideline by label or by id. Both lookups scan values() in declaration order and return the
 * first match, or null when nothing matches. A few instance methods attach an extra constant key
 * or a weight-editing flag to one or two guidelines and return null or false for every other one.
 * toString returns the label, so the constants can be shown directly in lists.
 */
package com.prinevel.v2.webservices.model;

import java.util.Arrays;
import java.util.List;

public enum AuditGuideline {
    QIMA_ETHICAL(0, "AI_ETHICAL", "QIMA Ethical"),
    SMETA(1, "EA_SMETA", "SMETA - 2 pillars"),
    SMETA_2(2, "EA_SMETA_2", "SMETA - 4 pillars"),
    EA_ICS(3, "EA_ICS", "ICS"),
    EA_BSCI(4, "EA_BSCI", "BSCI"),
    EA_RJC(5, "EA_RJC", "RJC"),
    /**
     * Declared before EA_CUSTOMIZED although its id is 7 and that one's is 6, so ordinal() order
     * and id order differ here.
     */
    EA_HIGG(7, "EA_HIGG", "Higg FSLM"),
    EA_CUSTOMIZED(6, "EA_CUSTOMIZED", "Client Customized"),
    EA_MR(11, "EA_MR", "Mutual Recognition"),
    EA_FI(12, "EA_FI", "Factory Improvement Service"),

    MA_CAPACITY_CAPABILITY(60, "MA_CAPACITY_CAPABILITY", "Capacity & Capability Audit"),
    MA_SUPPLIER_ONSITE_PROFILING(61, "MA_SUPPLIER_ONSITE_PROFILING", "Supplier On-site Profiling"),
    MA_SASO(62, "MA_SASO", "SASO Audit"),
    MA_TECHNICAL(63, "MA_TECHNICAL", "Technical Audit"),
    MA_CUSTOMIZED(64, "MA_CUSTOMIZED", "Client Customized"),
    MA_MR(65, "MA_MR", "Mutual Recognition"),
    MA_FI(66, "MA_FI", "Factory Improvement Service");


    public final int id;
    public final String key;
    public final String displayName;

    AuditGuideline(int id, String key, String displayName) {
        this.id = id;
        this.key = key;
        this.displayName = displayName;
    }

    /**
     * Labels are not unique: "Client Customized", "Mutual Recognition" and "Factory Improvement
     * Service" each belong to one EA_ and one MA_ constant, and the earlier declaration wins, so
     * "Client Customized" gives EA_CUSTOMIZED. A null argument throws NullPointerException because
     * equals is called on it.
     */
    public static AuditGuideline fromDisplayName(String displayName) {
        for (AuditGuideline g : values()) {
            if (displayName.equals(g.displayName)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Ids are not contiguous, so an unused id such as 8 or 13 returns null.
     */
    public static AuditGuideline fromId(int id) {
        for (AuditGuideline g : values()) {
            if (id == g.id) {
                return g;
            }
        }
        return null;
    }

    /**
     * Builds a new fixed-size list on each call, so add or remove on it throws
     * UnsupportedOperationException; EA_RJC and every MA_ constant are left out.
     */
    public static List<AuditGuideline> getBookableGuidelines() {
        return Arrays.asList(QIMA_ETHICAL, SMETA, SMETA_2, EA_ICS, EA_BSCI, EA_HIGG,
                EA_CUSTOMIZED, EA_MR, EA_FI);
    }

    public boolean canChangeWeight() {
        return this == MA_CAPACITY_CAPABILITY || this == MA_TECHNICAL;
    }

    /**
     * This method and the two after it return a constant key for exactly one guideline and null
     * for all others, so callers must check for null.
     */
    public String getAuditScopeConstantsKey() {
        return this == EA_HIGG ? "EA_HIGG_FSLM_AUDIT_SCOPE" : null;
    }

    public String getOptionalClassification() {
        return this == MA_CAPACITY_CAPABILITY ? "MA_CC_FIELDS_OPTIONAL" : null;
    }

    public String getProductCategoryConstant() {
        return this == MA_TECHNICAL ? "MA_TECH_CATEGORY_OF_PRODUCTS" : null;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
