/*
 * Holds a lab test order draft read from or sent as JSON through Gson, and turns it into one of
 * two request objects. createTestRequestOrder builds a testing submission keyed by draftId, while
 * toCreateInquiryOrderRequest builds an inquiry keyed by id that also carries product type and
 * category. Both read program and sampleInfo without null checks, so those must be filled before
 * either is called. productType and productCategory are transient: the caller sets them in memory
 * and Gson never reads or writes them.
 */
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

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lab test draft
 */
public class AILabTestDraft implements OrderDetailResponse {
	/**
	 * Values compared case-insensitively against submissionType by isInquiry; the testing value is
	 * also written into every request that createTestRequestOrder builds.
	 */
	public static final String LTSubmissionTypeInquiry = "Inquiry";
	public static final String LTSubmissionTypeTesting = "Testing";
	/**
	 * Only toCreateInquiryOrderRequest reads this and productCategory, and it leaves the matching
	 * request id unset when either is null.
	 */
	public transient ProductType productType;
	public transient Category productCategory;
	@Expose
	@SerializedName("draftId")
	public String draftId;
	@SerializedName("labOrderno")
	public String labOrderno;
	@SerializedName("id")
	public String id;
	//Order Status Attributes
	@SerializedName("status")
	public String status;
	@SerializedName("statusCode")
	public Integer statusCode;
	@SerializedName("clientStatus")
	public String clientStatus;
	@SerializedName("orderType")
	public String orderType;
	@SerializedName("orderStatus")
	public String orderStatus;
	@SerializedName("manualTatCalculation")
	public Integer manualTatCalculation;
	//Order Creation Metadata
	@SerializedName("createBy")
	public String createBy;
	@SerializedName("updateBy")
	public String updateBy;
	/**
	 * Primitive long, so JSON without updateTime or createTime leaves 0 rather than null.
	 */
	@SerializedName("updateTime")
	public long updateTime;
	@SerializedName("createTime")
	public long createTime;
	//Core Order Information
	@SerializedName("program")
	public AIProgramDTO program;
	//Product and Supplier Details
	@SerializedName("productName")
	public String productName;
	@SerializedName("supplier")
	public AISupplierDTO supplier;
	@SerializedName("styleInfo")
	public List<AIStyleInfo> styleInfo;
	//Sample and Collection Data
	/**
	 * Product Name
	 */
	@SerializedName("description")
	public String description;
	/**
	 * Sample Collection Info
	 */
	@SerializedName("sampleInfo")
	public AISampleInfoDTO sampleInfo;
	/**
	 * attachments
	 */
	@SerializedName("attachments")
	public List<AIAttachmentDTO> attachments;
	@SerializedName("sampleCollection")
	public List<AISampleCollectionBean> sampleCollection;
	//Billing and Contact Information
	@SerializedName("billTo")
	public String billTo;
	@SerializedName("invoiceContact")
	public String invoiceContact;
	@SerializedName("quotationContact")
	public String quotationContact;
	//Client and Submission Data
	@SerializedName("client")
	public AIClientBean client;
	@SerializedName("submissionType")
	public String submissionType;
	/**
	 * Special Instruction
	 */
	@SerializedName("specialInstruction")
	public AISpecialInstruction specialInstruction;
	/**
	 * Specification Documents
	 */
	@SerializedName("specificationDocuments")
	public List<AIAttachmentDTO> specificationDocuments;
	//Task Assignment
	@SerializedName("testAssignments")
	public List<AITestAssignmentDTO> testAssignments;
	//Quotations and Reports
	@SerializedName("quotations")
	public List<AIQuotationDTO> quotations;
	@SerializedName("reportRecipients")
	public String reportRecipients;
	//Classification Details
	@SerializedName("sic")
	public String sic;
	//Organization Data
	@SerializedName("testingLocation")
	public AIOfficeDTO testingLocation;

	/**
	 * Maps this draft onto a testing request, fixing the submission type to Testing and isInquiry
	 * to false whatever this draft's own submissionType says. The supplier is optional, but
	 * program and sampleInfo are dereferenced directly and throw NullPointerException if absent.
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
		// With no supplier, orderSupplierId stays at whatever the new request holds by default.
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
		// A new nested sample-info object gets the country id lists computed by sampleInfo, plus
		// the SKU, age grade and product reference copied across.
		requestOrder.sampleInfo.originCountryIds = sampleInfo.getOriginCountriesIds();
		requestOrder.sampleInfo.distributionCountryIds = sampleInfo.getDistributionCountriesIds();
		requestOrder.sampleInfo.sku = sampleInfo.sku;
		requestOrder.sampleInfo.requestedAgeGrade = sampleInfo.requestedAgeGrade;
		requestOrder.sampleInfo.productReferenceNo = sampleInfo.productReferenceNo;
		return requestOrder;
	}

	/**
	 * Both this flag and isEditable are hard-coded true for a draft, whatever status it holds.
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
	 * True only when submissionType equals Inquiry ignoring case; a null submissionType gives
	 * false because the constant is the receiver.
	 */
	public boolean isInquiry() {
		return LTSubmissionTypeInquiry.equalsIgnoreCase(submissionType);
	}

	/**
	 * Create CreateInquiryOrderRequest from AILabTestDraft
	 */
	public CreateInquiryOrderRequest toCreateInquiryOrderRequest() {
		// The draft's id, not draftId, becomes draftOrderId, unlike the testing request, which
		// sends draftId.
		CreateInquiryOrderRequest request = new CreateInquiryOrderRequest();
		//ID
		request.draftOrderId = this.id;
		//Program
		request.programId = program.id;
		//Product Name
		request.productName = description;
		//Inquiry Message
		if (specialInstruction != null && specialInstruction.bookingRemark != null) {
			// bookingRemark becomes the inquiry message only when both it and its holder exist;
			// otherwise inquiryMessage keeps the request's default.
			request.inquiryMessage = specialInstruction.bookingRemark;
		}
		//Image
		if (attachments != null && !attachments.isEmpty()) {
			// Only the first attachment is sent as the product image, e.g. with three attachments
			// just index 0 goes; a null or empty list sends none.
			request.productImage = attachments.get(0);
		}
		//Sample Information
		request.productReference = sampleInfo.productReferenceNo;
		// sampleInfo has no null check here either and must be set before this method runs.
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
		// Type and category come from the transient fields, so they reach the inquiry only if the
		// caller assigned them on this object.
		if (productType != null) request.productTypeId = productType.productTypeId;
		if (productCategory != null) request.productCategoryId = productCategory.id;
		return request;
	}
}
