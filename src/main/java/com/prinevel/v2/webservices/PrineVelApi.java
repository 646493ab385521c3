/*
 * Declares the Retrofit service interface the app uses to reach its backend: parameter lookups,
 * user and supplier profiles, authentication, inspection, audit and lab-test drafts and orders,
 * payments, reports and feedback. A Retrofit instance built elsewhere turns each method into an
 * HTTP call. It fills {name} placeholders from @Path arguments, appends @Query arguments to the
 * URL and serializes @Body arguments with its converter. Every method returns an RxJava
 * Observable, so a request is only made once something subscribes. Every path starts with "/", so
 * Retrofit resolves it from the root of the base URL's host and ignores any path on the base URL.
 */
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

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.GET;
import unnamed.DeleteResponse;
import retrofit2.http.Path;
import retrofit2.http.DELETE;
import retrofit2.http.Query;

/**
 * Api Call:
 * 1. @Query Parameters will be automatically added to the api url
 * 2. @Path Parameters will be assigned to the api url with the placeholder {MyPath}
 * 3. @Get, @Post, @Delete, @Put and other methods are for the http methods
 */
interface PrineVelApi {

    /**
     * Returns the same Category type as getIndustries, so only the path tells the two lists apart.
     */
    @GET("/parameter/v2/product-categories")
    Observable<Response<List<Category>>> getProductCategories();

    /**
     * Takes no arguments, so every call requests the identical URL and the whole tree comes back
     * in one ProductTree.
     */
    @GET("/parameter/v2/product-tree")
    Observable<Response<ProductTree>> getProductTree();

    @GET("/parameter/v2/product-types")
    Observable<Response<ProductTypeResponse>> getProductTypes();

    /**
     * The query string is fixed inside the template, so refresh=true is always sent, whereas
     * getAuditGuidelines lets the caller choose. For example,
     * getConstantMapping("AUDIT_GUIDELINE") requests
     * /parameter/v2/constant-mapping/AUDIT_GUIDELINE/?refresh=true, keeping the trailing slash.
     * Retrofit rejects a null path value with IllegalArgumentException.
     */
    @GET("/parameter/v2/constant-mapping/{constant}/?refresh=true")
    Observable<Response<List<AIAuditGuideline>>> getConstantMapping(@Path("constant") String constant);

    /**
     * refresh is a primitive boolean, so it is always appended, for example ?refresh=false, and
     * never left out.
     */
    @GET("/parameter/v2/constant-mapping/AUDIT_GUIDELINE")
    Observable<Response<List<AIAuditGuideline>>> getAuditGuidelines(@Query("refresh") boolean refresh);

    /**
     * No argument is sent, so the answer can depend only on the request as the server receives it.
     */
    @GET("/parameter/v2/is-from-china")
    Observable<Response<IPCountryResponse>> isFromChina();

    @GET("/parameter/v2/countries-with-calling-country-code")
    Observable<Response<List<Country>>> getCountries();

    @GET("/parameter/v2/industries")
    Observable<Response<List<Category>>> getIndustries();

    /**
     * The user's rating of the app and comment, from the feedback screen.
     */
    @POST("/user/{userId}/feedback")
    Observable<Response<Object>> submitAppFeedback(@Path("userId") String userId, @Body FeedbackRequest feedbackRequest);

    /**
     * rows is filled from the boxed Integer parameter, so a null is skipped and only name stays in
     * the query. A non-null value is sent: searchCities("c1", "Sh", 10) requests
     * /parameter/v2/country/c1/searchCities?name=Sh&rows=10.
     */
    @GET("/parameter/v2/country/{countryId}/searchCities")
    Observable<Response<List<City>>> searchCities(@Path("countryId") String countryId, @Query("name") String name, @Query("rows") Integer integer);

    /**
     * Both ids fill path segments, and categoryIds is a single String, so a caller wanting several
     * categories must build that one segment itself.
     */
    @GET("/tableau/company/{companyId}/category/{categoryIds}/workbooks")
    Observable<Response<List<Workbook>>> getTableauWorkbooks(@Path("companyId") String companyId, @Path("categoryIds") String categoryIds);

    @GET("/tableau/trustedTicket")
    Observable<Response<String>> getTableauTrustedTicket();

    /**
     * For example, getUser("u1") issues GET /user/v2/u1 and parses the reply into Response<User>.
     */
    @GET("/user/v2/{userId}")
    Observable<Response<User>> getUser(@Path("userId") String userId);

