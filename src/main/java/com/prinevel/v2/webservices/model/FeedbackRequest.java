/*
 * Client's numeric rating and free-text feedback sent as a request body.
 */
package com.prinevel.v2.webservices.model;

public class FeedbackRequest {
    public int clientRating;
    public String clientFeedback;
}
