/*
 * Wraps a Retrofit REST client and two file-transfer clients behind static methods that return
 * RxJava observables for login, orders, drafts, reports, suppliers, product data and files.
 * initApiServices must run before anything else, because it fills the three shared static service
 * fields that every other method calls. Many wrappers go through applySchedulers, which subscribes
 * on the IO scheduler and unwraps the Response envelope, turning a null content into an
 * ApiException. Others return raw envelopes or ResponseBody and shape them with the page, preview
 * and JSON-editing helpers. Login results are written to AppPrefs and UserSession before the
 * callback fires, and mapError turns any failure into an ErrorInfo for the UI.
 */
package com.prinevel.v2.webservices;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.City;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AICancelOrderBean;
import com.prinevel.v2.model.order.AILTProgram;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AILtCertificateBean;
import com.prinevel.v2.model.order.AIOrderFactoryBean;
import com.prinevel.v2.model.order.AIOrderGeneralInfoBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.order.AuditOrder;
import com.prinevel.v2.model.order.LTOrder;
import com.prinevel.v2.model.order.Order;
import com.prinevel.v2.model.payment.AIPayment;
import com.prinevel.v2.model.payment.AlipayPayment;
import com.prinevel.v2.model.report.ApprovalCertificateBean;
import com.prinevel.v2.model.report.AuditReport;
import com.prinevel.v2.model.report.InspectionReport;
import com.prinevel.v2.model.report.LTReport;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.report.UndoLTReportPayload;
import com.prinevel.v2.model.supplier.AISupplier;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.model.tableau.Workbook;
import com.prinevel.v2.model.user.Company;
import com.prinevel.v2.model.user.Contacts;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.model.CreateInquiryOrderRequest;
import com.prinevel.v2.webservices.model.CreateTestRequestOrder;
import com.prinevel.v2.webservices.model.DirectLinkLoginInfo;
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
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;
import com.prinevel.v2.webservices.model.ProductTree;
import com.prinevel.v2.webservices.model.ProductType;
import com.prinevel.v2.webservices.model.ProductTypeResponse;
import com.prinevel.v2.webservices.model.ReportFeedback;
import com.prinevel.v2.webservices.model.ResetPasswordRequest;
import com.prinevel.v2.webservices.model.Response;
import com.prinevel.v2.webservices.model.ResponseLT;
import com.prinevel.webservices.invoice.PaypalBean;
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
import unnamed.DeleteResponse;
import io.reactivex.Observable;
import unnamed.ErrorInfo;
import unnamed.FileService;
import unnamed.HeaderInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.GsonBuilder;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.ReviewDialogState;
import io.reactivex.disposables.Disposable;
import unnamed.SslConfig;
import unnamed.UserSession;
import io.reactivex.ObservableSource;
import okhttp3.ResponseBody;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import okhttp3.MediaType;

/**
 * Utility class for communicating with the API server.
 */
public abstract class WebServiceApi {
    /**
     * Shared Retrofit proxy for the JSON endpoints. It stays null until initApiServices runs, so a
     * wrapper called earlier throws NullPointerException while building its request.
     */
    public static PrineVelApi apiService;
    /**
     * Multipart upload service. It uses the long-timeout client and Gson's default settings,
     * without the custom bean adapters registered for apiService.
     */
    public static FileService uploadService;
    /**
     * Download service with no converter factory. Its endpoints rely on Retrofit's built-in
     * handling of raw ResponseBody results, which saveToFile then streams to disk.
     */
    public static FileService downloadService;

    /**
     * Builds all three services against the base URL that getBaseUrl returns at this moment. The
     * URL is fixed into each Retrofit instance, so a later change of environment or region
     * preference takes effect only after this runs again. The supplier, general-info, factory and
     * approval-certificate beans are read with the custom adapters only through apiService.
     */
    public static void initApiServices(Context context) {
        // Parsing

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AIOrderSupplierBean.class, new OrderSupplierJsonAdapter())
                .registerTypeAdapter(AIOrderGeneralInfoBean.class, new OrderGeneralInfoJsonAdapter())
                .registerTypeAdapter(AIOrderFactoryBean.class, new OrderFactoryJsonAdapter())
                .registerTypeAdapter(ApprovalCertificateBean.class, new ApprovalCertificateJsonAdapter())
                .create();

        // API