    /**
     * updateContactInfo and updateCompany both PUT a body and return the updated User, so the
     * reply can replace the caller's copy without a separate getUser.
     */
    @PUT("/user/v2/{userId}/contact-info")
    Observable<Response<User>> updateContactInfo(
            @Path("userId") String userId,
            @Body Contacts contacts
    );

    @PUT("/user/v2/{userId}/company")
    Observable<Response<User>> updateCompany(
            @Path("userId") String userId,
            @Body Company company
    );

    @PUT("/user/v2/{userId}/device-id")
    Observable<Response<Boolean>> registerDeviceId(
            @Path("userId") String userId,
            @Query("deviceId") String deviceId
    );

    /**
     * refresh is primitive and is always sent as true or false.
     */
    @GET("/user/v2/{userId}/eyewear-brands")
    Observable<Response<List<ProductBrand>>> getEyewearBrands(@Path("userId") String userId, @Query("refresh") boolean refresh);
    //SUPPLIER BEGIN
    @GET("/user/v2/{userId}/supplier/{supplierId}")
    Observable<Response<AISupplierDetailBean>> getSupplier(@Path("userId") String userId, @Path("supplierId") String supplierId);

    /**
     * The reply is a list of AISupplier summaries, while getSupplier returns AISupplierDetailBean,
     * the same type createSupplier and updateSupplier send.
     */
    @GET("/user/v2/{userId}/suppliers")
    Observable<Response<List<AISupplier>>> getSuppliers(@Path("userId") String userId);

    /**
     * Returns only a Boolean, unlike createSupplier, which returns the stored detail bean, so a
     * caller that needs the saved state has to call getSupplier.
     */
    @PUT("/user/v2/{userId}/supplier/{supplierId}")
    Observable<Response<Boolean>> updateSupplier(
            @Path("userId") String userId,
            @Path("supplierId") String supplierId,
            @Body AISupplierDetailBean aiSupplierDetailBean
    );

    /**
     * No supplier id appears in the path; the created supplier comes back as an
     * AISupplierDetailBean in the reply.
     */
    @POST("/user/v2/{userId}/supplier")
    Observable<Response<AISupplierDetailBean>> createSupplier(@Path("userId") String userId,
                                                           @Body AISupplierDetailBean aiSupplierDetailBean);

    /**
     * The segment here is "suppliers" in the plural, whereas getSupplier and updateSupplier use
     * "supplier"; each template has to stay as declared.
     */
    @DELETE("/user/v2/{userId}/suppliers/{supplierId}")
    Observable<Response<Boolean>> deleteSupplier(@Path("userId") String userId, @Path("supplierId") String supplierId);

    /**
     * deleteFile
     */
    @DELETE("/user/{userId}/file/{fileId}")
    Observable<DeleteResponse> deleteFile(@Path("userId") String userId, @Path("fileId") String fileId);

    //SUPPLIER END
    //AUTH BEGIN
    @POST("/auth/v2/login-by-backoffice-token/user/{userId}/token/{token}/{custCacheType}")
    Observable<Response<LoginResponse>> loginByBackofficeToken(
            @Path("userId") String userId,
            @Path("token") String token,
            @Path("custCacheType") String custCacheType,
            @Query("refresh") boolean refresh
    );

    /**
     * Credentials travel in the LoginRequest body rather than the URL. loginByBackofficeToken
     * yields the same LoginResponse type from path values instead.
     */
    @POST("/auth/v2/token")
    Observable<Response<LoginResponse>> login(@Body LoginRequest loginRequest);

    /**
     * The query name is hyphenated, "device-id", while registerDeviceId uses "deviceId". A null
     * deviceId is omitted, which sends a bare DELETE /auth/v2/token.
     */
    @DELETE("/auth/v2/token")
    Observable<Response<Object>> deleteAuthToken(@Query("device-id") String deviceId);
    //AUTH END
    //USER BEGIN
    @PUT("/user/v3/reset-password-by-email")
    Observable<Response<Object>> resetPassword(@Body ResetPasswordRequest request);

    /**
     * reason goes into the query and is URL-encoded by Retrofit; a null reason is dropped rather
     * than sent empty.
     */
    @POST("/user/v2/{userId}/deletion-request")
    Observable<Response<Boolean>> requestAccountDeletion(@Path("userId") String userId, @Query("reason") String reason);
    //USER END
    //ORDER BEGIN
    @PUT("/user/{userId}/audit-order/{orderId}/audit-draft/{draftId}/saved")
    Observable<DeleteResponse> markAuditDraftSaved(@Path("userId") String userId, @Path("orderId") String orderId, @Path("draftId") String draftId);

