package com.prinevel.v2.webservices;

import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.City;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AICancelOrderBean;
import com.prinevel.v2.model.order.AILTProgram;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.order.AILtCertificateBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AuditOrder;
import com.prinevel.v2.model.order.LTOrder;
import com.prinevel.v2.model.order.Order;
import com.prinevel.v2.model.payment.AIPayment;
import com.prinevel.v2.model.payment.AlipayPayment;
import com.prinevel.v2.model.report.ApprovalCertificateBean;
import com.prinevel.v2.model.report.AuditReport;
import com.prinevel.v2.model.report.InspectionReport;
import com.prinevel.v2.model.report.LTReport;
import com.prinevel.v2.model.report.UndoLTReportPayload;
import com.prinevel.v2.model.supplier.AISupplier;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.model.tableau.Workbook;
import com.prinevel.v2.model.user.Company;
import com.prinevel.v2.model.user.Contacts;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.model.CreateInquiryOrderRequest;
import com.prinevel.v2.webservices.model.CreateTestRequestOrder;
import com.prinevel.v2.webservices.model.FeedbackRequest;
import com.prinevel.v2.webservices.model.IPCountryResponse;
import com.prinevel.v2.webservices.model.LoginRequest;
import com.prinevel.v2.webservices.model.LoginResponse;
import com.prinevel.v2.webservices.model.NPSSurveyRequest;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse2;
import com.prinevel.v2.webservices.model.OrderLTDetailResponse;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.v2.webservices.model.ProductBrand;
import com.prinevel.v2.webservices.model.ProductTree;
import com.prinevel.v2.webservices.model.ProductTypeResponse;
import com.prinevel.v2.webservices.model.ReportFeedback;
import com.prinevel.v2.webservices.model.ResetPasswordRequest;
import com.prinevel.v2.webservices.model.Response;
import com.prinevel.v2.webservices.model.ResponseLT;
import com.prinevel.webservices.invoice.PaypalBean;

import java.util.List;
import java.util.Map;

import unnamed.ApiCall;
import unnamed.Post;
import unnamed.Put;
import unnamed.Body;
import unnamed.Get;
import unnamed.DeleteResponse;
import unnamed.FilePart;
import unnamed.Path;
import unnamed.Delete;
import unnamed.Query;

/**
 * Api Call:
 * 1. @Query Parameters will be automatically added to the api url
 * 2. @Path Parameters will be assigned to the api url with the placeholder {MyPath}
 * 3. @Get, @Post, @Delete, @Put and other methods are for the http methods
 */
interface PrineVelApi {

    @Get("/parameter/v2/product-categories")
    ApiCall<Response<List<Category>>> getProductCategories();

    @Get("/parameter/v2/product-tree")
    ApiCall<Response<ProductTree>> getProductTree();

    @Get("/parameter/v2/product-types")
    ApiCall<Response<ProductTypeResponse>> getProductTypes();

    /**
     * The query string is part of the path literal, so refresh=true goes out on every call and the
     * caller cannot turn it off. Whatever constant is passed, the answer is parsed as a list of
     * AIAuditGuideline.
     */
    @Get("/parameter/v2/constant-mapping/{constant}/?refresh=true")
    ApiCall<Response<List<AIAuditGuideline>>> getConstantMapping(@Path("constant") String constant);

    /**
     * A primitive boolean is never omitted, so refresh always appears in the query as true or
     * false.
     */
    @Get("/parameter/v2/constant-mapping/AUDIT_GUIDELINE")
    ApiCall<Response<List<AIAuditGuideline>>> getAuditGuidelines(@Query("refresh") boolean refresh);

    @Get("/parameter/v2/is-from-china")
    ApiCall<Response<IPCountryResponse>> isFromChina();

    @Get("/parameter/v2/countries-with-calling-country-code")
    ApiCall<Response<List<Country>>> getCountries();