        apiService = new Retrofit.Builder()
                .baseUrl(WebServiceApi.getBaseUrl(context))
                .client(createHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(PrineVelApi.class);

        // File operations

        uploadService = new Retrofit.Builder()
                .baseUrl(WebServiceApi.getBaseUrl(context))
                .client(createUploadHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(FileService.class);

        // Shares the upload client, including its 300-second read timeout, so large downloads get
        // the same allowance as uploads.
        downloadService = new Retrofit.Builder()
                .baseUrl(WebServiceApi.getBaseUrl(context))
                .client(createUploadHttpClient(context))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(FileService.class);
    }

    /**
     * Client for JSON calls, with 120-second connect and read timeouts. Its interceptors run in
     * the order auth, logging, header for each request.
     */
    public static OkHttpClient createHttpClient(Context context) {
        // Debug logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes requests through without writing anything;
        // raising the level here turns on logging for all JSON calls.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(context))
                .addInterceptor(logging)
                .addInterceptor(new HeaderInterceptor());

        // If building SslConfig throws, the exception is only printed. The builder then keeps
        // OkHttp's default socket factory and trust manager, and a client is still returned.
        try {
            SslConfig sslConfig = new SslConfig();
            // The SslConfig instance serves both as the socket factory and as the source of its
            // own trust manager.
            httpClient.sslSocketFactory(sslConfig, sslConfig.getTrustManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpClient.build();
    }

    /**
     * Client for file transfer: the same 120-second connect timeout, but a 300-second read
     * timeout. Logging runs before auth, and there is no HeaderInterceptor, so requests carry only
     * what AuthInterceptor adds.
     */
    public static OkHttpClient createUploadHttpClient(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new AuthInterceptor(context))
                .build();
    }

    /**
     * The system property prinevel.baseUrl (e.g. http://127.0.0.1:8080, no trailing slash), when
     * set, replaces the environment's host.
     */
    public static String getBaseUrl(Context context) {
        // Precedence is the system property, then the development flag, then the pre-production
        // flag, then the region preference; a null or empty property is skipped by
        // TextUtils.isEmpty. buildFileUrl appends paths starting with a slash, so the returned
        // value must have no trailing slash.
        String baseUrl = System.getProperty("prinevel.baseUrl");
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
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
        // Follows the same development and pre-production checks as getBaseUrl, but the system
        // property has no effect here. Any other environment returns the default held in key.
        String key = "YOUR_API_KEY";
        if (ReviewDialogState.isDevelopment()) {
            return "YOUR_API_KEY";// dev
        } else if (ReviewDialogState.isPreProduction()) {
            return "YOUR_PREPRODUCTION_API_KEY";// pre-production
        }

        return key;
    }

    public static String getRegionBaseUrl(Context ctx) {
        // The flag defaults to false when it was never stored, so a fresh install uses the
        // non-China host.
        boolean isChina = AppPrefs.getDefaultPrefs(ctx).getBoolean("IS_FROM_CHINA", false);
        return isChina ? "https://api-cn.inspection.example" : "https://api.inspection.example";
    }

    /**
     * Creates a response transformer that unwraps the response content or emits an ApiException.
     */
    public static <T> ObservableTransformer<Response<T>, T> createResponseTransformer() {
        // mapResponseContent matches ObservableTransformer's single method (upstream in, source
        // out), so the method reference works as the transformer that applySchedulers composes
        // onto each call.
        return WebServiceApi::mapResponseContent;
    }

    // USER

    public static Disposable loginWithCredentials(String email, String password, LoginCallback callback) {
        // The filter drops a response lacking a user or token; the stream then completes with
        // neither onSuccess nor onError called. Only network or envelope errors reach
        // notifyLoginError. Results are observed on the main thread, so the session writes and the
        // callback run there.
        return requestLogin(email, password)
                .filter(response -> {
                    return WebServiceApi.isValidLogin((LoginResponse) response);
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    saveLoginSession(email, password, callback, (LoginResponse) response);
                }, error -> {
                    notifyLoginError(callback, (Throwable) error);
                });
    }

    /**
     * There is no validity filter here, unlike loginWithCredentials. callback must be non-null,
     * since both the success and error paths call it directly.
     */
    public static Disposable loginWithDirectLink(DirectLinkLoginInfo loginInfo, LoginCallback callback) {
        return loginByBackofficeToken(loginInfo.userId, loginInfo.token, loginInfo.custCacheType).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            saveDirectLinkSession(loginInfo, callback, (LoginResponse) response);
        }, error -> {
            notifyDirectLinkError(callback, (Throwable) error);
        });
    }

    public static Observable<LoginResponse> requestLogin(String email, String password) {
        LoginRequest loginRequest = new LoginRequest(email, password);
        return applySchedulers(apiService.login(loginRequest));
    }

    public static Observable<LoginResponse> loginByBackofficeToken(String userId, String token, String custCacheType) {
        // The trailing true is sent as the fourth argument on every call.
        return applySchedulers(apiService.loginByBackofficeToken(userId, token, custCacheType, true));
    }

    public static boolean isValidLogin(LoginResponse loginResponse) {
        // Both fields are checked. The non-short-circuit & evaluates each null test, which makes
        // no difference here because neither test has side effects.
        return loginResponse.user != null & loginResponse.token != null;
    }

