package com.prinevel.v2.webservices;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.order.AICancelOrderBean;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.order.AILtCertificateBean;
import com.prinevel.v2.model.order.AIOrderFactoryBean;
import com.prinevel.v2.model.order.AIOrderGeneralInfoBean;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.report.ApprovalCertificateBean;
import com.prinevel.v2.model.report.AuditReport;
import com.prinevel.v2.model.report.InspectionReport;
import com.prinevel.v2.model.report.UndoLTReportPayload;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.model.user.Company;
import com.prinevel.v2.model.user.Contacts;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.model.CreateInquiryOrderRequest;
import com.prinevel.v2.webservices.model.CreateTestRequestOrder;
import com.prinevel.v2.webservices.model.DirectLinkLoginInfo;
import com.prinevel.v2.webservices.model.FeedbackRequest;
import com.prinevel.v2.webservices.model.LoginRequest;
import com.prinevel.v2.webservices.model.LoginResponse;
import com.prinevel.v2.webservices.model.NPSSurveyRequest;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;
import com.prinevel.v2.webservices.model.ProductTree;
import com.prinevel.v2.webservices.model.ProductType;
import com.prinevel.v2.webservices.model.ProductTypeResponse;
import com.prinevel.v2.webservices.model.ResetPasswordRequest;
import com.prinevel.v2.webservices.model.Response;
import com.prinevel.v2.webservices.model.ResponseLT;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.AuthInterceptor;
import unnamed.DateFormats;
import unnamed.EF;
import unnamed.ErrorInfo;
import unnamed.FileService;
import unnamed.HeaderInterceptor;
import unnamed.Iu;
import unnamed.N1;
import unnamed.Pt;
import unnamed.Qt;
import unnamed.ReviewDialogState;
import unnamed.Sl;
import unnamed.SslConfig;
import unnamed.UserSession;
import unnamed.YR;
import unnamed.aG;
import unnamed.dR;
import unnamed.eG;
import unnamed.fT;
import unnamed.hQ;
import unnamed.mG;
import unnamed.oR;
import unnamed.xC;

/**
 * Utility class for communicating with the API server.
 */
public abstract class WebServiceApi {
    public static PrineVelApi apiService;
    public static FileService uploadService;
    public static FileService downloadService;

    public static void initApiServices(Context context) {
        // Parsing

        Gson gson = new Pt()
                .d(AIOrderSupplierBean.class, new OrderSupplierJsonAdapter())
                .d(AIOrderGeneralInfoBean.class, new OrderGeneralInfoJsonAdapter())
                .d(AIOrderFactoryBean.class, new OrderFactoryJsonAdapter())
                .d(ApprovalCertificateBean.class, new ApprovalCertificateJsonAdapter())
                .b();

        // API

        apiService = new oR.b()
                .d(WebServiceApi.getBaseUrl(context))
                .g(createHttpClient(context))
                .b(Qt.g(gson))
                .a(YR.d())
                .e()
                .b(PrineVelApi.class);

        // File operations

        uploadService = new oR.b()
                .d(WebServiceApi.getBaseUrl(context))
                .g(createUploadHttpClient(context))
                .b(Qt.f())
                .a(YR.d())
                .e()
                .b(FileService.class);

        downloadService = new oR.b()
                .d(WebServiceApi.getBaseUrl(context))
                .g(createUploadHttpClient(context))
                .a(YR.d())
                .e()
                .b(FileService.class);
    }

