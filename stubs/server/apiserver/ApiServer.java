// Stands in for the company's API server (for this project's tests and start command): a small
// working replacement of the REST API that the app's PrineVelApi and FileService call, kept in
// memory and loaded from stubs/server/seed.json. This file holds the HTTP side: start and stop,
// the path matcher, the token check and the reply helpers.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement API server. {@code ApiServer.start(0)} starts it on a free port of 127.0.0.1;
 * {@link #baseUrl()} gives the address the app is pointed at.
 */
public final class ApiServer {
    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("apiserver.log");

    private ApiServer(int port, String seedJson) throws IOException {
        state = new State(JsonParser.parseString(seedJson).getAsJsonObject());
        Routes.register(this);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server with stubs/server/seed.json (or the file named by -Dapiserver.seed); port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, readSeed());
    }

    /** Starts the server with the given seed file. */
    public static ApiServer start(int port, Path seedFile) throws IOException {
        return new ApiServer(port, Files.readString(seedFile));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the server recorded of one kind: "nps", "deviceId", "deletionRequest", "passwordReset", "email", "ticket". */
    public List<JsonObject> records(String kind) {
        synchronized (state) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : state.records.getOrDefault(kind, new ArrayList<>())) out.add(o.deepCopy());
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private static String readSeed() throws IOException {
        String named = System.getProperty("apiserver.seed");
        for (String candidate : new String[]{named, "stubs/server/seed.json", "../stubs/server/seed.json"}) {
            if (candidate != null && Files.isRegularFile(Paths.get(candidate))) return Files.readString(Paths.get(candidate));
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found; run from the project folder or set -Dapiserver.seed");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ROUTING

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.open = open;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** A route that needs the token; a {U} segment must be the token's user or one of its sub-accounts. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A route that answers without a token. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(decode(s.replace("+", "%2B")));
        return out.toArray(new String[0]);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            r.headers = ex.getRequestHeaders();
            r.body = ex.getRequestBody().readAllBytes();
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        r.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                    }
                }
            }
            reply = dispatch(r);
        } catch (ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Server error: " + e);
        }
        if (log) System.out.println("[apiserver] " + r.method + " " + r.path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        String[] path = split(r.path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.params = params;
            synchronized (state) {
                if (!route.open) {
                    r.session = state.session(r);
                    if (r.session == null) return error(401, "The session token is missing, ended or wrong; please log in again");
                    String u = params.get("U");
                    if (u != null && !state.canAccess(r.session.userId, u)) return error(403, "This account may not access user " + u);
                }
                return route.handler.handle(r);
            }
        }
        return error(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such endpoint: ") + r.method + " " + r.path);
    }

    // REQUEST AND REPLY

    static final class Req {
        String method;
        String path;
        String remote;
        Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        com.sun.net.httpserver.Headers headers;
        byte[] body;
        State.Session session;
        private JsonObject json;

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; an empty or non-object body is refused with 400. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (!e.isJsonObject()) throw new ApiError(400, "A JSON object body is required");
                    json = e.getAsJsonObject();
                } catch (com.google.gson.JsonParseException e) {
                    throw new ApiError(400, "The body is not valid JSON");
                }
            }
            return json;
        }

        /** The parts of a multipart/form-data body. */
        List<Part> parts() {
            String type = header("Content-Type");
            Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m == null || !m.find()) throw new ApiError(400, "A multipart/form-data body is required");
            String delim = "--" + m.group(1);
            String s = new String(body, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = s.indexOf(delim);
            while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
                int start = s.indexOf("\r\n", pos) + 2;
                int end = s.indexOf("\r\n" + delim, start);
                int headEnd = s.indexOf("\r\n\r\n", start);
                if (start < 2 || end < 0 || headEnd < 0 || headEnd > end) break;
                String head = s.substring(start, headEnd);
                Part part = new Part();
                part.name = attr(head, "name");
                part.fileName = attr(head, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                part.type = ct.find() ? ct.group(1).trim() : null;
                part.data = s.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
                pos = end + 2;
            }
            return parts;
        }

        private static String attr(String head, String name) {
            Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }
    }

    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A refusal: the status and the message of the JSON error body. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", State.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** The usual wrapper: {"message":"OK","content":...}. */
    static Reply ok(Object content) {
        return json(State.obj("message", "OK", "content", content));
    }

    /** The lab-test wrapper: {"message":"OK","response":...}. */
    static Reply okLT(Object content) {
        return json(State.obj("message", "OK", "response", content));
    }

    /** A business refusal that the app reads as content == null. */
    static Reply refuse(String message) {
        return json(State.obj("message", message, "content", null));
    }

    static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        return new Reply(status, "application/json; charset=utf-8",
                State.GSON.toJson(State.obj("code", status, "message", message)).getBytes(StandardCharsets.UTF_8));
    }
}
