/*
 * Lists the service kinds, each with a numeric id, a short code and an English name. It offers
 * lookups by id or short code that fall back to UNKNOW, capability checks per kind, and localized
 * names from the application context. isAudit, isInspection and isLT split every constant except
 * UNKNOW into three disjoint groups.
 */
package com.prinevel.de;

import android.content.Context;

import com.prinevel.AiApplication;
import com.prinevel.R;

public enum ServiceType {
    UNKNOW(0, "UNKNOW", "Unknow"),
    PSI(1, "PSI", "Pre-Shipment Inspection"),
    IPC(2, "IPC", "Initial Production Check"),
    DUPRO(3, "DUPRO", "During Production Inspection"),
    CLC(4, "CLC", "Container Loading Check"),
    PM(6, "PM", "Production Monitoring"),
    LT(11, "LT", "Lab Test Request"),
    /**
     * Shares the short name "LT" with LT, so it cannot be found by getByShortName.
     */
    LT_Inquiry(111, "LT", "Lab Test Inquiry"),
    MA(5, "MA", "Manufacturing Audit"),
    EA(9, "EA", "Ethical Audit"),
    StrA(91, "STRA", "Structural Audit"),
    CTPAT(51, "C-TPAT", "C-TPAT Audit"),
    GMP(31, "GMP", "Good Manufacturing Practice Audit"),
    GHP(30, "GHP", "Good Hygiene Practice Audit"),
    ENVA(10, "ENVA", "Environmental Audit"),
    DR(12, "DR", "Desktop Review"),
    PEO(7, "PEO", "Pre-Customs Clearance Inspection"),
    SC(21, "SC", "Sample Collection");


    public final int id;
    public final String shortName;
    public final String name;

    ServiceType(int id, String shortName, String name) {
        this.id = id;
        this.shortName = shortName;
        this.name = name;
    }

    /**
     * Matches the decimal text of each id exactly, so "6" finds PM but "06", " 6" or null give
     * UNKNOW.
     */
    public static ServiceType getById(String id) {
        for (ServiceType t : values()) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return UNKNOW;
    }

    /**
     * Linear scan over values(); an id not in the list, such as 8, gives UNKNOW.
     */
    public static ServiceType getById(int id) {
        for (ServiceType t : values()) {
            if (t.id == id) {
                return t;
            }
        }
        return UNKNOW;
    }

    /**
     * Ignores case, so "c-tpat" finds CTPAT. Scans in declaration order, so "LT" always returns
     * LT, never LT_Inquiry. A null shortName gives UNKNOW.
     */
    public static ServiceType getByShortName(String shortName) {
        for (ServiceType t : values()) {
            if (t.shortName.equalsIgnoreCase(shortName)) {
                return t;
            }
        }
        return UNKNOW;
    }

    /**
     * Only the listed inspection, audit and lab-test kinds return true; StrA, CTPAT, GMP, GHP,
     * ENVA, DR, PEO, SC and UNKNOW return false.
     */
    public boolean canReorder() {
        switch (this) {
            case PSI:
            case IPC:
            case CLC:
            case DUPRO:
            case PM:
            case MA:
            case EA:
            case LT:
            case LT_Inquiry:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for every constant except UNKNOW.
     */
    public boolean canView() {
        switch (this) {
            case PSI:
            case IPC:
            case CLC:
            case DUPRO:
            case PM:
            case SC:
            case PEO:
            case MA:
            case EA:
            case StrA:
            case CTPAT:
            case GHP:
            case GMP:
            case ENVA:
            case DR:
            case LT:
            case LT_Inquiry:
                return true;
            default:
                return false;
        }
    }

    /**
     * With no application context available, this returns the English name. LT and LT_Inquiry
     * share one string resource. UNKNOW falls to the default branch and keeps its English name.
     */
    public String getLocalizedName() {
        Context context = AiApplication.getAppContext();
        if (context == null) {
            return name;
        }
        switch (this) {
            case PSI:
                return context.getString(R.string.psi_name);
            case IPC:
                return context.getString(R.string.ipc_name);
            case CLC:
                return context.getString(R.string.clc_name);
            case DUPRO:
                return context.getString(R.string.dupro_name);
            case PM:
                return context.getString(R.string.pm_name);
            case SC:
                return context.getString(R.string.sc_name);
            case PEO:
                return context.getString(R.string.peo_name);
            case MA:
                return context.getString(R.string.ma_name);
            case EA:
                return context.getString(R.string.ea_name);
            case StrA:
                return context.getString(R.string.stra_name);
            case CTPAT:
                return context.getString(R.string.ctpat_name);
            case GHP:
                return context.getString(R.string.ghp_name);
            case GMP:
                return context.getString(R.string.gmp_name);
            case ENVA:
                return context.getString(R.string.enva_name);
            case DR:
                return context.getString(R.string.dr_name);
            case LT:
            case LT_Inquiry:
                return context.getString(R.string.lt_name);
            default:
                return name;
        }
    }

    /**
     * Joins the untranslated short code and the localized report word with a space, so PSI yields
     * "PSI" followed by that word.
     */
    public String getReportServiceTitle(Context context) {
        return String.format("%s %s", shortName, context.getString(R.string.report));
    }

    public boolean isAudit() {
        return this == MA || this == EA || this == StrA || this == CTPAT || this == GHP || this == GMP || this == ENVA || this == DR;
    }

    public boolean isInspection() {
        return this == PSI || this == IPC || this == CLC || this == DUPRO || this == PM || this == SC || this == PEO;
    }

    public boolean isLT() {
        return this == LT || this == LT_Inquiry;
    }

    /**
     * Returns the short code, so LT_Inquiry prints as "LT".
     */
    @Override
    public String toString() {
        return shortName;
    }
}