    /**
     * Writes the session in a fixed order: preferences, then UserSession, then the analytics user
     * id, with the callback last. A listener that reads AppPrefs or UserSession in onSuccess
     * therefore already sees the new login. response.token and response.user.company must be
     * present, since both are dereferenced. With no application context nothing is stored and the
     * callback is never called.
     */
    public static void saveLoginSession(String email, String password, LoginCallback callback, LoginResponse response) {
        Context context = AiApplication.getAppContext();
        if (context == null)
            return;
        AppPrefs.saveLoginResponse(context, response);
        AppPrefs.setUserToken(context, response.token.token);
        AppPrefs.setUserCompanyName(context, response.user.company.name);
        AppPrefs.setUserLogin(context, email);
        // The plain password is stored here; the direct-link flow stores none.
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

    /**
     * Same steps as saveLoginSession, except the login name and analytics id come from
     * loginInfo.username and no password is stored. callback is called without a null check.
     */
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

    /**
     * Routes the throwable through mapError so the UI gets a code and a localized message. A null
     * callback drops the error.
     */
    public static void notifyLoginError(LoginCallback callback, Throwable error) {
        if (callback != null) {
            callback.onError(mapError(error));
        }
    }

    /**
     * Unlike notifyLoginError, callback must be non-null here.
     */
    public static void notifyDirectLinkError(LoginCallback callback, Throwable error) {
        callback.onError(mapError(error));
    }

    public static Observable<User> updateCompany(String userId, Company company) {
        return applySchedulers(apiService.updateCompany(userId, company));
    }

    public static Observable<User> updateContacts(String userId, Contacts contacts) {
        return applySchedulers(apiService.updateContactInfo(userId, contacts));
    }

    /**
     * Adds observeOn(main thread) after unwrapping, so subscribers can touch views directly. The
     * other plain wrappers here leave the delivery thread to the caller.
     */
    public static Observable<User> getUser(String userId) {
        return applySchedulers(apiService.getUser(userId)).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<ProductBrand>> getEyewearBrands(String authTokenToken, boolean state) {
        return applySchedulers(apiService.getEyewearBrands(authTokenToken, state));
    }

    /**
     * Takes an Object so it fits the doOnNext consumer in deleteAuthToken; clearing the session
     * does not depend on that value.
     */
    public static void clearUserData(Object object) {
        UserSession.clearSession();
    }

    // ORDERS

    public static Observable<AIOrderPriceMandayBean> getAuditDraftPrice(String orderId, String token, int lang) {
        // Like every applySchedulers wrapper, emits the unwrapped content, or an ApiException
        // carrying the server message when content is null.
        return applySchedulers(apiService.getAuditDraftPrice(orderId, token, lang));
    }

    public static Observable<ReportFeedback> getReportFeedback(String token, String filters) {
        return applySchedulers(apiService.getReportFeedback(token, filters));
    }

    public static Observable<OrderAuditDetailResponse> getPreviousAuditDraft(String userId, String userToken, String orderId) {
        // orderId is lowercased before the call. A null orderId throws NullPointerException as
        // soon as this method runs, before any subscription.
        return applySchedulers(apiService.getPreviousAuditDraft(userId, userToken, orderId.toLowerCase()));
    }

    public static Observable<OrderInspectionDetailResponse> getPreviousInspectionDraft(String userId, String userToken, String status) {
        // status is lowercased the same way, with the same null rule.
        return applySchedulers(apiService.getPreviousInspectionDraft(userId, userToken, status.toLowerCase()));
    }

    public static Observable<OrderInspectionDetailResponse2> getPsiOrder(String userId, String orderId) {
        return applySchedulers(apiService.getPsiOrder(userId, orderId));
    }

    public static Observable<AlipayPayment> getAlipayPayment(String userId, String token, String orderId) {
        // The fixed "mobile" argument is sent with every request.
        return applySchedulers(apiService.getAlipayPayment(userId, token, "mobile", orderId));
    }

    public static Observable<Response> markAuditReportRead(String userId, String authTokenToken) {
        // Returns the raw envelope without unwrapping, so a null content is not turned into an
        // error here.
        return apiService.markAuditReportRead(userId, authTokenToken).subscribeOn(Schedulers.io());
    }

    public static Observable<Page<AIPayment>> getPayments(String userId, boolean status) {
        // Passes the fixed values 200, 1, "desc" and "serviceDate". The Page arrives as is, with
        // no envelope check.
        return apiService.getPayments(userId, status, 200, 1, "desc", "serviceDate").subscribeOn(Schedulers.io());
    }

    public static Observable<Response> markLTReportRead(String authTokenUserId, String authTokenToken) {
        return apiService.markLTReportRead(authTokenUserId, authTokenToken).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> updateSupplierForOrder(String userId, String token, AISupplierDetailBean body) {
        return applySchedulers(apiService.updateSupplier(userId, token, body));
    }

    public static Observable<DeleteResponse> beginAuditOrderEditing(String userId, String token, Date date) {
        // Runs three requests in sequence. First the raw order body is fetched; then
        // updateActualDateJson rewrites its actual inspection date and posts it as the audit
        // draft; then markAuditDraftSaved follows. A failure at any step ends the stream with that
        // error.
        return apiService.beginAuditOrderEditing(userId, token)
                .flatMap(response -> updateActualDateJson(date, userId, token, (ResponseBody) response))
                .subscribeOn(Schedulers.io());
    }

    public static Observable<DeleteResponse> beginInspectionOrderEditing(String userId, String token, Date date) {
        // Same three-step chain for inspection orders, through updateExpectedDateJson, which can
        // also move the ship date.
        return apiService.beginInspectionOrderEditing(userId, token)
                .flatMap(response -> updateExpectedDateJson(date, userId, token, (ResponseBody) response))
                .subscribeOn(Schedulers.io());
    }

    public static Observable<List<FileInfo>> attachFilesToDraft(String userId, List itemList, String token) {
        // Joins the items with semicolons, e.g. ["a.pdf", "b.pdf"] becomes "a.pdf;b.pdf"; an empty
        // list sends an empty string. getListContent then casts the envelope content to the file
        // list.
        String items = TextUtils.join(";", itemList);
        return apiService.copyFiles(userId, items, token)
                .<List<FileInfo>>map(WebServiceApi::getListContent)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<Page<LTOrder>> getLTOrders(String userId, String token, String filter) {
        // toAuditPage turns a null envelope into an empty page, so subscribers receive a page
        // rather than an error.
        return apiService.getLTOrders(userId, 100, 1, token, filter)
                .subscribeOn(Schedulers.io())
                .flatMap(WebServiceApi::toAuditPage);
    }

    public static Observable<Object> createInspectionOrder(String userId, String reportId) {
        return applySchedulers(apiService.createInspectionOrder(userId, reportId));
    }

    public static Observable<ReportPreview> getLatestInspectionReport(String userId, String token) {
        // Passes 1 and 1, newest inspectionDate first, and toInspectionPreview keeps only the
        // first item. When no report exists, the stream completes without emitting.
        return apiService.getInspectionReports(userId, 1, 1, "desc", "inspectionDate", token)
                .subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toInspectionPreview);
    }

    public static Observable<Page> getInspectionReports(String userId) {
        // Sends a null token. toOrderPage supplies an empty page when the envelope is null.
        return apiService.getInspectionReports(userId, 1, 100, "desc", "inspectionDate", null)
                .subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toOrderPage);
    }

    public static Observable<Page<Order>> getPsiOrders(String userId, String token) {
        // Sorted by bookingDate, newest first; toProductPage applies the same null-envelope rule.
        return apiService.getPsiOrders(userId, 1, 100, token, "desc", "bookingDate").subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toProductPage);
    }

    public static Observable<ReportPreview> getAuditReports(String userId, String token) {
        // Same one-item pattern as getLatestInspectionReport, sorted by AUDIT_DATE. No reports
        // means the stream completes without an item.
        return apiService.getAuditReports(userId, 1, 1, "desc", "AUDIT_DATE", token)
                .subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toAuditPreview);
    }

