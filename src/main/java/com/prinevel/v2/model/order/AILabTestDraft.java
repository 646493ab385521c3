package com.prinevel.v2.model.order;

import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.client.AIClientBean;
import com.prinevel.v2.model.draft.AIStyleInfo;
import com.prinevel.v2.model.sample.AISampleCollectionBean;
import com.prinevel.v2.webservices.model.CreateInquiryOrderRequest;
import com.prinevel.v2.webservices.model.CreateTestRequestOrder;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.ProductType;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Lab test draft
 */
public class AILabTestDraft implements OrderDetailResponse {
	/**
	 * isInquiry compares against this case-insensitively, so "inquiry" also counts.
	 */
	public static final String LTSubmissionTypeInquiry = "Inquiry";
	public static final String LTSubmissionTypeTesting = "Testing";
	/**
	 * Marked transient, so these are not part of the serialized draft. toCreateInquiryOrderRequest
	 * reads them only when the caller has set them.
	 */
	public transient ProductType productType;
	public transient Category productCategory;
	@Exposed
	@JsonField("draftId")
	public String draftId;
	@JsonField("labOrderno")
	public String labOrderno;
	@JsonField("id")
	public String id;
	//Order Status Attributes
	@JsonField("status")
	public String status;
	@JsonField("statusCode")
	public Integer statusCode;
	@JsonField("clientStatus")
	public String clientStatus;
	@JsonField("orderType")
	public String orderType;
	@JsonField("orderStatus")
	public String orderStatus;
	@JsonField("manualTatCalculation")
	public Integer manualTatCalculation;
	//Order Creation Metadata
	@JsonField("createBy")
	public String createBy;
	@JsonField("updateBy")
	public String updateBy;
	/**
	 * These timestamps are primitive longs, so absent values read as 0.
	 */
	@JsonField("updateTime")
	public long updateTime;
	@JsonField("createTime")
	public long createTime;
	//Core Order Information
	@JsonField("program")
	public AIProgramDTO program;
	//Product and Supplier Details
	@JsonField("productName")
	public String productName;
	@JsonField("supplier")
	public AISupplierDTO supplier;
	@JsonField("styleInfo")
	public List<AIStyleInfo> styleInfo;
	//Sample and Collection Data
	/**
	 * Product Name
	 */
	@JsonField("description")
	public String description;
	/**
	 * Sample Collection Info
	 */
	@JsonField("sampleInfo")
	public AISampleInfoDTO sampleInfo;
	/**
	 * attachments
	 */
	@JsonField("attachments")
	public List<AIAttachmentDTO> attachments;
	@JsonField("sampleCollection")
	public List<AISampleCollectionBean> sampleCollection;
	//Billing and Contact Information
	@JsonField("billTo")
	public String billTo;
	@JsonField("invoiceContact")
	public String invoiceContact;
	@JsonField("quotationContact")
	public String quotationContact;
	//Client and Submission Data
	@JsonField("client")
	public AIClientBean client;
	@JsonField("submissionType")
	public String submissionType;
	/**
	 * Special Instruction
	 */
	@JsonField("specialInstruction")
	public AISpecialInstruction specialInstruction;
	/**
	 * Specification Documents
	 */
	@JsonField("specificationDocuments")
	public List<AIAttachmentDTO> specificationDocuments;
	//Task Assignment
	@JsonField("testAssignments")
	public List<AITestAssignmentDTO> testAssignments;
	//Quotations and Reports
	@JsonField("quotations")
	public List<AIQuotationDTO> quotations;
	@JsonField("reportRecipients")
	public String reportRecipients;
	//Classification Details
	@JsonField("sic")
	public String sic;
	//Organization Data
	@JsonField("testingLocation")
	public AIOfficeDTO testingLocation;

	/**
	 * Always builds a testing request, whatever submissionType holds. program and sampleInfo must
	 * be non-null or this throws NullPointerException; supplier may be null. The request's
	 * attachments come from specificationDocuments, not from the attachments field.
	 */
	public CreateTestRequestOrder createTestRequestOrder() {
		CreateTestRequestOrder requestOrder = new CreateTestRequestOrder();
		//Order Type Determination
		requestOrder.isInquiry = false;
		requestOrder.submissionType = LTSubmissionTypeTesting;
		//Basic Information
		requestOrder.draftId = this.draftId;
		requestOrder.programId = program.id;
		AISupplierDTO supplier = this.supplier;
		if (supplier != null) requestOrder.orderSupplierId = supplier.id;
		requestOrder.description = description;
		//PO Number
		requestOrder.clientPONo = sampleInfo.clientPONo;
		//Special Instructions
		requestOrder.specialInstruction = specialInstruction;
		//Attachments
		requestOrder.attachments = specificationDocuments;
		//Sample Information
		requestOrder.sampleInfo = new CreateTestRequestOrder.TestRequestSampleInfo();
		requestOrder.sampleInfo.originCountryIds = sampleInfo.getOriginCountriesIds();
		requestOrder.sampleInfo.distributionCountryIds = sampleInfo.getDistributionCountriesIds();
		requestOrder.sampleInfo.sku = sampleInfo.sku;
		requestOrder.sampleInfo.requestedAgeGrade = sampleInfo.requestedAgeGrade;
		requestOrder.sampleInfo.productReferenceNo = sampleInfo.productReferenceNo;
		return requestOrder;
	}

	/**
	 * Lab test drafts always report cancelable and editable, whatever their status fields hold.
	 */
	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * The constant is the receiver, so a null submissionType gives false instead of throwing.
	 */
	public boolean isInquiry() {
		return LTSubmissionTypeInquiry.equalsIgnoreCase(submissionType);
	}

	/**
	 * Create CreateInquiryOrderRequest from AILabTestDraft
	 */
	public CreateInquiryOrderRequest toCreateInquiryOrderRequest() {
		// The draft reference here is id, while createTestRequestOrder uses draftId. program and
		// sampleInfo must be non-null.
		CreateInquiryOrderRequest request = new CreateInquiryOrderRequest();
		//ID
		request.draftOrderId = this.id;
		//Program
		request.programId = program.id;
		//Product Name
		request.productName = description;
		//Inquiry Message
		if (specialInstruction != null && specialInstruction.bookingRemark != null) {
			// inquiryMessage stays unset when there is no booking remark.
			request.inquiryMessage = specialInstruction.bookingRemark;
		}
		//Image
		if (attachments != null && !attachments.isEmpty()) {
			// Only the first attachment is sent as the product image; any others are not sent.
			request.productImage = attachments.get(0);
		}
		//Sample Information
		request.productReference = sampleInfo.productReferenceNo;
		request.clientPONo = sampleInfo.clientPONo;
		//Supplier
		if (supplier != null) request.orderSupplierId = supplier.id;
		//Countries
		request.originCountryIds = sampleInfo.getOriginCountriesIds();
		request.destinationCountryIds = sampleInfo.getDistributionCountriesIds();
		//Specification Documents
		request.specificationDocuments = specificationDocuments;
		//Tag on every other fields
		request.ageGrade = sampleInfo.requestedAgeGrade;
		// Set only when the caller assigned the transient type and category beforehand.
		if (productType != null) request.productTypeId = productType.productTypeId;
		if (productCategory != null) request.productCategoryId = productCategory.id;
		return request;
	}
}