    /**
     * Mirrors markAuditDraftSaved for inspection drafts. Neither sends a body, and both parse the
     * reply into DeleteResponse instead of Response.
     */
    @PUT("/user/{userId}/inspection-order/{orderId}/inspection-draft/{draftId}/saved")
    Observable<DeleteResponse> markInspectionDraftSaved(@Path("userId") String userId, @Path("orderId") String orderId, @Path("draftId") String draftId);

    /**
     * The path segment is "inspection", not the "inspection-order" used by the other inspection
     * calls. reason is a query parameter and is dropped when null.
     */
    @DELETE("/user/{userId}/inspection/{orderId}")
    Observable<DeleteResponse> deleteInspectionOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Query("reason") String reason);

    /**
     * Sends an empty POST body; nothing but draftId describes the order in this request, so none
     * of its content is sent here.
     */
    @POST("/user/{userId}/inspection-order")
    Observable<Response<Object>> createInspectionOrder(
            @Path("userId") String userId,
            @Query("draftId") String draftId
    );

    /**
     * Same shape as createInspectionOrder: an empty POST in which draftId is the only reference to
     * the audit content.
     */
    @POST("/user/{userId}/audit-order")
    Observable<Response<Object>> createAuditOrder(
            @Path("userId") String userId,
            @Query("draftId") String draftId
    );

    /**
     * Files come back grouped in a map from a string key to lists of FileInfo, not as one flat
     * list.
     */
    @GET("/user/{userId}/order/{orderId}/files")
    Observable<Response<Map<String, List<FileInfo>>>> getOrderFiles(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    /**
     * Unlike most calls, the reply is parsed as a bare JSON list rather than inside Response, and
     * docType is skipped when null.
     */
    @GET("/user/{userId}/files/{srcId}")
    Observable<List<FileInfo>> getFilesBySource(
            @Path("userId") String userId,
            @Path("srcId") String srcId,
            @Query("docType") String docType
    );

    //Payment BEGIN
    @GET("/user/{userId}/payment-type/{method}/payment")
    Observable<Response<AlipayPayment>> getAlipayPayment(
            @Path("userId") String userId,
            @Path("method") String method,
            @Query("requestType") String requestType,
            @Query("orderIds") String orderIds
    );

    /**
     * Page is parsed directly, not inside Response. The query name is "pagesize" here, "page-size"
     * for order and report lists and "pageSize" for lab tests. For example, getPayments("u1",
     * true, 20, 2, "desc", "date") builds
     * /user/u1/payments?paid=true&pagesize=20&page=2&sortType=desc&sortField=date.
     */
    @GET("/user/{userId}/payments")
    Observable<Page<AIPayment>> getPayments(@Path("userId") String userId, @Query("paid") boolean paid, @Query("pagesize") int pagesize, @Query("page") int page, @Query("sortType") String sortType, @Query("sortField") String sortField);

    /**
     * Shares getAlipayPayment's URL template but sends no requestType and parses a list of
     * PaypalBean instead of one AlipayPayment. The payment type the caller passes has to match the
     * method chosen, or the reply cannot be parsed into the declared type.
     */
    @GET("/user/{userId}/payment-type/{paymentType}/payment")
    Observable<Response<List<PaypalBean>>> getPaypalPayments(@Path("userId") String userId,
                                                          @Path("paymentType") String paymentType, @Query("orderIds") String ids);
    //Payment END

    @PUT("/user/{userId}/inspection-draft/{draftId}")
    Observable<Response<Object>> updateInspectionDraft(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body OrderInspectionDetailResponse inspectionDetailReponse
    );

    /**
     * Hits the same endpoint as updateInspectionDraft, but Retrofit passes the RequestBody through
     * without the converter, so the caller sets its media type and content itself.
     */
    @PUT("/user/{userId}/inspection-draft/{draftId}")
    Observable<Response<Object>> updateInspectionDraftWithPayload(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body RequestBody filePart
    );

    /**
     * Uses POST with an empty body despite its name; the reply carries the draft that the update
     * and price calls then address by id.
     */
    @POST("/user/{userId}/inspection-draft")
    Observable<Response<OrderInspectionDetailResponse>> getInspectionDraft(
            @Path("userId") String userId,
            @Query("serviceType") String serviceType
    );

    /**
     * Returns the same type as getInspectionDraft, but the draft is requested against an existing
     * orderId.
     */
    @POST("/user/{userId}/inspection-draft/previous-order/{orderId}")
    Observable<Response<OrderInspectionDetailResponse>> getPreviousInspectionDraft(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Query("serviceType") String serviceType
    );

    /**
     * Versioned /v1.0 path outside the /user tree. serviceType is a primitive int and is always
     * sent, while subType and serviceCategory are dropped when null.
     */
    @POST("/v1.0/draft/common-draft/user/{userId}")
    Observable<Response<AILabTestDraft>> getCommonDraft(@Path("userId") String userId,
                                                     @Query("serviceType") int serviceType,
                                                     @Query("subType") String subType,
                                                     @Query("serviceCategory") String serviceCategory);

    /**
     * Empty-body POST. It returns the same AILabTestDraft type as getCommonDraft and cloneLTOrder,
     * and updateLTOrder sends that type back.
     */
    @POST("/user/{userId}/lt/order")
    Observable<Response<AILabTestDraft>> getLTOrderDraft(@Path("userId") String userId);

    /**
     * samplingLevel is a path segment, not a query, so a null value fails with
     * IllegalArgumentException instead of being omitted. For example, ("u1", "d1", "II") requests
     * /user/u1/inspection-draft/d1/sampling-level/II/price.
     */
    @GET("/user/{userId}/inspection-draft/{draftId}/sampling-level/{samplingLevel}/price")
    Observable<Response<AIOrderPriceMandayBean>> getInspectionDraftPrice(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Path("samplingLevel") String samplingLevel
    );

    /**
     * employeeCount is a primitive int and is always sent, so passing 0 yields employeeCount=0
     * rather than no parameter.
     */
    @GET("/user/{userId}/audit-draft/{draftId}/price")
    Observable<Response<AIOrderPriceMandayBean>> getAuditDraftPrice(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Query("employeeCount") int employeeCount
    );

    @PUT("/user/{userId}/audit-order/{orderId}/editing")
    Observable<ResponseBody> beginAuditOrderEditing(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    /**
     * Returns OrderAuditDetailResponse, the same type createAuditDraft returns and
     * updateAuditDraft sends.
     */
    @GET("/user/{userId}/audit-order/{orderId}")
    Observable<Response<OrderAuditDetailResponse>> getAuditOrder(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    /**
     * The inspection counterpart of beginAuditOrderEditing, with the same empty PUT and the same
     * unparsed ResponseBody reply.
     */
    @PUT("/user/{userId}/inspection-order/{orderId}/editing")
    Observable<ResponseBody> beginInspectionOrderEditing(
            @Path("userId") String userId,
            @Path("orderId") String orderId
    );

    /**
     * POST with an empty body; the new draft arrives as an OrderAuditDetailResponse that
     * updateAuditDraft can send back.
     */
    @POST("/user/{userId}/audit-draft")
    Observable<Response<OrderAuditDetailResponse>> createAuditDraft(
            @Path("userId") String userId,
            @Query("serviceType") String serviceType
    );

    /**
     * Uses the same URL and method as updateAuditDraftWithPayload; this variant lets the converter
     * serialize the bean.
     */
    @PUT("/user/{userId}/audit-draft/{draftId}")
    Observable<Response<Object>> updateAuditDraft(
            @Path("userId") String userId,
            @Path("draftId") String draftId,
            @Body OrderAuditDetailResponse orderAuditDetailResponse
    );

    /**
     * update audit draft with payload
     */
    @PUT("/user/{userId}/audit-draft/{draftId}")
    Observable<Response<Object>> updateAuditDraftWithPayload(@Path("userId") String userId, @Path("draftId") String draftId, @Body RequestBody filePart);

    /**
     * Like createAuditDraft, but the draft is requested against an existing orderId.
     */
    @POST("/user/{userId}/audit-draft/previous-order/{orderId}")
    Observable<Response<OrderAuditDetailResponse>> getPreviousAuditDraft(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Query("serviceType") String serviceType
    );

    /**
     * The path segment is "audit-order", unlike deleteInspectionOrder's "inspection"; reason is
     * dropped when null.
     */
    @DELETE("/user/{userId}/audit-order/{orderId}")
    Observable<DeleteResponse> deleteAuditOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Query("reason") String reason);
    //ORDER END
    //FEEDBACK BEGIN
    @GET("/user/{userId}/report/{productId}/feedback")
    Observable<Response<ReportFeedback>> getReportFeedback(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * Declared with the raw Response type, so the converter is given no type argument for its
     * payload.
     */
    @POST("/user/{userId}/report/{productId}/feedback")
    Observable<Response> submitReportFeedback(
            @Path("userId") String userId,
            @Path("productId") String productId,
            @Body FeedbackRequest feedbackRequest
    );

    /**
     * The survey travels in the body and only a Boolean comes back.
     */
    @POST("/user/{userId}/nps-survey")
    Observable<Response<Boolean>> submitNpsSurvey(@Path("userId") String userId, @Body NPSSurveyRequest npsSurveyRequest);

    /**
     * Empty-body POST with a raw Response reply; productId alone names the report.
     */
    @POST("/user/{userId}/report/{productId}/read")
    Observable<Response> markReportRead(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * No product id is in the path, unlike getApprovalCertificate, so anything identifying the
     * report travels in the body. The reply stays an unparsed ResponseBody.
     */
    @PUT("/user/{userId}/report")
    Observable<ResponseBody> saveApprovalCertificate(
            @Path("userId") String userId,
            @Body ApprovalCertificateBean approvalCertificateBean
    );

    /**
     * Empty PUT whose reply is parsed as DeleteResponse.
     */
    @PUT("/user/{userId}/report/{productId}/undone")
    Observable<DeleteResponse> markReportUndone(@Path("userId") String userId, @Path("productId") String productId);

    /**
     * The parameter order is page, then page size: getPsiOrders("u1", 1, 20, ...) gives
     * ?page=1&page-size=20. A null status, sortType or sortField is omitted.
     */
    @GET("/user/{userId}/psi-orders")
    Observable<Response<Page<Order>>> getPsiOrders(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("status") String status,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField
    );

    /**
     * Parsed as OrderInspectionDetailResponse2, not the OrderInspectionDetailResponse used by
     * inspection drafts.
     */
    @GET("/user/{userId}/psi-order/{orderId}")
    Observable<Response<OrderInspectionDetailResponse2>> getPsiOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Here page size comes before page, the reverse of getPsiOrders. getAuditOrders("u1", 20, 1,
     * ...) gives page-size=20&page=1, and swapping the ints would request page 20 with a size of
     * 1.
     */
    @GET("/user/{userId}/audit-orders")
    Observable<Response<Page<AuditOrder>>> getAuditOrders(@Path("userId") String userId, @Query("page-size") int pageSize, @Query("page") int page, @Query("status") String status, @Query("sortType") String sortType, @Query("sortField") String sortField);

    /**
     * A null keyword is omitted from the query, so the list comes back unfiltered by keyword.
     */
    @GET("/user/{userId}/reports")
    Observable<Response<Page<InspectionReport>>> getInspectionReports(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField,
            @Query("keyword") String keyword
    );

    /**
     * Takes the same query set as getInspectionReports, in the same order.
     */
    @GET("/user/{userId}/audit-reports")
    Observable<Response<Page<AuditReport>>> getAuditReports(
            @Path("userId") String userId,
            @Query("page") int page,
            @Query("page-size") int pagesize,
            @Query("sortType") String sortType,
            @Query("sortField") String sortField,
            @Query("keyword") String keyword
    );

    /**
     * Lab-test reports use the pageNumber and pageSize query names and accept no sort or keyword.
     */
    @GET("/user/{userId}/lt/reports")
    Observable<Response<Page<LTReport>>> getLTReports(
            @Path("userId") String userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    /**
     * The bean is parsed bare, not wrapped in Response. The Java parameter certificateType fills
     * the {certType} placeholder.
     */
    @GET("/user/{userId}/report/{productId}/certificate/{certType}")
    Observable<ApprovalCertificateBean> getApprovalCertificate(
            @Path("userId") String userId,
            @Path("productId") String productId,
            @Path("certType") String certificateType
    );

    /**
     * Audit report files are keyed by orderId, while getInspectionReportPdfInfo keys inspection
     * report files by productId.
     */
    @GET("/user/{userId}/audit-report/{orderId}/pdf-info")
    Observable<Response<List<FileInfo>>> getAuditReportPdfInfo(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Returns the same list of FileInfo as the audit variant, addressed by productId under
     * /report.
     */
    @GET("/user/{userId}/report/{productId}/pdf-info")
    Observable<Response<List<FileInfo>>> getInspectionReportPdfInfo(@Path("userId") String userId, @Path("productId") String productId);

    @POST("/user/{userId}/audit-report/{orderId}/feedback")
    Observable<Response> submitAuditReportFeedback(
            @Path("userId") String userId,
            @Path("orderId") String orderId,
            @Body FeedbackRequest feedbackRequest
    );

    //FEEDBACK END

    @POST("/user/{userId}/audit-report/{orderId}/read")
    Observable<Response> markAuditReportRead(@Path("userId") String userId, @Path("orderId") String orderId);

    //ORDER COPY FILE BEGIN

    @GET("/user/{userId}/copy-files")
    Observable<Response<List<FileInfo>>> copyFiles(@Path("userId") String userId, @Query("fileIds") String fileIds, @Query("newSrcId") String newSrcId);
    //LT BEGIN

    /**
     * submit creating lt order
     */
    @POST("/v1.1/lt/booking/order/confirm")
    Observable<DeleteResponse> confirmLTBookingOrder(@Body CreateTestRequestOrder request);

    /**
     * cancel lt order
     */
    @PUT("/lt/order/{orderId}/cancel")
    Observable<DeleteResponse> cancelLTOrder(@Path("orderId") String orderId, @Body AICancelOrderBean cancelOrderBean);

    /**
     * 修改Lab Order
     */
    @PUT("/user/{userId}/lt/order/{orderId}")
    Observable<Response<Object>> updateLTOrder(@Path("userId") String userId, @Path("orderId") String orderId, @Body AILabTestDraft aiLabTestDraft);

    /**
     * Returns OrderLTDetailResponse, while updateLTOrder sends an AILabTestDraft for the same
     * order path.
     */
    @GET("/user/{userId}/lt/order/{orderId}")
    Observable<Response<OrderLTDetailResponse>> getLTOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Empty-body POST; the reply is a new AILabTestDraft derived from orderId, the same type
     * getLTOrderDraft returns.
     */
    @POST("/user/{userId}/lt/order/{orderId}/clone/reorder")
    Observable<Response<AILabTestDraft>> cloneLTOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * @param userId      user Id
     * @param pageSize    page size
     * @param page        page
     * @param orderStatus order status
     * @param cloneType   clone type
     */
    @GET("/user/{userId}/lt/orders")
    Observable<Response<Page<LTOrder>>> getLTOrders(@Path("userId") String userId, @Query("pageSize") int pageSize,
                                                 @Query("pageNumber") int page, @Query("orderStatus") String orderStatus, @Query("cloneType") String cloneType);

    /**
     * Only userId is sent, so the full program list comes back with no paging.
     */
    @GET("/user/{userId}/lt/programs")
    Observable<Response<List<AILTProgram>>> getLTPrograms(@Path("userId") String userId);

    /**
     * 获取lt报告
     */
    @GET("/user/{userId}/lt/report/{reportId}")
    Observable<Response<Page<LTReport>>> getLTReportHistory(@Path("userId") String userId, @Path("reportId") String reportId);

    /**
     * 获取lt证书
     *
     * @param reportId Lt Report id
     */
    @GET("/report/{reportId}/{status}")
    Observable<ResponseLT<AILtCertificateBean>> getLTCertificate(@Path("reportId") String reportId, @Path("status") String status);

    /**
     * revoke Report
     */
    @PUT("/user/{userId}/lt/order/{orderId}/report/{reportId}/status/undo")
    Observable<Response> undoLTReportStatus(@Path("userId") String userId, @Path("orderId") String orderId,
                                         @Path("reportId") String reportId, @Body UndoLTReportPayload payload);

    /**
     * mark Report as read
     */
    @POST("/user/{userId}/lt/report/{reportId}/read")
    Observable<Response> markLTReportRead(@Path("userId") String userId, @Path("reportId") String reportId);

    /**
     * update Report
     */
    @POST("/user/{userId}/lt/report/{reportId}")
    Observable<Response> updateLTReport(@Path("userId") String userId, @Path("reportId") String reportId, @Query("sendEMail") boolean sendEMail, @Body AILtCertificateBean aILtCertificateBean);
    //LT END

    @POST("/lt/inquiry-order")
    Observable<DeleteResponse> createLTInquiryOrder(@Body CreateInquiryOrderRequest inquiryOrderRequest);

}