    public static Observable<DeleteResponse> cancelOrder(String userId, String orderId, String reason, String token) {
        // reason fills both the second and the fourth constructor slots of the cancel bean.
        AICancelOrderBean body = new AICancelOrderBean(orderId, reason, token, reason, userId);
        return apiService.cancelLTOrder(orderId, body).subscribeOn(Schedulers.io());
    }

    public static Observable<Page> getAllAuditReports(String userId) {
        // Same query as getAuditReports but with 1 and 100 and a null token, and the whole page is
        // passed on through toFactoryPage.
        return apiService.getAuditReports(userId, 1, 100, "desc", "AUDIT_DATE", null)
                .subscribeOn(Schedulers.io())
                .flatMap(WebServiceApi::toFactoryPage);
    }

    public static Observable<Response> submitFeedback(String orderId, String token, FeedbackRequest request) {
        // Sends the FeedbackRequest to the audit-report feedback endpoint keyed by orderId.
        // submitFeedbackForm sends the same shape to the report feedback endpoint keyed by
        // feedbackId.
        return apiService.submitAuditReportFeedback(orderId, token, request).subscribeOn(Schedulers.io());
    }

    public static Observable<Response> submitFeedbackForm(String feedbackId, String token, FeedbackRequest request) {
        return apiService.submitReportFeedback(feedbackId, token, request).subscribeOn(Schedulers.io());
    }

    // NPS

    public static Observable<Boolean> submitNpsSurvey(String userId, NPSSurveyRequest npsSurvey) {
        return applySchedulers(apiService.submitNpsSurvey(userId, npsSurvey));
    }

    public static Observable<Response> undoLtReport(String orderId, String reportId, String token, UndoLTReportPayload body) {
        return apiService.undoLTReportStatus(orderId, reportId, token, body).subscribeOn(Schedulers.io());
    }

    // ORDERS FOR SUPPLIERS

    public static Observable<ApprovalCertificateBean> getApprovalCertificate(String userId, String token, String orderId) {
        // Parsed through apiService's Gson, so the registered ApprovalCertificateJsonAdapter
        // builds the bean. It is emitted directly, not taken out of an envelope.
        return apiService.getApprovalCertificate(userId, token, orderId).subscribeOn(Schedulers.io());
    }

    // LAB TEST

    public static Observable<Response> saveLtCertificate(String userId, String certificateId, boolean value, AILtCertificateBean body) {
        return apiService.updateLTReport(userId, certificateId, value, body).subscribeOn(Schedulers.io());
    }

