/*
 * Request body for a test-request order, with the product sample details nested in
 * TestRequestSampleInfo. No field has @SerializedName, so the JSON names are the Java field names.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.order.AIAttachmentDTO;
import com.prinevel.v2.model.order.AISpecialInstruction;

import java.util.List;

public class CreateTestRequestOrder {
    public List<AIAttachmentDTO> attachments;
    public String clientPONo;
    public String description;
    public String draftId;
    /**
     * Boxed Boolean, so null (unset) stays distinct from false.
     */
    public Boolean isInquiry;
    public String orderSupplierId;
    public String programId;
    public TestRequestSampleInfo sampleInfo;
    public AISpecialInstruction specialInstruction;
    public String submissionType;

    public static class TestRequestSampleInfo {
        public List<String> distributionCountryIds;
        public List<String> distributionRegionIds;
        public List<String> originCountryIds;
        public String productReferenceNo;
        public String requestedAgeGrade;
        public String sku;
    }
}
