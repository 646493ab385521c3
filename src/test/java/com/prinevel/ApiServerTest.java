/*
 * Each test logs in through AppDriver against the server that startServer sets up once for the
 * class. It then calls WebServiceApi methods directly and blocks on each call's first emission.
 * The tests share that server's data, which is why addedSupplierIsListed compares counts before
 * and after the call rather than expecting fixed numbers.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinevel.v2.model.supplier.AISupplier;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.webservices.RetrofitException;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.List;

import unnamed.ErrorInfo;
import unnamed.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The replacement API server in stubs/, through the app's own WebServiceApi. */
@RunWith(AppTestRunner.class)
public class ApiServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // AppDriver.server recognises its caller class, so this class gets its own freshly seeded
        // server and the app's base URL points at it.
        AppDriver.server();
    }

    @Test
    public void seededAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        // A refused login answers an ErrorInfo instead of a User.
        Object refused = AppDriver.login("wrong");
        assertTrue(refused instanceof ErrorInfo);
        assertEquals(401, ((ErrorInfo) refused).code);
        // The right password still works after a refusal.
        AppDriver.login();
        assertNotNull(UserSession.getInstance().getToken(RuntimeEnvironment.getApplication()).token);
    }

    @Test
    public void callWithEndedTokenIsRefused() throws Exception {
        AppDriver.login();
        Token token = UserSession.getInstance().getToken(RuntimeEnvironment.getApplication());
        WebServiceApi.deleteAuthToken("device-1").blockingFirst();
        // The token is saved again so the next call sends the ended token whatever the delete did
        // locally; only the server can refuse it.
        UserSession.getInstance().saveToken(RuntimeEnvironment.getApplication(), token);
        try {
            WebServiceApi.getSuppliers(token.userId).blockingFirst();
            // AssertionError is not a RetrofitException, so the catch below cannot swallow this
            // failure.
            throw new AssertionError("an ended token was accepted");
        } catch (RetrofitException e) {
            assertEquals(401, e.getResponse().code());
        }
    }

    @Test
    public void addedSupplierIsListed() throws Exception {
        AppDriver.login();
        String userId = UserSession.getInstance().getToken(RuntimeEnvironment.getApplication()).userId;
        List<AISupplier> before = WebServiceApi.getSuppliers(userId).blockingFirst();
        assertTrue(before.size() > 0);
        AISupplierDetailBean supplier = new AISupplierDetailBean();
        supplier.entityName = "Harbour Plastics Co";
        supplier.country = "10000001";
        supplier.city = "CT11";
        supplier.address = "5 Harbour Road";
        WebServiceApi.createSupplier(userId, supplier).blockingFirst();
        List<AISupplier> after = WebServiceApi.getSuppliers(userId).blockingFirst();
        // Exactly one more supplier: the created one, with no duplicate.
        assertEquals(before.size() + 1, after.size());
        assertTrue(after.stream().anyMatch(s -> "Harbour Plastics Co".equals(s.name)));
    }
}
