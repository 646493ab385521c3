/*
 * Report rating and comment; rating is boxed, so it can be null when not given.
 */
package com.prinevel.v2.webservices.model;

import com.google.gson.annotations.SerializedName;

public class ReportFeedback {
    @SerializedName("rating")
    public Integer rating;

    @SerializedName("feedback")
    public String feedback;
}
