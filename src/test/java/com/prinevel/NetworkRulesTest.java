package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinevel.v2.webservices.ApiException;
import com.prinevel.v2.webservices.RetrofitException;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Response;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The networking rules of WebServiceApi, against a local HTTP server that answers as told. */
@RunWith(AppTestRunner.class)
public class NetworkRulesTest {

    /**
     * Static so the handler lambda and the tests share them; every test sets status and reply
     * before making its call.
     */
    private static HttpServer server;
    private static String lastRequest;
    private static int status;
    private static String reply;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " lang=" + exchange.getRequestHeaders().getFirst("Accept-Language");
            // Content-Length is the UTF-8 byte count rather than the character count, so non-ASCII
            // replies arrive whole.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The API reads this property when it builds its services, as the closed-port test relies
        // on.
        System.setProperty("prinevel.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * An error the stream emits surfaces from blockingFirst as a RuntimeException, which is
     * returned for the caller to cast; fail throws, so the null return is never reached.
     */
    private static Throwable errorOf(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RuntimeException e) {
            return e;
        }
        fail("no error");
        return null;
    }

    @Test
    public void callReachesItsPathWithQueryAndHeaders() {
        status = 200;
        // An empty first page is enough for the call to complete.
        reply = "{\"message\":\"ok\",\"content\":{\"pageNo\":1,\"totalSize\":0,\"totalPageNum\":0,\"pageItems\":[]}}";
        WebServiceApi.getInspectionReports("u1").blockingFirst();
        assertTrue(lastRequest, lastRequest.startsWith("GET /user/u1/reports?page=1&page-size=100&sortType=desc&sortField=inspectionDate"));
        // A request sent without Accept-Language would be recorded ending in lang=null.
        assertTrue(lastRequest, !lastRequest.endsWith("lang=null"));
    }

    @Test
    public void nullContentBecomesApiExceptionWithServerMessage() {
        status = 200;
        // A 200 answer whose content is null must still fail, carrying the server's message.
        reply = "{\"message\":\"Not allowed here\",\"content\":null}";
        Throwable error = errorOf(WebServiceApi.getIpCountry());
        assertTrue(error instanceof ApiException);
        assertEquals("Not allowed here", error.getMessage());
    }

    @Test
    public void httpErrorBecomesRetrofitExceptionOfKindHttp() throws Exception {
        status = 500;
        reply = "{\"code\":500,\"message\":\"Server trouble\"}";
        RetrofitException error = (RetrofitException) errorOf(WebServiceApi.getIpCountry());
        assertEquals(RetrofitException.Kind.HTTP, error.getKind());
        assertEquals(500, error.getResponse().code());
        // The error body stays readable and parses with the same Response model.
        assertEquals("Server trouble", error.getErrorBodyAs(Response.class).message);
    }

    @Test
    public void refusedConnectionBecomesKindNetwork() throws Exception {
        int closedPort;
        // Opening and closing a ServerSocket on port 0 yields a port that is likely to have no
        // listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("prinevel.baseUrl", "http://127.0.0.1:" + closedPort);
        try {
            // The services are built again so that the new base URL takes effect.
            WebServiceApi.initApiServices(RuntimeEnvironment.getApplication());
            RetrofitException error = (RetrofitException) errorOf(WebServiceApi.getIpCountry());
            assertEquals(RetrofitException.Kind.NETWORK, error.getKind());
        } finally {
            // Restored in finally so later calls reach the local server even if this test fails.
            System.setProperty("prinevel.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }
}
