/*
 * Survey answers plus who sent them and when; date, week and year are plain strings.
 */
package com.prinevel.v2.webservices.model;

public class NPSSurveyRequest {
    public String likeDegree;
    public String suggestion;
    public String country;
    public String accountManager;
    public String companyName;
    public String loginName;
    public String date;
    public String week;
    public String year;
}
