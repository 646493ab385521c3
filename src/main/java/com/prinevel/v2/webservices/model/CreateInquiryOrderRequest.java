/*
 * Request body for creating an inquiry order, with each field bound by Gson to the JSON name of
 * the same spelling. Under Gson's default settings, fields left null, including the three lists,
 * are left out of the JSON.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.order.AIAttachmentDTO;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CreateInquiryOrderRequest {
    @SerializedName("ageGrade")
    public String ageGrade;
    @SerializedName("clientPONo")
    public String clientPONo;
    @SerializedName("draftOrderId")
    public String draftOrderId;
    @SerializedName("inquiryMessage")
    public String inquiryMessage;
    @SerializedName("materials")
    public String materials;

    @SerializedName("orderSupplierId")
    public String orderSupplierId;
    /**
     * Countries are sent as id strings, not country objects; the destination list below follows
     * the same form.
     */
    @SerializedName("originCountryIds")
    public List<String> originCountryIds = null;
    @SerializedName("destinationCountryIds")
    public List<String> destinationCountryIds = null;
    @SerializedName("productCategoryId")
    public String productCategoryId;
    /**
     * A single image attachment, while specification documents travel as a list of the same
     * attachment type.
     */
    @SerializedName("productImage")
    public AIAttachmentDTO productImage;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productReference")
    public String productReference;
    @SerializedName("productTypeId")
    public String productTypeId;
    @SerializedName("programId")
    public String programId;
    @SerializedName("specificationDocuments")
    public List<AIAttachmentDTO> specificationDocuments = null;

}