    public static mG createHttpClient(Context context) {
        // Debug logging
        Iu logging = new Iu();
        logging.e(Iu.a.NONE);

        mG.a httpClient = new mG.a()
                .d(120L, TimeUnit.SECONDS)
                .I(120L, TimeUnit.SECONDS)
                .a(new AuthInterceptor(context))
                .a(logging)
                .a(new HeaderInterceptor());

        try {
            SslConfig sslConfig = new SslConfig();
            httpClient.Q(sslConfig, sslConfig.getTrustManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpClient.b();
    }

    public static mG createUploadHttpClient(Context context) {
        Iu logging = new Iu();
        logging.e(Iu.a.NONE);

        return new mG.a()
                .d(120L, TimeUnit.SECONDS)
                .I(300L, TimeUnit.SECONDS)
                .a(logging)
                .a(new AuthInterceptor(context))
                .b();
    }

    public static String getBaseUrl(Context context) {
        if (ReviewDialogState.isDevelopment()) {
            return "https://apidev.inspection.example";// dev api
        } else if (ReviewDialogState.isPreProduction()) {
            return "https://ppapi.inspection.example";// pre-production
        }
        return getRegionBaseUrl(context);
    }

    /**
     * Returns the service key of the current environment.
     */
    public static String getEnvironmentKey() {
        String key = "YOUR_API_KEY";
        if (ReviewDialogState.isDevelopment()) {
            return "YOUR_API_KEY";// dev
        } else if (ReviewDialogState.isPreProduction()) {
            return "YOUR_PREPRODUCTION_API_KEY";// pre-production
        }

        return key;
    }

    public static String getRegionBaseUrl(Context ctx) {
        boolean isChina = AppPrefs.getDefaultPrefs(ctx).getBoolean("IS_FROM_CHINA", false);
        return isChina ? "https://api-cn.inspection.example" : "https://api.inspection.example";
    }

    /**
     * Creates a response transformer that unwraps the response content or emits an ApiException.
     */
    public static eG createResponseTransformer() {
        return WebServiceApi::mapResponseContent;
    }

    // USER

    public static Sl loginWithCredentials(String email, String password, LoginCallback callback) {
        return requestLogin(email, password)
                .t(response -> {
                    return WebServiceApi.isValidLogin((LoginResponse) response);
                })
                .C(N1.e()).M(response -> {
                    saveLoginSession(email, password, callback, (LoginResponse) response);
                }, error -> {
                    notifyLoginError(callback, (Throwable) error);
                });
    }

    public static Sl loginWithDirectLink(DirectLinkLoginInfo loginInfo, LoginCallback callback) {
        return getUserSettings(loginInfo.userId, loginInfo.token, loginInfo.custCacheType).C(N1.e()).M(response -> {
            saveDirectLinkSession(loginInfo, callback, (LoginResponse) response);
        }, error -> {
            notifyDirectLinkError(callback, (Throwable) error);
        });
    }

    public static EF requestLogin(String email, String password) {
        LoginRequest loginRequest = new LoginRequest(email, password);
        return applySchedulers(apiService.login(loginRequest));
    }

    public static EF getUserSettings(String userId, String token, String custCacheType) {
        return applySchedulers(apiService.getUserSettings(userId, token, custCacheType, true));
    }

    public static boolean isValidLogin(LoginResponse loginResponse) {
        return loginResponse.user != null & loginResponse.token != null;
    }

    public static void saveLoginSession(String email, String password, LoginCallback callback, LoginResponse response) {
        Context context = AiApplication.getAppContext();
        if (context == null)
            return;
        AppPrefs.saveLoginResponse(context, response);
        AppPrefs.setUserToken(context, response.token.token);
        AppPrefs.setUserCompanyName(context, response.user.company.name);
        AppPrefs.setUserLogin(context, email);
        AppPrefs.setUserPass(context, password);
        AppPrefs.setUserId(context, response.token.userId);
        AppPrefs.setUserCompanyId(context, response.user.company.id);
        AppPrefs.setUserFirstName(context, response.user.firstName);
        UserSession session = UserSession.getInstance();
        session.saveUser(context, response.user);
        session.saveToken(context, response.token);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserId(email);

        if (callback != null) {
            callback.onSuccess(response.user);
        }
    }

    public static void saveDirectLinkSession(DirectLinkLoginInfo loginInfo, LoginCallback callback, LoginResponse response) {
        Context context = AiApplication.getAppContext();
        if (context == null)
            return;
        AppPrefs.saveLoginResponse(context, response);
        AppPrefs.setUserToken(context, response.token.token);
        AppPrefs.setUserCompanyName(context, response.user.company.name);
        AppPrefs.setUserLogin(context, loginInfo.username);
        AppPrefs.setUserId(context, response.token.userId);
        AppPrefs.setUserCompanyId(context, response.user.company.id);
        AppPrefs.setUserFirstName(context, response.user.firstName);
        UserSession session = UserSession.getInstance();
        session.saveUser(context, response.user);
        session.saveToken(context, response.token);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserId(loginInfo.username);

        callback.onSuccess(response.user);
    }

    public static void notifyLoginError(LoginCallback callback, Throwable error) {
        if (callback != null) {
            callback.onError(mapError(error));
        }
    }

    public static void notifyDirectLinkError(LoginCallback callback, Throwable error) {
        callback.onError(mapError(error));
    }

    public static EF updateCompany(String userId, Company company) {
        return applySchedulers(apiService.updateCompany(userId, company));
    }

    public static EF updateContacts(String userId, Contacts contacts) {
        return applySchedulers(apiService.updateContacts(userId, contacts));
    }

    public static EF getUserProfile(String userId) {
        return applySchedulers(apiService.getUserProfile(userId)).C(N1.e());
    }

    public static EF getUsersByState(String authTokenToken, boolean state) {
        return applySchedulers(apiService.getUsersByState(authTokenToken, state));
    }

    public static void clearUserData(Object object) {
        UserSession.clearSession();
    }

    // ORDERS

    public static EF getOrderById(String orderId, String token, int lang) {
        return applySchedulers(apiService.getOrderById(orderId, token, lang));
    }

    public static EF getOrderList(String token, String filters) {
        return applySchedulers(apiService.getOrderList(token, filters));
    }

    public static EF getOrderSummary(String userId, String userToken, String orderId) {
        return applySchedulers(apiService.getOrderSummary(userId, userToken, orderId.toLowerCase()));
    }

    public static EF getServiceSummary(String userId, String userToken, String status) {
        return applySchedulers(apiService.getServiceSummary(userId, userToken, status.toLowerCase()));
    }

    public static EF getOrderReport(String userId, String orderId) {
        return applySchedulers(apiService.getOrderReport(userId, orderId));
    }

    public static EF getMobileOrderDetail(String userId, String token, String orderId) {
        return applySchedulers(apiService.getMobileOrderDetail(userId, token, "mobile", orderId));
    }

    public static EF getOrderStatusList(String userId, String authTokenToken) {
        return apiService.getOrderStatusList(userId, authTokenToken).P(fT.b());
    }

    public static EF getServiceOrders(String userId, boolean status) {
        return apiService.getServiceOrders(userId, status, 200, 1, "desc", "serviceDate").P(fT.b());
    }

    public static EF getServiceStatus(String authTokenUserId, String authTokenToken) {
        return apiService.getServiceStatus(authTokenUserId, authTokenToken).P(fT.b());
    }

    public static EF updateSupplierForOrder(String userId, String token, AISupplierDetailBean body) {
        return applySchedulers(apiService.updateSupplierForOrder(userId, token, body));
    }

    public static EF updateActualInspectionDate(String userId, String token, Date date) {
        return apiService.getAuditOrderBody(userId, token)
                .u(response -> updateActualDateJson(date, userId, token, (dR) response))
                .P(fT.b());
    }

    public static EF updateExpectedInspectionDate(String userId, String token, Date date) {
        return apiService.getInspectionOrderBody(userId, token)
                .u(response -> updateExpectedDateJson(date, userId, token, (dR) response))
                .P(fT.b());
    }

    public static EF submitSelectedItems(String userId, List<String> itemList, String token) {
        String items = TextUtils.join(";", itemList);
        return apiService.submitSelectedItems(userId, items, token)
                .B(WebServiceApi::getListContent)
                .P(fT.b());
    }

    public static EF getOrderAudits(String userId, String token, String filter) {
        return apiService.getOrderAudits(userId, 100, 1, token, filter)
                .P(fT.b())
                .u(WebServiceApi::toAuditPage);
    }

    public static EF getReportStatus(String userId, String reportId) {
        return applySchedulers(apiService.getReportStatus(userId, reportId));
    }

    public static EF getLatestInspectionReport(String userId, String token) {
        return apiService.getInspectionReports(userId, 1, 1, "desc", "inspectionDate", token)
                .P(fT.b()).u(WebServiceApi::toInspectionPreview);
    }

    public static EF getInspectionReports(String userId) {
        return apiService.getInspectionReports(userId, 1, 100, "desc", "inspectionDate", null)
                .P(fT.b()).u(WebServiceApi::toOrderPage);
    }

    public static EF getBookingList(String userId, String token) {
        return apiService.getBookingList(userId, 1, 100, token, "desc", "bookingDate").P(fT.b()).u(WebServiceApi::toProductPage);
    }

    public static EF getAuditReports(String userId, String token) {
        return apiService.getAuditReports(userId, 1, 1, "desc", "AUDIT_DATE", token)
                .P(fT.b()).u(WebServiceApi::toAuditPreview);
    }

    public static EF cancelOrder(String userId, String orderId, String reason, String token) {
        AICancelOrderBean body = new AICancelOrderBean(orderId, reason, token, reason, userId);
        return apiService.cancelOrder(orderId, body).P(fT.b());
    }

    public static EF getAllAuditReports(String userId) {
        return apiService.getAuditReports(userId, 1, 100, "desc", "AUDIT_DATE", null)
                .P(fT.b())
                .u(WebServiceApi::toFactoryPage);
    }

    public static EF submitFeedback(String orderId, String token, FeedbackRequest request) {
        return apiService.submitFeedback(orderId, token, request).P(fT.b());
    }

    public static EF submitFeedbackForm(String feedbackId, String token, FeedbackRequest request) {
        return apiService.submitFeedbackForm(feedbackId, token, request).P(fT.b());
    }

    // NPS

    public static EF submitNpsSurvey(String userId, NPSSurveyRequest npsSurvey) {
        return applySchedulers(apiService.submitNpsSurvey(userId, npsSurvey));
    }

    public static EF undoLtReport(String orderId, String reportId, String token, UndoLTReportPayload body) {
        return apiService.undoLtReport(orderId, reportId, token, body).P(fT.b());
    }

    // ORDERS FOR SUPPLIERS

    public static EF getSupplierOrders(String userId, String token, String orderId) {
        return apiService.getSupplierOrders(userId, token, orderId).P(fT.b());
    }

    // LAB TEST

    public static EF saveLtCertificate(String userId, String certificateId, boolean value, AILtCertificateBean body) {
        return apiService.saveLtCertificate(userId, certificateId, value, body).P(fT.b());
    }

    public static EF getLtCertificate(String userId, String certificateId) {
        return apiService.getLtCertificate(userId, certificateId).P(fT.b()).u(WebServiceApi::toLtCertificate);
    }

    public static EF getCertificateStatus() {
        return applySchedulers(apiService.getCertificateStatus(true));
    }

    public static EF createTestRequestOrder(CreateTestRequestOrder order) {
        return apiService.createTestRequestOrder(order).P(fT.b());
    }

    // DRAFT

    public static EF saveAuditDraft(String userId, OrderAuditDetailResponse draftBody) {
        return applySchedulers(apiService.saveAuditDraft(userId, draftBody.draft.draftId, draftBody));
    }

    public static EF saveInspectionDraft(String userId, OrderInspectionDetailResponse draftBody) {
        return applySchedulers(apiService.saveInspectionDraft(userId, draftBody.draft.draftId, draftBody));
    }

    public static EF getAllDrafts() {
        return applySchedulers(apiService.getAllDrafts());
    }

    public static aG updateDraftResponse(String userId, String orderId, String id, Response response) {
        return apiService.updateDraftResponse(userId, orderId, id);
    }

    public static aG submitDraftUpdate(String userId, String orderId, String id, Object response) {
        return apiService.submitDraftUpdate(userId, orderId, id);
    }

    public static EF saveLabTestDraft(String userId, AILabTestDraft draft) {
        return applySchedulers(apiService.saveLabTestDraft(userId, draft.id, draft));
    }

    public static EF getPagedList(String filter) {
        return apiService.getPagedList(filter, 1, 50).P(fT.b()).u(WebServiceApi::toDraftPage);
    }

    public static EF getDraftDetail(String orderId, String id) {
        return applySchedulers(apiService.getDraftDetail(orderId, id));
    }

    public static EF getDraftByIds(String userId, String orderId, String id) {
        return applySchedulers(apiService.getDraftByIds(userId, orderId, id));
    }

    public static EF getInspectionDrafts(String filter, String token) {
        return applySchedulers(apiService.getInspectionDrafts(filter, token));
    }

    public static EF uploadDraftJson(String token, String reportId, String draftId, hQ filePart) {
        return applySchedulers(apiService.uploadDraftJson(token, draftId, filePart))
                .u(response -> {
                    return submitDraftUpdate(token, reportId, draftId, response);
                });
    }

    public static EF uploadDraftAttachment(String userId, String token, String draftId, hQ filePart) {
        return apiService.uploadDraftAttachment(userId, draftId, filePart)
                .u(response -> {
                    return updateDraftResponse(userId, token, draftId, (Response) response);
                });
    }

    // PRODUCT

    public static EF getProductList(String userId) {
        return applySchedulers(apiService.getProductList(userId));
    }

    public static EF getProductByCode(String userId) {
        return applySchedulers(apiService.getProductByCode(userId));
    }

    public static EF getProductFamilies(String userId) {
        return applySchedulers(apiService.getProductFamilies(userId));
    }

    public static EF getProductByName(String userId, String productName) {
        return applySchedulers(apiService.getProductByName(userId, productName.toLowerCase()));
    }

    public static EF getProductCode(String userId, String productCode) {
        return applySchedulers(apiService.getProductCode(userId, productCode.toLowerCase()));
    }

    public static EF getProductTypeDetail(String userId) {
        return applySchedulers(apiService.getProductTypeDetail(userId)).p(WebServiceApi::clearUserData).P(fT.b());
    }

    public static EF getTypeList(String userId, String filter) {
        return applySchedulers(apiService.getTypeList(userId, filter));
    }

    public static EF createInquiryOrder(CreateInquiryOrderRequest createInquiryOrderRequest) {
        return apiService.createInquiryOrder(createInquiryOrderRequest).P(fT.b());
    }

    // SUPPLIER


    public static EF getSupplierDetail(String token) {
        return applySchedulers(apiService.getSupplierDetail(token));
    }

    public static EF getSupplierRecords(String userId, String filter) {
        return applySchedulers(apiService.getSupplierRecords(userId, filter));
    }

    public static EF getAllSuppliers() {
        return applySchedulers(apiService.getAllSuppliers()).B(list -> sortCategories((List) list));
    }

    public static EF getSupplierByCode(String userId, String token, String code) {
        return apiService.getSupplierByCode(userId, token, code).P(fT.b());
    }

    public static EF updateSupplier(String token, AISupplierDetailBean supplier) {
        return applySchedulers(apiService.updateSupplier(token, supplier));
    }

    // FACTORY

    public static EF getFactoryRecords(String userId, String filter) {
        return applySchedulers(apiService.getFactoryRecords(userId, filter));
    }

    public static EF getFileRecords(String userId, String filter) {
        return applySchedulers(apiService.getFileRecords(userId, filter));
    }

    public static EF getAuditOrders(String userId, String filter) {
        return apiService.getAuditOrders(userId, filter);
    }

    public static EF getAccountRecords(String userId, String filter) {
        return apiService.getAccountRecords(userId, filter).P(fT.b());
    }

    public static EF getQuoteRecords(String userId, String filter) {
        return applySchedulers(apiService.getQuoteRecords(userId, filter));
    }

    public static EF getProjectRecords(String userId, String filter) {
        return apiService.getProjectRecords(userId, filter).P(fT.b());
    }

    public static EF getCertificateRecords(String userId, String filter) {
        return applySchedulers(apiService.getCertificateRecords(userId, filter));
    }

    public static EF getUserRecords(String userId, String filter) {
        return applySchedulers(apiService.getUserRecords(userId, filter));
    }

    public static EF getContactRecords(String userId, String filter, String string) {
        return applySchedulers(apiService.getContactRecords(userId, filter, string));
    }

    public static EF getCompanyRecords(String userId, String filter, String string) {
        return apiService.getCompanyRecords(userId, filter, string).P(fT.b());
    }

    public static EF getOrderRecords(String userId, String filter) {
        return applySchedulers(apiService.getOrderRecords(userId, filter));
    }

    public static EF getCategoryList(String userId, String filter) {
        return apiService.getCategoryList(userId, filter).P(fT.b());
    }

    public static EF getFactoryOrders(String userId, String userToken) {
        return apiService.getFactoryOrders(userId, 100, 1, userToken, "desc", "bookingDate").P(fT.b()).u(WebServiceApi::toSupplierPage);
    }

    // PRODUCT TREE

    public static EF getProductTree() {
        return applySchedulers(apiService.getProductTree()).B(tree -> buildProductTree((ProductTree) tree));
    }

    public static EF getProductCatalog(String userId, String filter, String string) {
        return apiService.getProductCatalog(userId, filter, string).P(fT.b());
    }

    public static EF getSampleRecords(String userId, String token) {
        return applySchedulers(apiService.getSampleRecords(userId, token));
    }

    public static EF getAttachmentList(String userId, String token) {
        return applySchedulers(apiService.getAttachmentList(userId, token, 50));
    }

    public static EF getReportetail(String token, String reportId) {
        return apiService.getReportDetail(token, reportId).B(WebServiceApi::flattenMapContent).P(fT.b());
    }

    public static EF resetPassword(String email) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.email = email;
        return applySchedulers(apiService.resetPassword(request));
    }

    public static EF getLtOrders(String userId, int lang) {
        String service = ServiceType.LT.shortName;
        return applySchedulers(apiService.getLtOrders(userId, lang, service, service));
    }

    public static EF uploadFile(String fileUrl, String filePath, File file) {
        Context context = AiApplication.getAppContext();
        Token token = UserSession.getInstance().getToken(context);
        String tokenKey = token.id;
        String tokenId = token.token;
        // only the last 50 characters of the token are sent
        tokenId = tokenId.substring(tokenId.length() - 50);
        return downloadService.downloadFile(fileUrl, filePath, tokenKey, tokenId).u(response -> {
            return saveToFile(file, (dR) response);
        }).P(fT.a());
    }

    public static EF uploadImage(String authTokenUserId, String orderId, String authTokenToken, String imagePath) {
        Map<String, hQ> files = new HashMap<>();
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                files.put(String.format(Locale.getDefault(), "%s\"; filename=\"%s",
                        "file", imageFile.getName()), hQ.d(xC.g("image/*"), imageFile));
            }
        }
        return uploadService.uploadFiles(authTokenUserId, authTokenToken, orderId, files).P(fT.b());
    }

    public static EF uploadMultipart(String authTokenUserId, String orderId, String authTokenToken, hQ filePart, String fileName) {
        Map<String, hQ> files = new HashMap<>();
        try {
            files.put(String.format(Locale.getDefault(), "%s\"; filename=\"%s",
                    "file", URLEncoder.encode(fileName, "utf-8")), filePart);
            return uploadService.uploadFiles(authTokenUserId, authTokenToken, orderId, files).P(fT.b());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return EF.q();
    }

    public static String buildFileUrl(Context context, String filePath) {
        String userId = UserSession.getInstance().getToken(context).userId;
        return WebServiceApi.getBaseUrl(context) + "/user/" + userId + "/file/" + filePath;
    }

    /**
     * Writes the response body into the given file.
     */
    public static aG saveToFile(File file, dR response) throws IOException {
        InputStream in = response.a();
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[4 * 1024];
        int count;
        while (true) {
            count = in.read(buf);
            if (count == -1) {
                break;
            }
            out.write(buf, 0, count);
        }
        out.flush();
        return EF.A(file);
    }

    public static ErrorInfo mapError(Throwable error) {
        Context context = AiApplication.getAppContext();
        String message = null;
        int code = -1;
        if (context != null) {
            if (error == null) {
                message = context.getString(R.string.server_unknow_error);
            } else if (error instanceof NetworkErrorException) {
                message = context.getString(R.string.network_error_message);
            } else if (error instanceof ApiException) {
                message = error.getMessage();
            } else if (error instanceof RetrofitException) {
                RetrofitException retrofitError = (RetrofitException) error;
                if (retrofitError.getKind() == RetrofitException.Kind.NETWORK) {
                    message = context.getString(R.string.network_error_message);
                } else if (retrofitError.getKind() == RetrofitException.Kind.HTTP) {
                    code = retrofitError.getResponse().b();
                    try {
                        Response response = retrofitError.getErrorBodyAs(Response.class);
                        if (response != null) {
                            message = response.message;
                        }
                    } catch (IOException e) {
                        message = retrofitError.getMessage();
                    }
                }
            }
        }
        return new ErrorInfo(code, message);
    }

    public static aG toOrderPage(Response response) {
        if (response == null) {
            Page<InspectionReport> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page<InspectionReport>) response.content);
    }

    public static aG toInspectionPreview(Response response) {
        if (response == null || response.content == null || ((Page<InspectionReport>) response.content).pageItems == null || ((Page<InspectionReport>) response.content).pageItems.size() <= 0)
            return EF.A(null);
        return EF.A(((Page<InspectionReport>) response.content).pageItems.get(0).toReportPreview());
    }

    public static aG toAuditPreview(Response response) {
        if (response == null || response.content == null || ((Page<AuditReport>) response.content).pageItems == null || ((Page<AuditReport>) response.content).pageItems.size() <= 0)
            return EF.A(null);
        return EF.A(((Page<AuditReport>) response.content).pageItems.get(0).toReportPreview());
    }

    public static aG parseStatusText(dR response) {
        try {
            return EF.A(response.x()
                    .replaceAll("\"", "")
                    .replaceFirst("Status invalid.", "")
                    .trim());
        } catch (IOException e) {
            return EF.s(e);
        }
    }

    public static aG mapResponseContent(EF call) {
        return call.P(fT.b()).u(response -> toEntityResult((Response) response));
    }

    public static aG toEntityResult(Response response) {
        if (response.content == null) {
            return EF.s(new ApiException(response.message));
        }
        return EF.A(response.content);
    }

    public static EF applySchedulers(EF call) {
        return call.P(fT.b())
                .l(createResponseTransformer());
    }

    public static EF getAppConfiguration() {
        return applySchedulers(apiService.getAppConfiguration());
    }

    public static EF getStaticResources() {
        return applySchedulers(apiService.getStaticResources());
    }

    /**
     * Attaches the families to their categories and the types to their families, then sorts them.
     */
    public static List buildProductTree(ProductTree tree) {
        List<ProductCategory> categories = new ArrayList<>(tree.categories);
        for (ProductCategory category : tree.categories) {
            for (ProductFamily family : tree.families) {
                if (category.id.equals(family.categoryId)) {
                    category.families.add(family);
                }
            }
            Collections.sort(category.families, (o1, o2) -> compareFamilies(o1, o2));
        }
        for (ProductFamily family : tree.families) {
            for (ProductType type : tree.types) {
                if (family.id.equals(type.familyId)) {
                    family.types.add(type);
                }
            }
            Collections.sort(family.types, (o1, o2) -> compareTypesWithPriority("I can not find a relevant product type", o1, o2));
        }
        Collections.sort(categories, (cat1, cat2) -> compareProductCategories("Other", cat1, cat2));

        return categories;
    }

    public static int compareProductCategories(String categoryOthers, ProductCategory cat1, ProductCategory cat2) {
        if (categoryOthers.equals(cat1.name)) {
            return 1;
        }
        if (categoryOthers.equals(cat2.name)) {
            return -1;
        }
        return cat1.name.toLowerCase().compareTo(cat2.name.toLowerCase());
    }

    public static int compareFamilies(ProductFamily o1, ProductFamily o2) {
        return o1.name.toLowerCase().compareTo(o2.name.toLowerCase());
    }

    public static int compareTypesWithPriority(String defaultType, ProductType t1, ProductType t2) {
        if (defaultType.equalsIgnoreCase(t1.name)) {
            return 1;
        }
        if (defaultType.equalsIgnoreCase(t2.name)) {
            return -1;
        }
        return t1.name.toLowerCase().compareTo(t2.name.toLowerCase());
    }

    public static EF getProductTypeList() {
        return applySchedulers(apiService.getProductTypeList())
                .B(response -> getProductTypes((ProductTypeResponse) response))
                .B(list -> sortProductTypes((List) list));
    }

    public static List getProductTypes(ProductTypeResponse response) {
        return response.data;
    }

    public static List sortProductTypes(List typeList) {
        // Sort
        Collections.sort(typeList, (o1, o2) -> compareTypesByName((ProductType) o1, (ProductType) o2));

        // Sort others cat
        ArrayList<ProductType> others = new ArrayList<ProductType>();
        for (Object o : typeList) {
            if (((ProductType) o).name.equalsIgnoreCase("I can not find a relevant product type")) {
                others.add((ProductType) o);
            }
        }
        typeList.removeAll(others);
        typeList.addAll(others);
        return typeList;
    }

    public static int compareTypesByName(ProductType t1, ProductType t2) {
        return t1.name.toLowerCase().compareTo(t2.name.toLowerCase());
    }

    // REPORT

    public static EF getReport(ServiceType type, String authTokenToken, String userId) {
        if (type.isInspection()) {
            return apiService.getInspectionOrderBody(userId, authTokenToken);
        } else if (type.isAudit()) {
            return apiService.getAuditOrderBody(userId, authTokenToken);
        }
        return EF.q();
    }

    public static EF getReportsByType(String userId, String token, ServiceType serviceType) {
        if (serviceType.isInspection()) {
            return getLatestInspectionReport(userId, token);
        } else if (serviceType.isAudit()) {
            return getAuditReports(userId, token);
        }
        return EF.A(null);
    }

    public static EF submitApprovalCertificate(String userId, ApprovalCertificateBean approvalCertificate) {
        return apiService.submitApprovalCertificate(userId, approvalCertificate).u(WebServiceApi::parseStatusText).P(fT.b());
    }

    // RESPONSE MAPPING

    public static List getListContent(Response response) {
        if (response != null) {
            return (List) response.content;
        }
        return new ArrayList();
    }

    public static List flattenMapContent(Response response) {
        if (response == null || response.content == null) {
            return new ArrayList();
        }
        List flatList = new ArrayList();
        for (Object list : ((Map) response.content).values()) {
            flatList.addAll((List) list);
        }
        return flatList;
    }

    public static aG updateActualDateJson(Date expectedDate, String authTokenUserId, String authTokenToken, dR deleteResponse) {
        try {
            JSONObject jsonPayLoad = new JSONObject(deleteResponse.x()).getJSONObject("content");
            String newActionDateJSON = DateFormats.format(expectedDate, "yyyy-MM-dd'T'00:00:00");
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDate", newActionDateJSON);
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDateUnixTimestamp", expectedDate.getTime() / 1000L);
            hQ updatedJsonBody = hQ.e(xC.g("application/json; charset=utf-8"), jsonPayLoad.toString());
            return uploadDraftJson(authTokenUserId, authTokenToken, jsonPayLoad.getJSONObject("draft").getString("draftId"), updatedJsonBody);
        } catch (JSONException | IOException e) {
            return EF.s(e);
        }
    }

    public static aG updateExpectedDateJson(Date expectedDate, String authTokenUserId, String authTokenToken, dR deleteResponse) {
        try {
            JSONObject jsonPayLoad = new JSONObject(deleteResponse.x()).getJSONObject("content");
            String newActionDateJSON = DateFormats.format(expectedDate, "yyyy-MM-dd'T'00:00:00");
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedInspectionDate", newActionDateJSON);
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedInspectionDateUnixTimestamp", expectedDate.getTime());
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDate", newActionDateJSON);
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDateUnixTimestamp", expectedDate.getTime());

            // move the ship date forward when it falls before the new inspection date
            Date oldShipDate = DateFormats.parse(jsonPayLoad.getJSONObject("orderGeneralInfo").getString("expectedShipDate"), "dd-MMM-yyyy");
            if (oldShipDate != null && oldShipDate.before(expectedDate)) {
                jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedShipDate", newActionDateJSON);
                jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedShipDateUnixTimestamp", expectedDate.getTime());
            }
            hQ updatedJsonBody = hQ.e(xC.g("application/json; charset=utf-8"), jsonPayLoad.toString());
            return uploadDraftAttachment(authTokenUserId, authTokenToken, jsonPayLoad.getJSONObject("draft").getString("draftId"), updatedJsonBody);
        } catch (JSONException e) {
            return EF.s(e);
        } catch (IOException e) {
            return EF.s(e);
        }
    }

    public static aG toSupplierPage(Response response) {
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page) response.content);
    }

    public static aG toFactoryPage(Response response) {
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page) response.content);
    }

    public static aG toAuditPage(Response response) {
        if (response == null) {
            Page<AuditReport> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page<AuditReport>) response.content);
    }

    public static aG toProductPage(Response response) {
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page) response.content);
    }

    public static aG toDraftPage(Response response) {
        if (response == null) {
            Page<Object> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return EF.A(myPage);
        } else
            return EF.A((Page<Object>) response.content);
    }

    public static aG toLtCertificate(ResponseLT response) {
        if (response.content == null) {
            return EF.s(new ApiException(response.message));
        }
        return EF.A((AILtCertificateBean) response.content);
    }

    // HELPERS

    public static int compareCategories(String allOthers, Category first, Category second) {
        if (allOthers.equals(first.name)) {
            return 1;
        }
        if (allOthers.equals(second.name)) {
            return -1;
        }
        return first.name.toLowerCase().compareTo(second.name.toLowerCase());
    }

    public static List sortCategories(List myCategories) {
        Collections.sort(myCategories, (cat1, cat2) -> compareCategories("Other", (Category) cat1, (Category) cat2));
        return myCategories;
    }

    public interface LoginCallback {
        void onSuccess(User user);

        void onError(ErrorInfo error);
    }
}