    /**
     * The third argument is sent as the "rows" query parameter.
     */
    @Get("/parameter/v2/country/{countryId}/searchCities")
    ApiCall<Response<List<City>>> searchCities(@Path("countryId") String countryId, @Query("name") String name, @Query("rows") Integer integer);

    /**
     * Both ids are single path segments. Any list of category ids has to be joined into one string
     * before the call.
     */
    @Get("/tableau/company/{companyId}/category/{categoryIds}/workbooks")
    ApiCall<Response<List<Workbook>>> getTableauWorkbooks(@Path("companyId") String companyId, @Path("categoryIds") String categoryIds);

    @Get("/tableau/trustedTicket")
    ApiCall<Response<String>> getTableauTrustedTicket();

    @Get("/user/v2/{userId}")
    ApiCall<Response<User>> getUser(@Path("userId") String userId);

    @Put("/user/v2/{userId}/contact-info")
    ApiCall<Response<User>> updateContactInfo(
            @Path("userId") String userId,
            @Body Contacts contacts
    );

    @Put("/user/v2/{userId}/company")
    ApiCall<Response<User>> updateCompany(
            @Path("userId") String userId,
            @Body Company company
    );

    /**
     * The device id goes as a query parameter on a PUT with no body.
     */
    @Put("/user/v2/{userId}/device-id")
    ApiCall<Response> registerDeviceId(
            @Path("userId") String userId,
            @Query("deviceId") String deviceId
    );

    /**
     * As with the other boolean queries, refresh is always present in the URL.
     */
    @Get("/user/v2/{userId}/eyewear-brands")
    ApiCall<Response<List<ProductBrand>>> getEyewearBrands(@Path("userId") String userId, @Query("refresh") boolean refresh);
    //SUPPLIER BEGIN
    @Get("/user/v2/{userId}/supplier/{supplierId}")
    ApiCall<Response<AISupplierDetailBean>> getSupplier(@Path("userId") String userId, @Path("supplierId") String supplierId);

    @Get("/user/v2/{userId}/suppliers")
    ApiCall<Response<List<AISupplier>>> getSuppliers(@Path("userId") String userId);

    @Put("/user/v2/{userId}/supplier/{supplierId}")
    ApiCall<Response<Boolean>> updateSupplier(
            @Path("userId") String userId,
            @Path("supplierId") String supplierId,
            @Body AISupplierDetailBean aiSupplierDetailBean
    );

    @Post("/user/v2/{userId}/supplier")
    ApiCall<Response<AISupplierDetailBean>> createSupplier(@Path("userId") String userId,
                                                           @Body AISupplierDetailBean aiSupplierDetailBean);

    /**
     * The delete path uses "suppliers" (plural), while get and update use "supplier" (singular).
     */
    @Delete("/user/v2/{userId}/suppliers/{supplierId}")
    ApiCall<Response<Boolean>> deleteSupplier(@Path("userId") String userId, @Path("supplierId") String supplierId);

    /**
     * deleteFile
     */
    @Delete("/user/{userId}/file/{fileId}")
    ApiCall<DeleteResponse> deleteFile(@Path("userId") String userId, @Path("fileId") String fileId);

    //SUPPLIER END
    //AUTH BEGIN
    @Post("/auth/v2/login-by-backoffice-token/user/{userId}/token/{token}/{custCacheType}")
    ApiCall<Response<LoginResponse>> loginByBackofficeToken(
            @Path("userId") String userId,
            @Path("token") String token,
            @Path("custCacheType") String custCacheType,
            @Query("refresh") boolean refresh
    );

    /**
     * The only login call that sends credentials in a body.
     */
    @Post("/auth/v2/token")
    ApiCall<Response<LoginResponse>> login(@Body LoginRequest loginRequest);