    public static Observable<AILtCertificateBean> getLtCertificate(String userId, String certificateId) {
        // toLtCertificate applies the envelope rule to ResponseLT: a null content becomes an
        // ApiException.
        return apiService.getLTCertificate(userId, certificateId).subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toLtCertificate);
    }

    public static Observable<List<AIAuditGuideline>> getAuditGuidelines() {
        return applySchedulers(apiService.getAuditGuidelines(true));
    }

    public static Observable<DeleteResponse> createTestOrder(CreateTestRequestOrder order) {
        return apiService.confirmLTBookingOrder(order).subscribeOn(Schedulers.io());
    }

    // DRAFT

    public static Observable<Object> saveAuditDraft(String userId, OrderAuditDetailResponse draftBody) {
        // draftBody.draft must be non-null, because its draftId selects the draft to update.
        return applySchedulers(apiService.updateAuditDraft(userId, draftBody.draft.draftId, draftBody));
    }

    public static Observable<Object> saveInspectionDraft(String userId, OrderInspectionDetailResponse draftBody) {
        return applySchedulers(apiService.updateInspectionDraft(userId, draftBody.draft.draftId, draftBody));
    }

    public static Observable<String> getTableauTrustedTicket() {
        return applySchedulers(apiService.getTableauTrustedTicket());
    }

    public static ObservableSource markInspectionDraftSaved(String userId, String orderId, String id, Response response) {
        // Returns the request unwrapped so it can be the second step inside
        // updateInspectionDraftWithPayload's flatMap. No scheduler is set here, so it runs on
        // whatever thread the upstream emits on.
        return apiService.markInspectionDraftSaved(userId, orderId, id);
    }

    public static ObservableSource markAuditDraftSaved(String userId, String orderId, String id, Object response) {
        return apiService.markAuditDraftSaved(userId, orderId, id);
    }

    public static Observable<Object> saveLabTestDraft(String userId, AILabTestDraft draft) {
        // draft.id selects the order being updated.
        return applySchedulers(apiService.updateLTOrder(userId, draft.id, draft));
    }

    public static Observable<Page> getLTReports(String filter) {
        // Passes 1 and 50; toDraftPage turns a null envelope into an empty page.
        return apiService.getLTReports(filter, 1, 50).subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toDraftPage);
    }

    public static Observable<Object> createAuditOrder(String orderId, String id) {
        return applySchedulers(apiService.createAuditOrder(orderId, id));
    }

    public static Observable<AIOrderPriceMandayBean> getInspectionDraftPrice(String userId, String orderId, String id) {
        return applySchedulers(apiService.getInspectionDraftPrice(userId, orderId, id));
    }

    public static Observable<OrderAuditDetailResponse> getAuditOrder(String filter, String token) {
        return applySchedulers(apiService.getAuditOrder(filter, token));
    }

    public static Observable<DeleteResponse> updateAuditDraftWithPayload(String token, String reportId, String draftId, RequestBody filePart) {
        // Once the draft post unwraps successfully, the saved marker is issued with token,
        // reportId and draftId in the userId, orderId and id positions of markAuditDraftSaved. The
        // stream emits that second response.
        return applySchedulers(apiService.updateAuditDraftWithPayload(token, draftId, filePart))
                .flatMap(response -> {
                    return markAuditDraftSaved(token, reportId, draftId, response);
                });
    }

    public static Observable<DeleteResponse> updateInspectionDraftWithPayload(String userId, String token, String draftId, RequestBody filePart) {
        // Unlike the audit variant, the draft post is neither unwrapped nor given a scheduler
        // here, so an envelope with null content still moves on to the saved marker. token is
        // forwarded in the orderId position of markInspectionDraftSaved.
        return apiService.updateInspectionDraftWithPayload(userId, draftId, filePart)
                .flatMap(response -> {
                    return markInspectionDraftSaved(userId, token, draftId, (Response) response);
                });
    }

    // PRODUCT

    public static Observable<List<AISupplier>> getSuppliers(String userId) {
        return applySchedulers(apiService.getSuppliers(userId));
    }

    public static Observable<List<AIAuditGuideline>> getConstantMapping(String userId) {
        return applySchedulers(apiService.getConstantMapping(userId));
    }

    public static Observable<List<AILTProgram>> getLTPrograms(String userId) {
        return applySchedulers(apiService.getLTPrograms(userId));
    }

    public static Observable<OrderAuditDetailResponse> createAuditDraft(String userId, String productName) {
        // productName is lowercased; a null value throws before the request is built.
        return applySchedulers(apiService.createAuditDraft(userId, productName.toLowerCase()));
    }

    public static Observable<OrderInspectionDetailResponse> getInspectionDraft(String userId, String productCode) {
        return applySchedulers(apiService.getInspectionDraft(userId, productCode.toLowerCase()));
    }

    public static Observable<Object> deleteAuthToken(String userId) {
        // clearUserData runs only when the delete call yields non-null content. An ApiException or
        // network error leaves the local session in place.
        return applySchedulers(apiService.deleteAuthToken(userId)).doOnNext(WebServiceApi::clearUserData).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> deleteSupplier(String userId, String filter) {
        return applySchedulers(apiService.deleteSupplier(userId, filter));
    }

    public static Observable<DeleteResponse> createInquiryOrder(CreateInquiryOrderRequest createInquiryOrderRequest) {
        return apiService.createLTInquiryOrder(createInquiryOrderRequest).subscribeOn(Schedulers.io());
    }

    // SUPPLIER


    public static Observable<AILabTestDraft> getLTOrderDraft(String token) {
        return applySchedulers(apiService.getLTOrderDraft(token));
    }

    public static Observable<OrderLTDetailResponse> getLTOrder(String userId, String filter) {
        return applySchedulers(apiService.getLTOrder(userId, filter));
    }

    public static Observable<List<Category>> getProductCategories() {
        // sortCategories sorts the list in place, putting the category named exactly "Other" last.
        return applySchedulers(apiService.getProductCategories()).map(list -> sortCategories((List) list));
    }

    public static Observable<List<FileInfo>> getFilesBySource(String userId, String token, String code) {
        return apiService.getFilesBySource(userId, token, code).subscribeOn(Schedulers.io());
    }

    public static Observable<AISupplierDetailBean> createSupplier(String token, AISupplierDetailBean supplier) {
        return applySchedulers(apiService.createSupplier(token, supplier));
    }

    // FACTORY

    public static Observable<Page<LTReport>> getLTReportHistory(String userId, String filter) {
        return applySchedulers(apiService.getLTReportHistory(userId, filter));
    }

    public static Observable<List<FileInfo>> getInspectionReportPdfInfo(String userId, String filter) {
        return applySchedulers(apiService.getInspectionReportPdfInfo(userId, filter));
    }

    public static Observable<Boolean> registerDeviceId(String userId, String filter) {
        return applySchedulers(apiService.registerDeviceId(userId, filter));
    }

    public static Observable<Response> markReportRead(String userId, String filter) {
        return apiService.markReportRead(userId, filter).subscribeOn(Schedulers.io());
    }

    public static Observable<List<Workbook>> getTableauWorkbooks(String userId, String filter) {
        return applySchedulers(apiService.getTableauWorkbooks(userId, filter));
    }

    public static Observable<DeleteResponse> markReportUndone(String userId, String filter) {
        return apiService.markReportUndone(userId, filter).subscribeOn(Schedulers.io());
    }

    public static Observable<AISupplierDetailBean> getSupplier(String userId, String filter) {
        return applySchedulers(apiService.getSupplier(userId, filter));
    }

    public static Observable<Boolean> requestAccountDeletion(String userId, String filter) {
        return applySchedulers(apiService.requestAccountDeletion(userId, filter));
    }

    public static Observable<List<PaypalBean>> getPaymentItems(String userId, String filter, String string) {
        return applySchedulers(apiService.getPaypalPayments(userId, filter, string));
    }

    public static Observable<DeleteResponse> cancelAuditOrder(String userId, String filter, String string) {
        return apiService.deleteAuditOrder(userId, filter, string).subscribeOn(Schedulers.io());
    }

    public static Observable<List<FileInfo>> getAuditReportPdfInfo(String userId, String filter) {
        return applySchedulers(apiService.getAuditReportPdfInfo(userId, filter));
    }

    public static Observable<DeleteResponse> deleteFile(String userId, String filter) {
        return apiService.deleteFile(userId, filter).subscribeOn(Schedulers.io());
    }

    public static Observable<Page<AuditOrder>> getAuditOrders(String userId, String userToken) {
        return apiService.getAuditOrders(userId, 100, 1, userToken, "desc", "bookingDate").subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toSupplierPage);
    }

    // PRODUCT TREE

    public static Observable<List<ProductCategory>> getProductTree() {
        // buildProductTree links the response's flat lists into nested, sorted categories.
        return applySchedulers(apiService.getProductTree()).map(tree -> buildProductTree((ProductTree) tree));
    }

    public static Observable<DeleteResponse> cancelInspectionOrder(String userId, String filter, String string) {
        return apiService.deleteInspectionOrder(userId, filter, string).subscribeOn(Schedulers.io());
    }

    public static Observable<AILabTestDraft> cloneLTOrder(String userId, String token) {
        return applySchedulers(apiService.cloneLTOrder(userId, token));
    }

    public static Observable<List<City>> searchCities(String userId, String token) {
        // Always passes 50 as the third argument.
        return applySchedulers(apiService.searchCities(userId, token, 50));
    }

    public static Observable<List<FileInfo>> getPreOrderFiles(String token, String reportId) {
        // The envelope content is a map whose values are file lists; flattenMapContent joins them
        // into one list.
        return apiService.getOrderFiles(token, reportId).<List<FileInfo>>map(WebServiceApi::flattenMapContent).subscribeOn(Schedulers.io());
    }

    public static Observable<Object> resetPassword(String email) {
        // Only the email is set on the request body.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.email = email;
        return applySchedulers(apiService.resetPassword(request));
    }

    public static Observable<AILabTestDraft> getCommonDraft(String userId, int lang) {
        // The LT service short name fills both service arguments.
        String service = ServiceType.LT.shortName;
        return applySchedulers(apiService.getCommonDraft(userId, lang, service, service));
    }

    public static Observable<File> downloadFile(String fileUrl, String filePath, File file) {
        // Reads the stored token synchronously, before the observable is built. The token string
        // must hold at least 50 characters; otherwise substring gets a negative start and throws
        // StringIndexOutOfBoundsException.
        Context context = AiApplication.getAppContext();
        Token token = UserSession.getInstance().getToken(context);
        String tokenKey = token.id;
        String tokenId = token.token;
        // only the last 50 characters of the token are sent
        tokenId = tokenId.substring(tokenId.length() - 50);
        // The body is written to file on the computation scheduler set below, and the stream emits
        // that same File once writing ends.
        return downloadService.downloadFile(fileUrl, filePath, tokenKey, tokenId).flatMap(response -> {
            return saveToFile(file, (ResponseBody) response);
        }).subscribeOn(Schedulers.computation());
    }

    public static Observable<FileInfo> uploadImage(String authTokenUserId, String orderId, String authTokenToken, String imagePath) {
        // If imagePath is empty or the file does not exist, the map stays empty and the upload
        // request is still sent, with no parts.
        Map<String, RequestBody> files = new HashMap<>();
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                // The part key embeds the file name after the part name, e.g. photo.jpg gives the
                // key file"; filename="photo.jpg. This puts a filename next to the part name
                // wherever the key is placed into the part header.
                files.put(String.format(Locale.getDefault(), "%s\"; filename=\"%s",
                        "file", imageFile.getName()), RequestBody.create(MediaType.parse("image/*"), imageFile));
            }
        }
        return uploadService.uploadFiles(authTokenUserId, authTokenToken, orderId, files).subscribeOn(Schedulers.io());
    }

    public static Observable<FileInfo> uploadMultipart(String authTokenUserId, String orderId, String authTokenToken, RequestBody filePart, String fileName) {
        Map<String, RequestBody> files = new HashMap<>();
        try {
            // The name is URL-encoded first, e.g. "my report.pdf" becomes "my+report.pdf", so
            // spaces and quotes do not end up raw inside the embedded filename.
            files.put(String.format(Locale.getDefault(), "%s\"; filename=\"%s",
                    "file", URLEncoder.encode(fileName, "utf-8")), filePart);
            return uploadService.uploadFiles(authTokenUserId, authTokenToken, orderId, files).subscribeOn(Schedulers.io());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when utf-8 encoding is unsupported; the caller then gets a stream that
        // completes without emitting.
        return Observable.empty();
    }

    public static String buildFileUrl(Context context, String filePath) {
        // Joins the base URL, "/user/", the session user id, "/file/" and filePath, e.g. user 42
        // and a.pdf give <base>/user/42/file/a.pdf. filePath is appended as is, without encoding.
        String userId = UserSession.getInstance().getToken(context).userId;
        return WebServiceApi.getBaseUrl(context) + "/user/" + userId + "/file/" + filePath;
    }

    /**
     * Writes the response body into the given file.
     */
    public static ObservableSource saveToFile(File file, ResponseBody response) throws IOException {
        // Copies the body in 4 KB chunks until read returns -1, then flushes. An IOException
        // propagates to the calling flatMap, which turns it into an error item.
        InputStream in = response.byteStream();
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
        return Observable.just(file);
    }

    public static ErrorInfo mapError(Throwable error) {
        // code is set only for an HTTP RetrofitException; every other case keeps -1. message stays
        // null when the application context is null, for RetrofitException kinds other than
        // NETWORK and HTTP, and for other throwable types.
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
                    // Example: an HTTP 404 whose error body parses to a Response with message "Not
                    // found" yields code 404 and that message. If reading the body throws
                    // IOException, the exception's own message is used instead.
                    code = retrofitError.getResponse().code();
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

    public static ObservableSource toOrderPage(Response response) {
        // A null envelope becomes an empty page with a non-null item list. Otherwise the content
        // is cast to a page and passed on unchecked.
        if (response == null) {
            Page<InspectionReport> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page<InspectionReport>) response.content);
    }

    public static ObservableSource toInspectionPreview(Response response) {
        // A missing envelope, content or item list, or an empty list, gives an empty stream.
        // Otherwise only the first item is converted, matching the single-item request in
        // getLatestInspectionReport.
        if (response == null || response.content == null || ((Page<InspectionReport>) response.content).pageItems == null || ((Page<InspectionReport>) response.content).pageItems.size() <= 0)
            return Observable.empty();
        return Observable.just(((Page<InspectionReport>) response.content).pageItems.get(0).toReportPreview());
    }

    public static ObservableSource toAuditPreview(Response response) {
        // Same guard and first-item rule, applied to audit pages.
        if (response == null || response.content == null || ((Page<AuditReport>) response.content).pageItems == null || ((Page<AuditReport>) response.content).pageItems.size() <= 0)
            return Observable.empty();
        return Observable.just(((Page<AuditReport>) response.content).pageItems.get(0).toReportPreview());
    }

    public static ObservableSource parseStatusText(ResponseBody response) {
        // Strips every double quote, removes the first match of "Status invalid." and trims. For
        // example, a quoted body reading Status invalid. Missing date yields Missing date.
        // replaceFirst takes a regex, so its dot matches any character. A failure reading the body
        // becomes an error item.
        try {
            return Observable.just(response.string()
                    .replaceAll("\"", "")
                    .replaceFirst("Status invalid.", "")
                    .trim());
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    public static <T> ObservableSource<T> mapResponseContent(Observable<Response<T>> call) {
        // After subscribing the call on IO, toEntityResult turns each envelope into its content or
        // an error.
        return call.subscribeOn(Schedulers.io()).flatMap(WebServiceApi::toEntityResult);
    }

    public static <T> Observable<T> toEntityResult(Response<T> response) {
        // A null content counts as failure whatever the HTTP status, and the envelope's message
        // becomes the ApiException message, which mapError later shows as is.
        if (response.content == null) {
            return Observable.error(new ApiException(response.message));
        }
        return Observable.just(response.content);
    }

    public static <T> Observable<T> applySchedulers(Observable<Response<T>> call) {
        // Both this subscribeOn and the one inside mapResponseContent name IO; the one nearest the
        // source decides, so the call runs on IO either way. Results arrive on IO unless the
        // caller adds observeOn.
        return call.subscribeOn(Schedulers.io())
                .compose(WebServiceApi.<T>createResponseTransformer());
    }

    public static Observable<IPCountryResponse> getIpCountry() {
        return applySchedulers(apiService.isFromChina());
    }

    public static Observable<List<Category>> getIndustries() {
        return applySchedulers(apiService.getIndustries());
    }

    public static Observable<Object> submitAppFeedback(String userId, FeedbackRequest request) {
        return applySchedulers(apiService.submitAppFeedback(userId, request));
    }

    /**
     * The countries with their calling codes.
     */
    public static Observable<List<Country>> getCountries() {
        return applySchedulers(apiService.getCountries());
    }

    /**
     * Attaches the families to their categories and the types to their families, then sorts them.
     */
    public static List buildProductTree(ProductTree tree) {
        // categories is a new list, but the category and family objects are the ones in tree and
        // gain children in place, so a second run on the same tree would add each family and type
        // again. Every family is matched against every category by id, and every type against
        // every family. Example: categories A and B, family F with categoryId B, and type T with
        // familyId F put F under B and T under F, while A keeps an empty family list.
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
            // Types named like the fallback entry, ignoring case, sort after all the others.
            Collections.sort(family.types, (o1, o2) -> compareTypesWithPriority("I can not find a relevant product type", o1, o2));
        }
        // Only a category named exactly "Other" (case-sensitive) goes last; the rest sort by
        // lowercased name.
        Collections.sort(categories, (cat1, cat2) -> compareProductCategories("Other", cat1, cat2));

        return categories;
    }

    public static int compareProductCategories(String categoryOthers, ProductCategory cat1, ProductCategory cat2) {
        // Example: Toys, Other, apparel sort to apparel, Toys, Other.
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
        // Unlike compareProductCategories, the priority name is matched ignoring case.
        if (defaultType.equalsIgnoreCase(t1.name)) {
            return 1;
        }
        if (defaultType.equalsIgnoreCase(t2.name)) {
            return -1;
        }
        return t1.name.toLowerCase().compareTo(t2.name.toLowerCase());
    }

    public static Observable<List<ProductType>> getProductTypeList() {
        // Extracts the response's data list, then sortProductTypes reorders that list in place.
        return applySchedulers(apiService.getProductTypes())
                .map(response -> getProductTypes((ProductTypeResponse) response))
                .map(list -> sortProductTypes((List) list));
    }

    public static List getProductTypes(ProductTypeResponse response) {
        return response.data;
    }

    public static List sortProductTypes(List typeList) {
        // Sort
        Collections.sort(typeList, (o1, o2) -> compareTypesByName((ProductType) o1, (ProductType) o2));

        // Sort others cat
        ArrayList<ProductType> others = new ArrayList<ProductType>();
        // After the alphabetical sort, matching entries are collected, removed and re-added at the
        // end in their sorted order, e.g. [Bag, fallback entry, Cup] becomes [Bag, Cup, fallback
        // entry]. The returned list is the same instance that came in.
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

    public static Observable<ResponseBody> getReport(ServiceType type, String authTokenToken, String userId) {
        // Returns the raw order body, with no unwrapping and no scheduler. Service types that are
        // neither inspection nor audit yield an empty stream.
        if (type.isInspection()) {
            return apiService.beginInspectionOrderEditing(userId, authTokenToken);
        } else if (type.isAudit()) {
            return apiService.beginAuditOrderEditing(userId, authTokenToken);
        }
        return Observable.empty();
    }

    public static Observable<ReportPreview> getReportsByType(String userId, String token, ServiceType serviceType) {
        // Dispatches to the latest-single-report queries; other service types complete without
        // emitting.
        if (serviceType.isInspection()) {
            return getLatestInspectionReport(userId, token);
        } else if (serviceType.isAudit()) {
            return getAuditReports(userId, token);
        }
        return Observable.empty();
    }

    public static Observable<String> submitApprovalCertificate(String userId, ApprovalCertificateBean approvalCertificate) {
        // The emitted value is the status text that parseStatusText pulls from the raw body.
        return apiService.saveApprovalCertificate(userId, approvalCertificate).flatMap(WebServiceApi::parseStatusText).subscribeOn(Schedulers.io());
    }

    // RESPONSE MAPPING

    public static List getListContent(Response response) {
        // A null envelope gives an empty list; otherwise content is cast to List without checks.
        if (response != null) {
            return (List) response.content;
        }
        return new ArrayList();
    }

    public static List flattenMapContent(Response response) {
        // Values are concatenated in the map's iteration order, e.g. {a: [f1], b: [f2, f3]} gives
        // three files. A null envelope or content gives an empty list.
        if (response == null || response.content == null) {
            return new ArrayList();
        }
        List flatList = new ArrayList();
        for (Object list : ((Map) response.content).values()) {
            flatList.addAll((List) list);
        }
        return flatList;
    }

    public static ObservableSource updateActualDateJson(Date expectedDate, String authTokenUserId, String authTokenToken, ResponseBody deleteResponse) {
        try {
            // Reads the body's "content" object. A missing key or an unparsable body throws
            // JSONException, and reading the body can throw IOException; both come back as an
            // error stream.
            JSONObject jsonPayLoad = new JSONObject(deleteResponse.string()).getJSONObject("content");
            // The pattern ends in a fixed 00:00:00 time, so only the calendar day of expectedDate
            // is sent.
            String newActionDateJSON = DateFormats.format(expectedDate, "yyyy-MM-dd'T'00:00:00");
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDate", newActionDateJSON);
            // This Unix timestamp is in seconds: a getTime() of 86,400,000 ms becomes 86400.
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDateUnixTimestamp", expectedDate.getTime() / 1000L);
            RequestBody updatedJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonPayLoad.toString());
            // The draft id comes from the body's "draft" object. The edited content is posted as
            // the draft and then followed by the saved marker.
            return updateAuditDraftWithPayload(authTokenUserId, authTokenToken, jsonPayLoad.getJSONObject("draft").getString("draftId"), updatedJsonBody);
        } catch (JSONException | IOException e) {
            return Observable.error(e);
        }
    }

    public static ObservableSource updateExpectedDateJson(Date expectedDate, String authTokenUserId, String authTokenToken, ResponseBody deleteResponse) {
        try {
            JSONObject jsonPayLoad = new JSONObject(deleteResponse.string()).getJSONObject("content");
            String newActionDateJSON = DateFormats.format(expectedDate, "yyyy-MM-dd'T'00:00:00");
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedInspectionDate", newActionDateJSON);
            // Both timestamps here stay in milliseconds, unlike the seconds written by
            // updateActualDateJson.
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedInspectionDateUnixTimestamp", expectedDate.getTime());
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDate", newActionDateJSON);
            jsonPayLoad.getJSONObject("orderGeneralInfo").put("actualInspectionDateUnixTimestamp", expectedDate.getTime());

            // move the ship date forward when it falls before the new inspection date
            Date oldShipDate = DateFormats.parse(jsonPayLoad.getJSONObject("orderGeneralInfo").getString("expectedShipDate"), "dd-MMM-yyyy");
            // The old ship date is parsed as dd-MMM-yyyy; if parsing yields null, the ship date is
            // left unchanged. An equal date is not moved, because before() is strict. A missing
            // expectedShipDate key throws JSONException, which is caught below.
            if (oldShipDate != null && oldShipDate.before(expectedDate)) {
                jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedShipDate", newActionDateJSON);
                jsonPayLoad.getJSONObject("orderGeneralInfo").put("expectedShipDateUnixTimestamp", expectedDate.getTime());
            }
            RequestBody updatedJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonPayLoad.toString());
            // Posts the edited content, then marks the inspection draft saved.
            return updateInspectionDraftWithPayload(authTokenUserId, authTokenToken, jsonPayLoad.getJSONObject("draft").getString("draftId"), updatedJsonBody);
        } catch (JSONException e) {
            return Observable.error(e);
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    public static ObservableSource toSupplierPage(Response response) {
        // Same null-envelope-to-empty-page rule as toOrderPage. These page helpers differ only in
        // the page's declared item type.
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page) response.content);
    }

    public static ObservableSource toFactoryPage(Response response) {
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page) response.content);
    }

    public static ObservableSource toAuditPage(Response response) {
        if (response == null) {
            Page<AuditReport> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page<AuditReport>) response.content);
    }

    public static ObservableSource toProductPage(Response response) {
        if (response == null) {
            Page myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page) response.content);
    }

    public static ObservableSource toDraftPage(Response response) {
        if (response == null) {
            Page<Object> myPage = new Page<>();
            myPage.pageItems = new ArrayList<>();
            return Observable.just(myPage);
        } else
            return Observable.just((Page<Object>) response.content);
    }

    public static ObservableSource toLtCertificate(ResponseLT response) {
        // response must be non-null; a present content is cast to AILtCertificateBean.
        if (response.content == null) {
            return Observable.error(new ApiException(response.message));
        }
        return Observable.just((AILtCertificateBean) response.content);
    }

    // HELPERS

    public static int compareCategories(String allOthers, Category first, Category second) {
        // A case-sensitive match on allOthers pushes that category last; the rest compare by
        // lowercased name.
        if (allOthers.equals(first.name)) {
            return 1;
        }
        if (allOthers.equals(second.name)) {
            return -1;
        }
        return first.name.toLowerCase().compareTo(second.name.toLowerCase());
    }

    public static List sortCategories(List myCategories) {
        // Sorts in place and returns the same list.
        Collections.sort(myCategories, (cat1, cat2) -> compareCategories("Other", (Category) cat1, (Category) cat2));
        return myCategories;
    }

    /**
     * Receiver for both login flows. onSuccess gets the user after session data is stored; onError
     * gets the ErrorInfo built by mapError.
     */
    public interface LoginCallback {
        void onSuccess(User user);

        void onError(ErrorInfo error);
    }
}
