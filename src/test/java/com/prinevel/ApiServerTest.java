package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinevel.v2.model.supplier.AISupplier;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.RetrofitException;
import com.prinevel.v2.webservices.WebServiceApi;

import java.time.Duration;
import java.util.List;

import apiserver.ApiServer;
import unnamed.AppUtility;
import unnamed.ErrorInfo;
import unnamed.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The replacement API server in stubs/, through the app's own WebServiceApi. */
@RunWith(AppTestRunner.class)
public class ApiServerTest {

    static final String LOGIN = "client@example.com";
    static final String PASSWORD = "Passw0rd!";

    private static ApiServer server;
    private User user;
    private ErrorInfo error;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("prinevel.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in as the login screen does (the MD5 of the password) and waits for the callback. */
    private void login(String password) throws InterruptedException {
        WebServiceApi.loginWithCredentials(LOGIN, AppUtility.md5(password), new WebServiceApi.LoginCallback() {
            @Override
            public void onSuccess(User loggedIn) {
                user = loggedIn;
            }

            @Override
            public void onError(ErrorInfo info) {
                error = info;
            }
        });
        for (int i = 0; i < 200 && user == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void seededAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        login("wrong");
        assertNull(user);
        assertNotNull(error);
        assertEquals(401, error.code);
        error = null;
        login(PASSWORD);
        assertNotNull(user);
        assertNotNull(UserSession.getInstance().getToken(RuntimeEnvironment.getApplication()).token);
    }

    @Test
    public void callWithEndedTokenIsRefused() throws Exception {
        login(PASSWORD);
        Token token = UserSession.getInstance().getToken(RuntimeEnvironment.getApplication());
        WebServiceApi.getProductTypeDetail("device-1").blockingFirst();
        UserSession.getInstance().saveToken(RuntimeEnvironment.getApplication(), token);
        try {
            WebServiceApi.getProductList(token.userId).blockingFirst();
            throw new AssertionError("an ended token was accepted");
        } catch (RetrofitException e) {
            assertEquals(401, e.getResponse().code());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addedSupplierIsListed() throws Exception {
        login(PASSWORD);
        String userId = UserSession.getInstance().getToken(RuntimeEnvironment.getApplication()).userId;
        List<AISupplier> before = (List<AISupplier>) WebServiceApi.getProductList(userId).blockingFirst();
        assertTrue(before.size() > 0);
        AISupplierDetailBean supplier = new AISupplierDetailBean();
        supplier.entityName = "Harbour Plastics Co";
        supplier.country = "10000001";
        supplier.city = "CT11";
        supplier.address = "5 Harbour Road";
        WebServiceApi.updateSupplier(userId, supplier).blockingFirst();
        List<AISupplier> after = (List<AISupplier>) WebServiceApi.getProductList(userId).blockingFirst();
        assertEquals(before.size() + 1, after.size());
        assertTrue(after.stream().anyMatch(s -> "Harbour Plastics Co".equals(s.name)));
    }
}