    /**
     * The query name here is "device-id", while registerDeviceId sends "deviceId". The two
     * spellings are not interchangeable.
     */
    @Delete("/auth/v2/token")
    ApiCall<Response<Object>> deleteAuthToken(@Query("device-id") String deviceId);
    //AUTH END
    //USER BEGIN
    @Put("/user/v3/reset-password-by-email")
    ApiCall<Response<Object>> resetPassword(@Body ResetPasswordRequest request);

    /**
     * The deletion reason is sent as a query parameter.
     */
    @Post("/user/v2/{userId}/deletion-request")
    ApiCall<Response<Boolean>> requestAccountDeletion(@Path("userId") String userId, @Query("reason") String reason);
    //USER END
    //ORDER BEGIN
    @Put("/user/{userId}/audit-order/{orderId}/audit-draft/{draftId}/saved")
    ApiCall<DeleteResponse> markAuditDraftSaved(@Path("userId") String userId, @Path("orderId") String orderId, @Path("draftId") String draftId);

    @Put("/user/{userId}/inspection-order/{orderId}/inspection-draft/{draftId}/saved")
    ApiCall<DeleteResponse> markInspectionDraftSaved(@Path("userId") String userId, @Path("orderId") String orderId, @Path("draftId") String draftId);

    /**
     * The reason goes in the query string, not in a body.
     */
    @Delete("/user/{userId}/inspection/{orderId}")
    ApiCall<DeleteResponse> deleteInspectionOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Query("reason") String reason);

    /**
     * The order is built from an existing draft, referenced only by its id. The draft comes from
     * getInspectionDraft and is filled in through updateInspectionDraft.
     */
    @Post("/user/{userId}/inspection-order")
    ApiCall<Response<Object>> createInspectionOrder(
            @Path("userId") String userId,
            @Query("draftId") String draftId
    );

    /**
     * Like the inspection order, this is built from a draft made by createAuditDraft and filled in
     * through updateAuditDraft.
     */
    @Post("/user/{userId}/audit-order")
    ApiCall<Response<Object>> createAuditOrder(
            @Path("userId") String userId,
            @Query("draftId") String draftId
    );

    /**
     * Files come back grouped under string keys, with each key holding a list.
     */
    @Get("/user/{userId}/order/{orderId}/files")
    ApiCall<Response<Map<String, List<FileInfo>>>> getOrderFiles(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    /**
     * Returns a bare list rather than a Response.
     */
    @Get("/user/{userId}/files/{srcId}")
    ApiCall<List<FileInfo>> getFilesBySource(
            @Path("userId") String userId,
            @Path("srcId") String srcId,
            @Query("docType") String docType
    );

    //Payment BEGIN
    @Get("/user/{userId}/payment-type/{method}/payment")
    ApiCall<Response<AlipayPayment>> getAlipayPayment(
            @Path("userId") String userId,
            @Path("method") String method,
            @Query("requestType") String requestType,
            @Query("orderIds") String orderIds
    );

    /**
     * The query names here are "pagesize" and "page", while the order lists use "page-size" and
     * the LT lists use "pageSize"/"pageNumber". Each name must match its endpoint exactly. The
     * result is a bare Page, not wrapped in Response.
     */
    @Get("/user/{userId}/payments")
    ApiCall<Page<AIPayment>> getPayments(@Path("userId") String userId, @Query("paid") boolean paid, @Query("pagesize") int pagesize, @Query("page") int page, @Query("sortType") String sortType, @Query("sortField") String sortField);

    /**
     * Same URL template as getAlipayPayment; the payment type path segment selects the provider.
     * The answer is parsed as a list of PaypalBean, so the type passed must match this method.
     * Several order ids travel as one query string.
     */
    @Get("/user/{userId}/payment-type/{paymentType}/payment")
    ApiCall<Response<List<PaypalBean>>> getPaypalPayments(@Path("userId") String userId,
                                                          @Path("paymentType") String paymentType, @Query("orderIds") String ids);
    //Payment END

    @Put("/user/{userId}/inspection-draft/{draftId}")
    ApiCall<Response<Object>> updateInspectionDraft(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body OrderInspectionDetailResponse inspectionDetailReponse
    );

    /**
     * Same method and URL as updateInspectionDraft, but the body is a FilePart instead of the
     * detail object. The body type is the only thing that picks between the two calls.
     */
    @Put("/user/{userId}/inspection-draft/{draftId}")
    ApiCall<Response<Object>> updateInspectionDraftWithPayload(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body FilePart filePart
    );

    /**
     * Sent as a POST with no body; serviceType is the only input. The response is the detail
     * object that updateInspectionDraft later sends back.
     */
    @Post("/user/{userId}/inspection-draft")
    ApiCall<Response<OrderInspectionDetailResponse>> getInspectionDraft(
            @Path("userId") String userId,
            @Query("serviceType") String serviceType
    );

    /**
     * Starts a draft from an earlier order; the result has the same type as a fresh draft.
     */
    @Post("/user/{userId}/inspection-draft/previous-order/{orderId}")
    ApiCall<Response<OrderInspectionDetailResponse>> getPreviousInspectionDraft(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Query("serviceType") String serviceType
    );

    /**
     * Here serviceType is an int, while the other draft calls take it as a String.
     */
    @Post("/v1.0/draft/common-draft/user/{userId}")
    ApiCall<Response<AILabTestDraft>> getCommonDraft(@Path("userId") String userId,
                                                     @Query("serviceType") int serviceType,
                                                     @Query("subType") String subType,
                                                     @Query("serviceCategory") String serviceCategory);

    @Post("/user/{userId}/lt/order")
    ApiCall<Response<AILabTestDraft>> getLTOrderDraft(@Path("userId") String userId);

    /**
     * The sampling level is sent as a path segment, so its value must be valid inside a URL path.
     */
    @Get("/user/{userId}/inspection-draft/{draftId}/sampling-level/{samplingLevel}/price")
    ApiCall<Response<AIOrderPriceMandayBean>> getInspectionDraftPrice(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Path("samplingLevel") String samplingLevel
    );

    /**
     * employeeCount is a primitive int, so it is always sent, and 0 goes out as 0.
     */
    @Get("/user/{userId}/audit-draft/{draftId}/price")
    ApiCall<Response<AIOrderPriceMandayBean>> getAuditDraftPrice(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Query("employeeCount") int employeeCount
    );

    /**
     * No body; the order to edit is named only by the path.
     */
    @Put("/user/{userId}/audit-order/{orderId}/editing")
    ApiCall<DeleteResponse> beginAuditOrderEditing(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    @Get("/user/{userId}/audit-order/{orderId}")
    ApiCall<Response<OrderAuditDetailResponse>> getAuditOrder(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    @Put("/user/{userId}/inspection-order/{orderId}/editing")
    ApiCall<DeleteResponse> beginInspectionOrderEditing(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    @Post("/user/{userId}/audit-draft")
    ApiCall<Response<OrderAuditDetailResponse>> createAuditDraft(
            @Path("userId") String userId,
            @Query("serviceType") String serviceType
    );

    /**
     * updateAuditDraftWithPayload below shares this URL and sends a FilePart body instead.
     */
    @Put("/user/{userId}/audit-draft/{draftId}")
    ApiCall<Response<Object>> updateAuditDraft(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body OrderAuditDetailResponse orderAuditDetailResponse
    );

    /**
     * update audit draft with payload
     */
    @Put("/user/{userId}/audit-draft/{draftId}")
    ApiCall<Response<Object>> updateAuditDraftWithPayload(@Path("userId") String userId, @Path("draftId") String draftId, @Body FilePart filePart);

    /**
     * The audit counterpart of getPreviousInspectionDraft.
     */
    @Post("/user/{userId}/audit-draft/previous-order/{orderId}")
    ApiCall<Response<OrderAuditDetailResponse>> getPreviousAuditDraft(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Query("serviceType") String serviceType
    );

    /**
     * As with inspection orders, the reason travels in the query string of the DELETE.
     */
    @Delete("/user/{userId}/audit-order/{orderId}")
    ApiCall<DeleteResponse> deleteAuditOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Query("reason") String reason);
    //ORDER END
    //FEEDBACK BEGIN
    @Get("/user/{userId}/report/{productId}/feedback")
    ApiCall<Response<ReportFeedback>> getReportFeedback(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * Inspection report feedback is keyed by productId; audit report feedback is keyed by orderId.
     */
    @Post("/user/{userId}/report/{productId}/feedback")
    ApiCall<Response> submitReportFeedback(
            @Path("userId") String userId,
            @Path("productId") String productId,
            @Body FeedbackRequest feedbackRequest
    );

    @Post("/user/{userId}/nps-survey")
    ApiCall<Response<Boolean>> submitNpsSurvey(@Path("userId") String userId, @Body NPSSurveyRequest npsSurveyRequest);

    @Post("/user/{userId}/report/{productId}/read")
    ApiCall<Response> markReportRead(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * The path carries no report or product id, so whatever identifies the certificate has to come
     * from the body.
     */
    @Put("/user/{userId}/report")
    ApiCall<DeleteResponse> saveApprovalCertificate(
            @Path("userId") String userId,
            @Body ApprovalCertificateBean approvalCertificateBean
    );

    @Put("/user/{userId}/report/{productId}/undone")
    ApiCall<DeleteResponse> markReportUndone(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * Uses "page-size", with the page number passed before the size. Keep this argument order in
     * step with callers.
     */
    @Get("/user/{userId}/psi-orders")
    ApiCall<Response<Page<Order>>> getPsiOrders(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("status") String status,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField
    );

    /**
     * The detail type here is OrderInspectionDetailResponse2, not the draft detail type used by
     * the inspection-draft calls.
     */
    @Get("/user/{userId}/psi-order/{orderId}")
    ApiCall<Response<OrderInspectionDetailResponse2>> getPsiOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Unlike getPsiOrders, the page size comes before the page number here. Both are int, so
     * swapped arguments still compile and quietly ask for the wrong page.
     */
    @Get("/user/{userId}/audit-orders")
    ApiCall<Response<Page<AuditOrder>>> getAuditOrders(@Path("userId") String userId, @Query("page-size") int pageSize, @Query("page") int page, @Query("status") String status, @Query("sortType") String sortType, @Query("sortField") String sortField);

    @Get("/user/{userId}/reports")
    ApiCall<Response<Page<InspectionReport>>> getInspectionReports(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField,
            @Query("keyword") String keyword
    );

    @Get("/user/{userId}/audit-reports")
    ApiCall<Response<Page<AuditReport>>> getAuditReports(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField,
            @Query("keyword") String keyword
    );

    /**
     * The LT report list uses "pageNumber" and "pageSize", not the "page"/"page-size" pair used by
     * the other report lists.
     */
    @Get("/user/{userId}/lt/reports")
    ApiCall<Response<Page<LTReport>>> getLTReports(
            @Path("userId") String userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    /**
     * The certificate comes back bare, not inside Response, so it has no Response wrapper to
     * unwrap.
     */
    @Get("/user/{userId}/report/{productId}/certificate/{certType}")
    ApiCall<ApprovalCertificateBean> getApprovalCertificate(
            @Path("userId") String userId,
            @Path("productId") String productId,
            @Path("certType") String certificateType
    );

    /**
     * Audit PDFs are looked up by order id, while inspection PDFs are looked up by product id.
     */
    @Get("/user/{userId}/audit-report/{orderId}/pdf-info")
    ApiCall<Response<List<FileInfo>>> getAuditReportPdfInfo(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Keyed by product id, like the other inspection report calls.
     */
    @Get("/user/{userId}/report/{productId}/pdf-info")
    ApiCall<Response<List<FileInfo>>> getInspectionReportPdfInfo(@Path("userId") String userId, @Path("productId") String productId);

    @Post("/user/{userId}/audit-report/{orderId}/feedback")
    ApiCall<Response> submitAuditReportFeedback(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Body FeedbackRequest feedbackRequest
    );

    //FEEDBACK END

    @Post("/user/{userId}/audit-report/{orderId}/read")
    ApiCall<Response> markAuditReportRead(@Path("userId") String userId, @Path("orderId") String orderId);

    //ORDER COPY FILE BEGIN

    @Get("/user/{userId}/copy-files")
    ApiCall<Response<List<FileInfo>>> copyFiles(@Path("userId") String userId, @Query("fileIds") String fileIds, @Query("newSrcId") String newSrcId);
    //LT BEGIN

    /**
     * submit creating lt order
     */
    @Post("/v1.1/lt/booking/order/confirm")
    ApiCall<DeleteResponse> confirmLTBookingOrder(@Body CreateTestRequestOrder request);

    /**
     * cancel lt order
     */
    @Put("/lt/order/{orderId}/cancel")
    ApiCall<DeleteResponse> cancelLTOrder(@Path("orderId") String orderId, @Body AICancelOrderBean cancelOrderBean);

    /**
     * 修改Lab Order
     */
    @Put("/user/{userId}/lt/order/{orderId}")
    ApiCall<Response<Object>> updateLTOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Body AILabTestDraft aiLabTestDraft);

    @Get("/user/{userId}/lt/order/{orderId}")
    ApiCall<Response<OrderLTDetailResponse>> getLTOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Cloning returns a new draft, not an order.
     */
    @Post("/user/{userId}/lt/order/{orderId}/clone/reorder")
    ApiCall<Response<AILabTestDraft>> cloneLTOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * @param userId      user Id
     * @param pageSize    page size
     * @param page        page
     * @param orderStatus order status
     * @param cloneType   clone type
     */
    @Get("/user/{userId}/lt/orders")
    ApiCall<Response<Page<LTOrder>>> getLTOrders(@Path("userId") String userId, @Query("pageSize") int pageSize,
                                                 @Query("pageNumber") int page, @Query("orderStatus") String orderStatus, @Query("cloneType") String cloneType);

    @Get("/user/{userId}/lt/programs")
    ApiCall<Response<List<AILTProgram>>> getLTPrograms(@Path("userId") String userId);

    /**
     * 获取lt报告
     */
    @Get("/user/{userId}/lt/report/{reportId}")
    ApiCall<Response<Page<LTReport>>> getLTReportHistory(@Path("userId") String userId, @Path("reportId") String reportId);

    /**
     * 获取lt证书
     *
     * @param reportId Lt Report id
     */
    @Get("/report/{reportId}/{status}")
    ApiCall<ResponseLT<AILtCertificateBean>> getLTCertificate(@Path("reportId") String reportId, @Path("status") String status);

    /**
     * revoke Report
     */
    @Put("/user/{userId}/lt/order/{orderId}/report/{reportId}/status/undo")
    ApiCall<Response> undoLTReportStatus(@Path("userId") String userId, @Path("orderId") String orderId,
                                         @Path("reportId") String reportId, @Body UndoLTReportPayload payload);

    /**
     * mark Report as read
     */
    @Post("/user/{userId}/lt/report/{reportId}/read")
    ApiCall<Response> markLTReportRead(@Path("userId") String userId, @Path("reportId") String reportId);

    /**
     * update Report
     */
    @Post("/user/{userId}/lt/report/{reportId}")
    ApiCall<Response> updateLTReport(@Path("userId") String userId, @Path("reportId") String reportId, @Query("sendEMail") boolean sendEMail, @Body AILtCertificateBean aILtCertificateBean);
    //LT END

    @Post("/lt/inquiry-order")
    ApiCall<DeleteResponse> createLTInquiryOrder(@Body CreateInquiryOrderRequest inquiryOrderRequest);

}
