/*
 * Record of one payment line, with string fields for invoice, cost and dates, plus a selection
 * flag. Its status is held as a Status enum. getStatus and setStatus convert that enum to and from
 * numeric status strings, and getInspectionDate parses InspectionDate.
 */
package com.prinevel.de;

import java.util.Date;

import unnamed.DateFormats;

public class Payment extends DataElement {

    public String UID="";
    public String InvoiceNb="";
    public String InspectionDate="";
    public String ReportDate="";
    public String FactoryName="";
    public String ProductName="";
    public String Cost="";
    public String Outstanding="";
    public String OrderNumber="";
    public String RefNumber="";
    /**
     * Set directly by callers; no shown method reads it.
     */
    public ServiceType ServiceType;
    public boolean selected;
    public long serviceDateUnixTimestamp;

    public enum Status {
        Unknown,
        WaitingForPayment,
        WaitingForDecision,
        Approved,
        Rejected}
    /**
     * Starts null. getStatus treats null like Unknown.
     */
    public Status Status_2;

    /**
     * Same dd-MMM-yyyy pattern that Order uses for its service date.
     */
    public Date getInspectionDate() {
        return DateFormats.parse(InspectionDate,"dd-MMM-yyyy");

    }
    /**
     * Maps WaitingForPayment to "20", WaitingForDecision to "30", Approved to "40" and Rejected to
     * "50". Unknown or null falls through to the empty string.
     */
    public String getStatus() {
        if(Status_2== Status.WaitingForPayment)
            return "20";
        else if(Status_2== Status.WaitingForDecision)
            return "30";
        else if(Status_2== Status.Approved)
            return "40";
        else if(Status_2== Status.Rejected)
            return "50";

        return "";
    }
    /**
     * v must not be null. For these digit strings the ignore-case compare is plain equality: "0"
     * gives WaitingForPayment, "20" WaitingForDecision, "40" Approved, "50" Rejected, and any
     * other string gives Unknown.
     */
    public void setStatus(String v) {

        if(v.compareToIgnoreCase("0")==0)
            Status_2= Status.WaitingForPayment;
        else if(v.compareToIgnoreCase("20")==0)
            Status_2= Status.WaitingForDecision;
        else if(v.compareToIgnoreCase("40")==0)
            Status_2= Status.Approved;
        else if(v.compareToIgnoreCase("50")==0)
            Status_2= Status.Rejected;
        else
            Status_2= Status.Unknown;
    }


}
