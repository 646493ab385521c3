// Stands in for the company's API server (for this project's tests and start command): the
// endpoints that the app's jobs call, each doing its work on the in-memory state, in the JSON
// shapes that the app's model classes read.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.*;
import static apiserver.State.*;

final class Routes {
    /** Service short names (lower case, as the app sends them) and their ids. */
    private static final Map<String, Integer> INSPECTIONS = Map.of("psi", 1, "ipc", 2, "dupro", 3, "clc", 4, "pm", 6, "peo", 7, "sc", 21);
    private static final Map<String, Integer> AUDITS = Map.of("ma", 5, "ea", 9);
    /** Inspection and audit order statuses in which the order may still be cancelled or edited. */
    private static final Set<String> OPEN = Set.of("15", "17", "20");
    private static final String BOOKED = "15";
    private static final String CANCELLED = "70";
    private static final int LT_INQUIRY = 10;
    private static final int LT_PENDING = 20;
    private static final int LT_CANCELLED = 90;
    /** Lot size limits and sample sizes of the general inspection level II. */
    private static final int[] LOTS = {8, 15, 25, 50, 90, 150, 280, 500, 1200, 3200, 10000, 35000, 150000, 500000};
    private static final int[] SAMPLES = {2, 3, 5, 8, 13, 20, 32, 50, 80, 125, 200, 315, 500, 800, 1250};
    /** The AQL values that the app shows for the codes 0 (no defect allowed) to 11. */
    private static final double[] AQL = {0, 0.1, 0.15, 0.25, 0.4, 0.5, 1, 1.5, 2.5, 4, 6.5, 0.065};
    /** The form of the suppliers' created and updated times. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State st;
    private final String signingKey;

    private Routes(State st) {
        this.st = st;
        this.signingKey = st.randomHex(16);
        st.inspectionOrders.forEach(Routes::normalizeDates);
        st.auditOrders.forEach(Routes::normalizeDates);
        for (JsonObject d : st.suppliers) {
            for (String f : new String[]{"createdDate", "updateDate"}) {
                if (date(d.get(f)) != null) d.addProperty(f, TIME.format(date(d.get(f)).atStartOfDay()));
            }
        }
        for (JsonObject o : st.inspectionOrders) {
            for (JsonElement p : array(o, "products")) {
                if (get(p.getAsJsonObject(), "sampleReference") == null) {
                    p.getAsJsonObject().add("sampleReference", obj("reference", 0, "trackNb", "", "clientComments", ""));
                }
                if (get(p.getAsJsonObject(), "productChecklistBean") == null) {
                    String level = s(o, "orderPrice.sampleLevel");
                    checklist(p.getAsJsonObject(), level == null ? "II" : level, st.user(s(o, "userId")));
                }
            }
        }
        for (List<JsonObject> list : List.of(st.inspectionOrders, st.auditOrders)) list.forEach(o -> charges(child(o, "orderPrice")));
        for (JsonObject p : st.payments) {
            put(p, "serviceDateUnixTimestamp", stamp(p.get("serviceDate")),
                    "invoiceDateUnixTimestamp", stamp(p.get("invoiceDate")));
        }
    }

    static void register(ApiServer a) {
        Routes h = new Routes(a.state);
        // auth
        a.open("POST", "/auth/v2/token", h::login);
        a.open("POST", "/auth/v2/login-by-backoffice-token/user/{userId}/token/{token}/{custCacheType}", h::backofficeLogin);
        a.on("DELETE", "/auth/v2/token", h::logout);
        // parameters
        a.open("GET", "/parameter/v2/is-from-china", h::isFromChina);
        a.on("GET", "/parameter/v2/countries-with-calling-country-code", r -> ok(a.state.seed.get("countries")));
        a.on("GET", "/parameter/v2/country/{countryId}/searchCities", h::searchCities);
        a.on("GET", "/parameter/v2/product-tree", r -> ok(a.state.seed.get("productTree")));
        a.on("GET", "/parameter/v2/product-categories", h::productCategories);
        a.on("GET", "/parameter/v2/product-types", r -> ok(obj("data", get(a.state.seed, "productTree.types"))));
        a.on("GET", "/parameter/v2/constant-mapping/{constant}", h::constantMapping);
        a.on("GET", "/parameter/v2/industries", r -> ok(a.state.seed.get("industries")));
        // dashboard
        a.on("GET", "/tableau/trustedTicket", h::trustedTicket);
        a.on("GET", "/tableau/company/{companyId}/category/{categoryIds}/workbooks", h::workbooks);
        // user
        a.on("GET", "/user/v2/{U}", r -> ok(a.state.user(r.p("U"))));
        a.on("PUT", "/user/v2/{U}/contact-info", h::updateContacts);
        a.on("PUT", "/user/v2/{U}/company", h::updateCompany);
        a.on("PUT", "/user/v2/{U}/device-id", h::registerDevice);
        a.on("GET", "/user/v2/{U}/eyewear-brands", r -> ok(array(a.state.account(r.p("U")), "eyewearBrands")));
        a.on("POST", "/user/v2/{U}/deletion-request", h::deletionRequest);
        a.open("PUT", "/user/v3/reset-password-by-email", h::resetPassword);
        a.on("POST", "/user/{U}/nps-survey", r -> h.recordBody("nps", r));
        a.on("POST", "/user/{U}/feedback", r -> h.recordBody("feedback", r));
        // suppliers
        a.on("GET", "/user/v2/{U}/suppliers", h::suppliers);
        a.on("GET", "/user/v2/{U}/supplier/{sid}", r -> ok(h.supplierNames(h.supplier(r)).deepCopy()));
        a.on("POST", "/user/v2/{U}/supplier", h::createSupplier);
        a.on("PUT", "/user/v2/{U}/supplier/{sid}", h::updateSupplier);
        a.on("DELETE", "/user/v2/{U}/suppliers/{sid}", r -> ok(a.state.suppliers.remove(h.supplier(r))));
        // files
        a.on("POST", "/user/{U}/files/{srcId}", h::upload);
        a.on("GET", "/user/{U}/files/{srcId}", r -> json(tree(a.state.filesOf(List.of(r.p("srcId")), r.q("docType"), r.p("U")))));
        a.open("GET", "/user/{U}/file/{fileId}", h::download);
        a.on("DELETE", "/user/{U}/file/{fileId}", h::deleteFile);
        a.on("GET", "/user/{U}/order/{o}/files", h::orderFiles);
        a.on("GET", "/user/{U}/copy-files", h::copyFiles);
        // reports
        a.on("GET", "/user/{U}/reports", h::inspectionReports);
        a.on("GET", "/user/{U}/audit-reports", h::auditReports);
        a.on("GET", "/user/{U}/lt/reports", h::ltReports);
        a.on("POST", "/user/{U}/report/{pid}/read", r -> h.markRead(h.inspectionReport(r)));
        a.on("POST", "/user/{U}/audit-report/{o}/read", r -> h.markRead(h.auditReport(r)));
        a.on("POST", "/user/{U}/lt/report/{r}/read", r -> h.markRead(h.ltReport(r)));
        a.on("GET", "/user/{U}/report/{pid}/feedback", h::reportFeedback);
        a.on("POST", "/user/{U}/report/{pid}/feedback", r -> h.rate(h.inspectionReport(r), r));
        a.on("POST", "/user/{U}/audit-report/{o}/feedback", r -> h.rate(h.auditReport(r), r));
        a.on("GET", "/user/{U}/report/{pid}/pdf-info", r -> ok(tree(a.state.filesOf(List.of(s(h.inspectionReport(r), "productId")), "REPORT_PDF", r.p("U")))));
        a.on("GET", "/user/{U}/audit-report/{o}/pdf-info", r -> ok(tree(a.state.filesOf(List.of(s(h.auditReport(r), "orderId")), "REPORT_PDF", r.p("U")))));
        a.on("GET", "/user/{U}/report/{pid}/certificate/{certType}", h::certificate);
        a.on("PUT", "/user/{U}/report", h::decide);
        a.on("PUT", "/user/{U}/report/{pid}/undone", h::undo);
        a.on("GET", "/user/{U}/lt/report/{r}", r -> ok(page(List.of(h.ltReport(r)), 1, 1)));
        a.on("GET", "/report/{orderId}/{status}", h::ltCertificate);
        a.on("POST", "/user/{U}/lt/report/{r}", h::ltDecide);
        a.on("PUT", "/user/{U}/lt/order/{o}/report/{r}/status/undo", h::ltUndo);
        // orders
        a.on("GET", "/user/{U}/psi-orders", r -> h.orders(a.state.inspectionOrders, false, r));
        a.on("GET", "/user/{U}/audit-orders", r -> h.orders(a.state.auditOrders, true, r));
        a.on("GET", "/user/{U}/lt/orders", h::ltOrders);
        a.on("GET", "/user/{U}/psi-order/{o}", h::inspectionOrder);
        a.on("GET", "/user/{U}/audit-order/{o}", r -> ok(h.withFlags(h.order(a.state.auditOrders, r).deepCopy())));
        a.on("GET", "/user/{U}/lt/order/{o}", h::ltOrder);
        a.on("DELETE", "/user/{U}/inspection/{o}", r -> h.cancel(a.state.inspectionOrders, r));
        a.on("DELETE", "/user/{U}/audit-order/{o}", r -> h.cancel(a.state.auditOrders, r));
        a.on("PUT", "/lt/order/{o}/cancel", h::ltCancel);
        a.on("PUT", "/user/{U}/inspection-order/{o}/editing", r -> h.beginEditing(false, r));
        a.on("PUT", "/user/{U}/audit-order/{o}/editing", r -> h.beginEditing(true, r));
        a.on("PUT", "/user/{U}/inspection-order/{o}/inspection-draft/{d}/saved", r -> h.saveEditing(false, r));
        a.on("PUT", "/user/{U}/audit-order/{o}/audit-draft/{d}/saved", r -> h.saveEditing(true, r));
        // drafts and booking
        a.on("POST", "/user/{U}/inspection-draft", r -> ok(h.newDraft(r.p("U"), r.q("serviceType"), false)));
        a.on("POST", "/user/{U}/audit-draft", r -> ok(h.newDraft(r.p("U"), r.q("serviceType"), true)));
        a.on("POST", "/user/{U}/inspection-draft/previous-order/{o}", r -> h.cloneOrder(false, r));
        a.on("POST", "/user/{U}/audit-draft/previous-order/{o}", r -> h.cloneOrder(true, r));
        a.on("PUT", "/user/{U}/inspection-draft/{d}", r -> h.saveDraft(false, r));
        a.on("PUT", "/user/{U}/audit-draft/{d}", r -> h.saveDraft(true, r));
        a.on("GET", "/user/{U}/inspection-draft/{d}/sampling-level/{level}/price", h::inspectionPrice);
        a.on("GET", "/user/{U}/audit-draft/{d}/price", h::auditPrice);
        a.on("POST", "/user/{U}/inspection-order", r -> h.confirm(false, r));
        a.on("POST", "/user/{U}/audit-order", r -> h.confirm(true, r));
        a.on("POST", "/user/{U}/lt/order", r -> ok(h.newLtDraft(r.p("U"))));
        a.on("POST", "/v1.0/draft/common-draft/user/{U}", h::commonDraft);
        a.on("PUT", "/user/{U}/lt/order/{o}", h::saveLtOrder);
        a.on("POST", "/user/{U}/lt/order/{o}/clone/reorder", h::cloneLtOrder);
        a.on("POST", "/lt/inquiry-order", h::ltInquiry);
        a.on("POST", "/v1.1/lt/booking/order/confirm", h::ltTestRequest);
        a.on("GET", "/user/{U}/lt/programs", r -> ok(array(a.state.account(r.p("U")), "ltPrograms")));
        // payments
        a.on("GET", "/user/{U}/payments", h::payments);
        a.on("GET", "/user/{U}/payment-type/{method}/payment", h::paymentInfo);
    }

    // AUTH

    Reply login(Req r) {
        JsonObject b = r.json();
        String account = s(b, "account");
        String userType = s(b, "userType");
        for (JsonObject a : st.accounts.values()) {
            if (account != null && account.trim().equalsIgnoreCase(s(a, "user.login"))) {
                if (s(a, "password").equalsIgnoreCase(s(b, "password")) && (userType == null || "client".equals(userType))) {
                    return loginReply(s(a, "user.id"), b.has("tokenExpire") ? b.get("tokenExpire").getAsLong() : 0);
                }
                break;
            }
        }
        throw new ApiError(401, "Incorrect account or password");
    }

    Reply backofficeLogin(Req r) {
        JsonObject a = st.accounts.get(r.p("userId"));
        if (a == null || !r.p("token").equals(s(a, "backofficeToken"))) throw new ApiError(401, "The back-office login link is not valid");
        return loginReply(r.p("userId"), 0);
    }

    private Reply loginReply(String userId, long seconds) {
        State.Session s = st.issueToken(userId, seconds > 0 ? seconds : 2592000L);
        return ok(obj("token", s.json, "user", st.user(userId)));
    }

    Reply logout(Req r) {
        st.sessions.remove(r.session.token);
        String device = r.q("device-id");
        if (device != null) {
            State.Session other = st.sessions.get(device);
            if (other != null && other.userId.equals(r.session.userId)) st.sessions.remove(device);
            array(st.account(r.session.userId), "deviceIds").remove(new JsonPrimitive(device));
        }
        return ok(true);
    }

    // PARAMETERS, DASHBOARD, USER

    Reply isFromChina(Req r) {
        String forwarded = r.header("X-Forwarded-For");
        String ip = forwarded != null ? forwarded.split(",")[0].trim() : r.remote;
        boolean china = false;
        for (JsonElement prefix : st.seed.getAsJsonArray("chinaIpPrefixes")) china |= ip.startsWith(prefix.getAsString());
        return ok(obj("ip", ip, "isFromChina", china));
    }

    Reply searchCities(Req r) {
        String country = r.p("countryId");
        if (st.countryName(country) == null) throw new ApiError(404, "Country not found: " + country);
        JsonArray out = new JsonArray();
        int rows = r.qi("rows", 50);
        for (JsonElement c : array(st.seed.getAsJsonObject("cities"), country)) {
            if (out.size() < rows && matches(c.getAsJsonObject(), r.q("name"), "label")) out.add(c);
        }
        return ok(out);
    }

    Reply productCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement c : st.seed.getAsJsonObject("productTree").getAsJsonArray("categories")) {
            out.add(obj("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name")));
        }
        return ok(out);
    }

    Reply constantMapping(Req r) {
        JsonElement mapping = st.seed.getAsJsonObject("constantMappings").get(r.p("constant"));
        return mapping == null ? refuse("Unknown constant mapping: " + r.p("constant")) : ok(mapping);
    }

    Reply trustedTicket(Req r) {
        String ticket = st.randomHex(12) + "-" + st.randomHex(12);
        st.record("ticket", obj("userId", r.session.userId, "ticket", ticket));
        return ok(ticket);
    }

    Reply workbooks(Req r) {
        String company = r.p("companyId");
        boolean mine = false;
        for (String u : st.visible(r.session.userId)) mine |= company.equals(s(st.user(u), "company.id"));
        if (!mine) throw new ApiError(403, "This account may not read the dashboards of company " + company);
        List<String> categories = Arrays.asList(r.p("categoryIds").replace(" ", "").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject w : st.workbooks) if (company.equals(s(w, "companyId")) && categories.contains(s(w, "category.id"))) out.add(w);
        return ok(out);
    }

    Reply updateContacts(Req r) {
        JsonObject b = r.json();
        if (!(b.get("main") instanceof JsonObject) || empty(s(b, "main.givenName")) || empty(s(b, "main.familyName"))) {
            return refuse("The main contact's given name and family name are required");
        }
        JsonObject user = st.user(r.p("U"));
        merge(child(user, "contacts"), b);
        put(user, "firstName", s(b, "main.givenName"), "lastName", s(b, "main.familyName"));
        return ok(user);
    }

    Reply updateCompany(Req r) {
        JsonObject b = r.json();
        if (b.has("name") && empty(s(b, "name"))) return refuse("The company name is required");
        boolean known = empty(s(b, "industry"));
        for (JsonElement i : st.seed.getAsJsonArray("industries")) known |= s(i.getAsJsonObject(), "id").equals(s(b, "industry"));
        if (!known) return refuse("Unknown industry: " + s(b, "industry"));
        JsonObject user = st.user(r.p("U"));
        merge(child(user, "company"), b, "id", "superMaster", "extraAccess", "parentCompanyId", "parentCompanyName");
        return ok(user);
    }

    Reply registerDevice(Req r) {
        String device = r.q("deviceId");
        if (empty(device)) throw new ApiError(400, "deviceId is required");
        JsonObject account = st.account(r.p("U"));
        JsonArray ids = array(account, "deviceIds");
        if (!ids.contains(new JsonPrimitive(device))) ids.add(device);
        account.add("deviceIds", ids);
        st.record("deviceId", obj("userId", r.p("U"), "deviceId", device));
        return ok(true);
    }

    Reply deletionRequest(Req r) {
        st.account(r.p("U")).addProperty("deletionRequested", true);
        st.record("deletionRequest", obj("userId", r.p("U"), "reason", r.q("reason")));
        return ok(true);
    }

    Reply resetPassword(Req r) {
        String email = s(r.json(), "email");
        for (JsonObject a : st.accounts.values()) {
            if (email != null && (email.trim().equalsIgnoreCase(s(a, "user.login")) || email.trim().equalsIgnoreCase(s(a, "user.contacts.main.email")))) {
                st.record("passwordReset", obj("userId", s(a, "user.id"), "email", email.trim()));
                return ok(true);
            }
        }
        return refuse("No account is registered with the e-mail " + email);
    }

    Reply recordBody(String kind, Req r) {
        JsonObject b = r.json().deepCopy();
        b.addProperty("userId", r.p("U"));
        st.record(kind, b);
        return ok(true);
    }

    // SUPPLIERS

    JsonObject supplier(Req r) {
        return st.find(st.suppliers, "id", r.p("sid"), r.p("U"), "Supplier");
    }

    JsonObject supplierNames(JsonObject d) {
        String country = st.countryName(s(d, "country"));
        String city = st.cityName(s(d, "country"), s(d, "city"));
        if (country != null) d.addProperty("countryName", country);
        if (city != null) d.addProperty("cityName", city);
        return d;
    }

    Reply suppliers(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject d : st.owned(st.suppliers, r.p("U"))) {
            supplierNames(d);
            out.add(obj("id", s(d, "id"), "name", s(d, "entityName"), "address", s(d, "address"), "city", s(d, "city"),
                    "cityName", s(d, "cityName"), "country", s(d, "country"), "countryName", s(d, "countryName"),
                    "contact", s(d, "contactInfo.main.name"), "email", s(d, "contactInfo.main.email"),
                    "telephone", s(d, "contactInfo.main.phone"), "createdDate", s(d, "createdDate"),
                    "createdDateUnixTimestamp", timeStamp(s(d, "createdDate")), "updateDate", s(d, "updateDate"),
                    "updateDateUnixTimestamp", timeStamp(s(d, "updateDate"))));
        }
        return ok(out);
    }

    private static long timeStamp(String time) {
        return time == null ? 0 : LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Why a supplier can't be saved, or null. */
    private String supplierProblem(JsonObject d) {
        for (String f : new String[]{"entityName", "country", "city", "address"}) {
            if (empty(s(d, f))) return "The supplier's " + (f.equals("entityName") ? "company name" : f) + " is required";
        }
        return st.countryName(s(d, "country")) == null ? "Unknown country: " + s(d, "country") : null;
    }

    Reply createSupplier(Req r) {
        JsonObject d = r.json().deepCopy();
        String problem = supplierProblem(d);
        if (problem != null) return refuse(problem);
        put(d, "id", st.newId("S"), "userId", r.p("U"), "createdDate", TIME.format(LocalDateTime.now()), "updateDate", TIME.format(LocalDateTime.now()));
        st.suppliers.add(supplierNames(d));
        return ok(d);
    }

    Reply updateSupplier(Req r) {
        JsonObject d = supplier(r);
        JsonObject changed = d.deepCopy();
        merge(changed, r.json(), "id", "userId", "createdDate");
        String problem = supplierProblem(changed);
        if (problem != null) return refuse(problem);
        merge(d, changed);
        d.addProperty("updateDate", TIME.format(LocalDateTime.now()));
        supplierNames(d);
        return ok(true);
    }

    // FILES

    Reply upload(Req r) {
        List<Part> parts = r.parts();
        String docType = r.q("docType");
        for (Part p : parts) {
            if (p.fileName == null && "docType".equals(p.name)) {
                String text = new String(p.data, StandardCharsets.UTF_8).trim();
                docType = p.type != null && p.type.contains("json") ? State.GSON.fromJson(text, String.class) : text;
            }
        }
        if (empty(docType)) throw new ApiError(400, "docType is required");
        List<JsonObject> saved = new ArrayList<>();
        // The app sends the names of picked files URL-encoded.
        for (Part p : parts) {
            if (p.fileName != null) saved.add(st.addFile(r.p("U"), r.p("srcId"), docType, URLDecoder.decode(p.fileName, StandardCharsets.UTF_8), p.data, null));
        }
        if (saved.isEmpty()) throw new ApiError(400, "No file in the request");
        return json(saved.get(0));
    }

    /**
     * Takes the Bearer header, or the last 50 characters of the token in any query value or header,
     * and then checks the account's access; an address without a token (the app's image addresses)
     * is served as it names the user and the file's hash.
     */
    Reply download(Req r) {
        State.Session s = st.session(r);
        for (String v : r.query.values()) s = s != null ? s : st.sessionBySuffix(v);
        for (List<String> values : r.headers.values()) for (String v : values) s = s != null ? s : st.sessionBySuffix(v);
        if (s != null && !st.canAccess(s.userId, r.p("U"))) throw new ApiError(403, "This account may not access user " + r.p("U"));
        JsonObject f = st.file(r.p("fileId"), r.p("U"));
        String ext = s(f, "fileType");
        String type = ext.equals("pdf") ? "application/pdf" : ext.equals("png") ? "image/png"
                : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream";
        Reply reply = new Reply(200, type, st.fileData.get(s(f, "id")));
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + s(f, "fileName") + "\"");
        return reply;
    }

    Reply deleteFile(Req r) {
        JsonObject f = st.file(r.p("fileId"), r.p("U"));
        st.files.remove(s(f, "id"));
        st.fileData.remove(s(f, "id"));
        return ok(true);
    }

    Reply orderFiles(Req r) {
        String id = r.p("o");
        Set<String> sources = new LinkedHashSet<>(List.of(id));
        JsonObject o = null;
        for (List<JsonObject> list : List.of(st.inspectionOrders, st.auditOrders)) {
            for (JsonObject x : list) o = id.equals(s(x, "orderGeneralInfo.orderId")) ? x : o;
        }
        if (o == null) {
            st.find(st.ltOrders, "id", id, r.p("U"), "Order");
        } else {
            st.find(List.of(o), "orderGeneralInfo.orderId", id, r.p("U"), "Order");
            sources.add(s(o, "draft.draftId"));
            for (JsonElement p : array(o, "products")) {
                sources.add(s(p.getAsJsonObject(), "productBean.productId"));
                sources.add(s(p.getAsJsonObject(), "draftProductId"));
            }
        }
        JsonObject grouped = new JsonObject();
        for (JsonObject f : st.filesOf(sources, null, r.p("U"))) {
            if (!grouped.has(s(f, "docType"))) grouped.add(s(f, "docType"), new JsonArray());
            grouped.getAsJsonArray(s(f, "docType")).add(f);
        }
        return ok(grouped);
    }

    Reply copyFiles(Req r) {
        String target = r.q("newSrcId");
        if (empty(target) || empty(r.q("fileIds"))) throw new ApiError(400, "fileIds and newSrcId are required");
        JsonArray out = new JsonArray();
        for (String id : r.q("fileIds").split("[;,]")) {
            JsonObject f = st.file(id.trim(), r.p("U"));
            out.add(st.addFile(r.p("U"), target, s(f, "docType"), s(f, "fileName"), st.fileData.get(s(f, "id")), null));
        }
        return ok(out);
    }

    // REPORTS

    JsonObject inspectionReport(Req r) {
        return st.find(st.inspectionReports, "productId", r.p("pid"), r.p("U"), "Report");
    }

    JsonObject auditReport(Req r) {
        return st.find(st.auditReports, "orderId", r.p("o"), r.p("U"), "Audit report");
    }

    JsonObject ltReport(Req r) {
        return st.find(st.ltReports, "id", r.p("r"), r.p("U"), "Lab test report");
    }

    private Reply reportPage(List<JsonObject> list, Req r, String pageName, String sizeName, String... fields) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : st.owned(list, r.p("U"))) if (matches(o, r.q("keyword"), fields)) items.add(o);
        sort(items, r.q("sortField"), r.q("sortType"));
        return ok(page(items, r.qi(pageName, 1), r.qi(sizeName, 0)));
    }

    Reply inspectionReports(Req r) {
        return reportPage(st.inspectionReports, r, "page", "page-size", "productId", "orderId", "orderNumber", "reportNo",
                "productName", "supplierName", "poNumber", "prodReference");
    }

    Reply auditReports(Req r) {
        return reportPage(st.auditReports, r, "page", "page-size", "orderId", "orderNumber", "factoryName", "supplierName",
                "poNumber", "clientReference");
    }

    Reply ltReports(Req r) {
        return reportPage(st.ltReports, r, "pageNumber", "pageSize", "id", "order.id", "order.labOrderno", "order.reportNo",
                "order.description", "order.clientPONo", "order.supplier.name");
    }

    Reply markRead(JsonObject report) {
        report.addProperty("read", true);
        return ok(true);
    }

    Reply reportFeedback(Req r) {
        JsonObject report = inspectionReport(r);
        int rating = (int) num(report, "clientRating");
        return ok(obj("rating", rating > 0 ? rating : null, "feedback", s(report, "clientFeedback")));
    }

    Reply rate(JsonObject report, Req r) {
        JsonObject b = r.json();
        int rating = (int) num(b, "clientRating");
        if (rating < 1 || rating > 5) throw new ApiError(400, "The rating must be from 1 to 5 stars");
        put(report, "clientRating", rating, "clientFeedback", s(b, "clientFeedback"));
        return ok(true);
    }

    /** The main contact e-mail of a supplier that the user may see, or null. */
    private String supplierEmail(String supplierId, String userId) {
        for (JsonObject d : st.suppliers) {
            if (s(d, "id").equals(supplierId) && st.visible(userId).contains(s(d, "userId"))) return s(d, "contactInfo.main.email");
        }
        return null;
    }

    private static boolean decided(String status) {
        return "40".equals(status) || "50".equals(status);
    }

    Reply certificate(Req r) {
        JsonObject report = inspectionReport(r);
        String type = r.p("certType");
        if (!type.equals("approve") && !type.equals("reject")) throw new ApiError(400, "The certificate type must be approve or reject");
        boolean approve = type.equals("approve");
        String email = supplierEmail(s(order(st.inspectionOrders, s(report, "orderId"), r.p("U")), "orderSupplier.supplierId"), r.p("U"));
        String body = String.format("Dear supplier,<br>the inspection report %s of %s (order %s) has been %s by %s.",
                s(report, "reportNo"), s(report, "productName"), s(report, "orderNumber"), approve ? "approved" : "rejected",
                s(st.user(r.session.userId), "company.name"));
        JsonObject detail = obj("productId", s(report, "productId"), "status", s(report, "status"),
                "overrallResult", s(report, "overrallResult"), "workmanshipResult", s(report, "workmanshipResult"),
                "measurementResult", s(report, "measurementResult"), "testResult", s(report, "testResult"),
                "specResult", s(report, "specResult"), "reportRemark", s(report, "reportRemark"));
        return json(obj("report", detail, "approver", State.fullName(st.user(r.session.userId)),
                "productId", s(report, "productId"), "referenceId", s(report, "orderId"), "approveOrReject", approve ? 1 : 2,
                "isSendEmailToSupplier", email == null ? 3 : 2, "emailTo", email, "emailCC", null, "emailBody", body,
                "comments", null, "isSendCertificate", false, "isShowLCInfo", false, "referenceReports", new JsonArray()));
    }

    /** Approves (approveOrReject 1) or rejects (2) an inspection report; an empty text reply means done. */
    Reply decide(Req r) {
        JsonObject b = r.json();
        String productId = s(b, "productId") != null ? s(b, "productId") : s(b, "report.productId");
        JsonObject report = st.find(st.inspectionReports, "productId", productId, r.p("U"), "Report");
        if (decided(s(report, "status"))) {
            return text("Status invalid. The report was already " + ("40".equals(s(report, "status")) ? "approved." : "rejected."));
        }
        boolean reject = num(b, "approveOrReject") == 2 || (get(b, "approveOrReject") == null && !empty(s(b, "rejectionReason")));
        if (reject && empty(s(b, "rejectionReason"))) return text("Status invalid. A rejection reason is required.");
        put(report, "status", reject ? "50" : "40", "clientStatus", reject ? "Rejected" : "Approved",
                "rejectionReason", reject ? s(b, "rejectionReason") : null, "reportApproveTime", day(LocalDate.now()),
                "approver", State.fullName(st.user(r.session.userId)));
        if (num(b, "isSendEmailToSupplier") == 2) {
            st.record("email", obj("to", s(b, "emailTo"), "cc", s(b, "emailCC"), "body", s(b, "emailBody"),
                    "comments", s(b, "comments"), "certificate", get(b, "isSendCertificate"), "productId", productId));
        }
        return text("");
    }

    Reply undo(Req r) {
        JsonObject report = inspectionReport(r);
        if (!decided(s(report, "status"))) throw new ApiError(409, "The report has no decision to undo");
        put(report, "status", "30", "clientStatus", JsonNull.INSTANCE, "rejectionReason", JsonNull.INSTANCE,
                "reportApproveTime", JsonNull.INSTANCE);
        return ok(true);
    }

    Reply ltCertificate(Req r) {
        String status = r.p("status");
        if (!status.equals("approve") && !status.equals("reject")) {
            throw new ApiError(400, "The certificate type must be approve or reject");
        }
        JsonObject report = st.find(st.ltReports, "order.id", r.p("orderId"), r.session.userId, "Lab test report");
        JsonObject user = st.user(r.session.userId);
        String verb = status.equals("approve") ? "approved" : "rejected";
        JsonObject email = obj("from", s(user, "contacts.main.email"), "senderName", State.fullName(user),
                "to", supplierEmail(s(report, "order.supplier.id"), r.session.userId), "cc", null, "bcc", null,
                "subject", "Lab test report " + s(report, "order.reportNo") + " " + verb,
                "body", "Dear supplier,<br>the lab test report " + s(report, "order.reportNo") + " of "
                        + s(report, "order.description") + " has been " + verb + ".");
        return okLT(obj("emailDetails", email, "reportStatus",
                obj("clientStatus", null, "defectType", null, "reason", null, "comments", null)));
    }

    Reply ltDecide(Req r) {
        JsonObject report = ltReport(r);
        JsonObject b = r.json();
        String decision = s(b, "reportStatus.clientStatus");
        if (!"approve".equalsIgnoreCase(decision) && !"reject".equalsIgnoreCase(decision)) {
            throw new ApiError(400, "reportStatus.clientStatus must be approve or reject");
        }
        if (!empty(s(report, "reportStatus"))) {
            throw new ApiError(409, "The lab test report was already " + s(report, "reportStatus").toLowerCase());
        }
        boolean reject = "reject".equalsIgnoreCase(decision);
        if (reject && empty(s(b, "reportStatus.reason"))) throw new ApiError(400, "A rejection reason is required");
        String result = reject ? "Rejected" : "Approved";
        put(report, "reportStatus", result, "reason", s(b, "reportStatus.reason"));
        child(report, "order").addProperty("clientStatus", result);
        for (JsonObject lt : st.ltOrders) {
            if (lt.get("id").getAsString().equals(s(report, "order.id"))) lt.addProperty("clientStatus", result);
        }
        if ("true".equals(r.q("sendEMail"))) {
            st.record("email", obj("to", s(b, "emailDetails.to"), "cc", s(b, "emailDetails.cc"),
                    "subject", s(b, "emailDetails.subject"), "body", s(b, "emailDetails.body"), "reportId", s(report, "id")));
        }
        return ok(true);
    }

    Reply ltUndo(Req r) {
        JsonObject report = ltReport(r);
        if (!r.p("o").equals(s(report, "order.id"))) throw new ApiError(404, "Lab test report not found in order " + r.p("o"));
        if (empty(s(report, "reportStatus"))) throw new ApiError(409, "The lab test report has no decision to undo");
        report.add("reportStatus", JsonNull.INSTANCE);
        child(report, "order").add("clientStatus", JsonNull.INSTANCE);
        for (JsonObject lt : st.ltOrders) if (lt.get("id").getAsString().equals(r.p("o"))) lt.add("clientStatus", JsonNull.INSTANCE);
        return ok(true);
    }

    // ORDERS

    JsonObject order(List<JsonObject> list, Req r) {
        return order(list, r.p("o"), r.p("U"));
    }

    JsonObject order(List<JsonObject> list, String orderId, String userId) {
        return st.find(list, "orderGeneralInfo.orderId", orderId, userId, "Order");
    }

    private static boolean open(JsonObject o) {
        return OPEN.contains(s(o, "orderGeneralInfo.status"));
    }

    /** Writes whether the order may still be cancelled and edited into its orderExtra. */
    JsonObject withFlags(JsonObject o) {
        child(o, "orderExtra").addProperty("cancelable", open(o));
        child(o, "orderExtra").addProperty("editable", open(o));
        return o;
    }

    private static long stamp(JsonElement e) {
        LocalDate d = date(e);
        return d == null ? 0 : millis(d);
    }

    /** Order dates are kept as dd-MMM-yyyy, with their timestamps in seconds. */
    private static void normalizeDates(JsonObject o) {
        JsonObject g = child(o, "orderGeneralInfo");
        for (String f : new String[]{"bookingDate", "expectedInspectionDate", "actualInspectionDate", "expectedShipDate"}) {
            LocalDate d = date(g.get(f));
            if (d != null) {
                g.addProperty(f, day(d));
                g.addProperty(f + "UnixTimestamp", millis(d) / 1000);
            }
        }
    }

    Reply orders(List<JsonObject> list, boolean audit, Req r) {
        List<String> statuses = empty(r.q("status")) ? null : Arrays.asList(r.q("status").replace(" ", "").split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : st.owned(list, r.p("U"))) {
            JsonObject g = child(o, "orderGeneralInfo");
            if (statuses != null && !statuses.contains(s(g, "status"))) continue;
            List<String> names = new ArrayList<>();
            for (JsonElement p : array(o, "products")) names.add(String.valueOf(s(p.getAsJsonObject(), "productBean.prodName")));
            JsonObject item = obj("orderId", s(g, "orderId"), "serviceType", s(g, "serviceType"), "serviceTypeText", s(g, "serviceTypeText"),
                    "supplierName", s(o, "orderSupplier.supplierName"), "clientReference", s(g, "clientRefNb"),
                    "refNumber", s(g, "orderNumber"), "bookingDate", s(g, "bookingDate"), "serviceDate", s(g, "expectedInspectionDate"),
                    "status", s(g, "status"), "statusText", s(g, "statusText"), "isQuickBooked", false,
                    "isSupplierConfirmed", "20".equals(s(g, "status")), "productNames", String.join("###", names),
                    "poNumbers", String.join(",", poNumbers(o)), "confirmBySupplier", null);
            if (audit) {
                put(item, "announcementType", s(o, "orderAuditGeneral.announcementType"),
                        "country", s(o, "orderFactory.factoryCountry"),
                        "subServiceType", s(o, "orderAuditGeneral.subServiceType"),
                        "subServiceTypeText", s(o, "orderAuditGeneral.subServiceType"),
                        "supplierConfirmed", "20".equals(s(g, "status")));
            }
            items.add(item);
        }
        sort(items, r.q("sortField"), r.q("sortType"));
        return ok(page(items, r.qi("page", 1), r.qi("page-size", 0)));
    }

    /** The PO numbers of an order's products, or of the audit. */
    private static Set<String> poNumbers(JsonObject o) {
        Set<String> pos = new LinkedHashSet<>();
        for (JsonElement p : array(o, "products")) {
            if (s(p.getAsJsonObject(), "productBean.poNumber") != null) pos.add(s(p.getAsJsonObject(), "productBean.poNumber"));
        }
        if (s(o, "orderAuditGeneral.poNumber") != null) pos.add(s(o, "orderAuditGeneral.poNumber"));
        return pos;
    }

    Reply inspectionOrder(Req r) {
        JsonObject o = withFlags(order(st.inspectionOrders, r).deepCopy());
        return ok(obj("draftId", s(o, "draft.draftId"), "editable", open(o), "cancelable", open(o),
                "order", obj("orderExtra", o.get("orderExtra"), "orderGeneralInfo", o.get("orderGeneralInfo"),
                        "orderFactory", o.get("orderFactory"), "orderSupplier", o.get("orderSupplier")),
                "products", o.get("products"), "orderPrice", o.get("orderPrice")));
    }

    Reply cancel(List<JsonObject> list, Req r) {
        JsonObject o = order(list, r);
        if (!open(o)) throw new ApiError(409, "This order can no longer be cancelled");
        if (empty(r.q("reason"))) throw new ApiError(400, "A reason is required to cancel an order");
        JsonObject g = child(o, "orderGeneralInfo");
        put(g, "status", CANCELLED, "statusText", "Cancelled", "cancelReason", r.q("reason"));
        dropUnpaid(s(g, "orderId"));
        return ok(true);
    }

    private void dropUnpaid(String orderId) {
        st.payments.removeIf(p -> orderId.equals(s(p, "orderId")) && !p.get("paid").getAsBoolean());
    }

    /** Starts editing an open order: a copy of it becomes a draft that is saved back with .../saved. */
    Reply beginEditing(boolean audit, Req r) {
        JsonObject o = order(audit ? st.auditOrders : st.inspectionOrders, r);
        if (!open(o)) throw new ApiError(409, "This order can no longer be edited");
        JsonObject d = withFlags(o.deepCopy());
        String draftId = st.newId("D");
        child(d, "draft").addProperty("draftId", draftId);
        put(d, "kind", audit ? "audit" : "inspection", "editOf", s(o, "orderGeneralInfo.orderId"));
        st.drafts.put(draftId, d);
        return ok(d);
    }

    Reply saveEditing(boolean audit, Req r) {
        JsonObject o = order(audit ? st.auditOrders : st.inspectionOrders, r);
        JsonObject d = draft(r.p("d"), r.p("U"), audit);
        if (!r.p("o").equals(s(d, "editOf"))) throw new ApiError(409, "The draft does not edit this order");
        // An audit's date is changed through its actual date; the lists and the detail show the expected one.
        JsonElement actual = get(d, "orderGeneralInfo.actualInspectionDate");
        if (audit && date(actual) != null && !date(actual).equals(date(get(o, "orderGeneralInfo.actualInspectionDate")))) {
            child(d, "orderGeneralInfo").add("expectedInspectionDate", actual.deepCopy());
        }
        if (!open(o)) throw new ApiError(409, "This order can no longer be edited");
        String problem = problem(d, audit);
        if (problem != null) throw new ApiError(400, problem);
        JsonObject before = child(o, "orderGeneralInfo").deepCopy();
        for (String k : new String[]{"orderGeneralInfo", "orderSupplier", "orderFactory", "products", "orderAuditGeneral",
                "orderAuditFieldsList", "auditGuidelineOtherFields", "ethicalAuditGuide"}) {
            if (d.has(k)) o.add(k, d.get(k).deepCopy());
        }
        for (String k : new String[]{"orderId", "orderNumber", "status", "statusText", "bookingDate", "userId", "companyId"}) {
            child(o, "orderGeneralInfo").add(k, before.has(k) ? before.get(k) : JsonNull.INSTANCE);
        }
        normalizeDates(o);
        st.drafts.remove(r.p("d"));
        return ok(true);
    }

    // DRAFTS AND BOOKING

    JsonObject draft(String id, String userId, boolean audit) {
        JsonObject d = st.drafts.get(id);
        if (d == null || !st.visible(userId).contains(s(d, "userId")) || !(audit ? "audit" : "inspection").equals(s(d, "kind"))) {
            throw new ApiError(404, (audit ? "Audit" : "Inspection") + " draft not found: " + id);
        }
        return d;
    }

    JsonObject newDraft(String userId, String serviceType, boolean audit) {
        String type = serviceType == null ? "" : serviceType.toLowerCase(Locale.ROOT);
        Integer typeId = (audit ? AUDITS : INSPECTIONS).get(type);
        if (typeId == null) throw new ApiError(400, "Unknown " + (audit ? "audit" : "inspection") + " service type: " + serviceType);
        JsonObject user = st.user(userId);
        String draftId = st.newId("D");
        JsonArray steps = new JsonArray();
        for (String label : audit ? new String[]{"Audit", "Order", "Confirm"} : new String[]{"Product", "Order", "Confirm"}) {
            steps.add(obj("label", label, "current", steps.size() == 0, "done", false, "visited", steps.size() == 0));
        }
        JsonArray products = new JsonArray();
        if (!audit) {
            products.add(obj("draftId", draftId, "draftProductId", st.newId("P"), "productBean", obj("seq", 1),
                    "sampleReference", new JsonObject(), "productChecklistBean", new JsonObject(), "completed", false));
        }
        JsonObject d = obj("userId", userId, "kind", audit ? "audit" : "inspection",
                "draft", obj("draftId", draftId, "isAnOrderNotADraft", false, "draftSteps", steps),
                "orderExtra", obj("orderId", null, "cancelable", false, "editable", true, "nbOfInspectors", 1, "isReInspection", false),
                "orderGeneralInfo", obj("serviceType", String.valueOf(typeId), "serviceTypeText", type.toUpperCase(Locale.ROOT),
                        "companyId", s(user, "company.id"), "parentCompanyId", s(user, "company.parentCompanyId"), "userId", userId,
                        "orderPlacer", State.fullName(user), "status", "0", "statusText", "Draft", "allowChangeInspectionDate", true,
                        "container20", 0, "container40", 0, "container40HQ", 0),
                "orderSupplier", new JsonObject(), "orderFactory", new JsonObject(), "products", products, "orderPrice", new JsonObject());
        if (audit) {
            d.add("orderAuditGeneral", obj("auditKind", type.toUpperCase(Locale.ROOT), "serviceType", String.valueOf(typeId),
                    "announcementType", "Announced", "guidelines", type.equals("ea") ? 0 : 60, "sampleSize", 0, "contactFactory", 0));
            put(d, "orderAuditFieldsList", new JsonArray(), "auditGuidelineOtherFields", new JsonArray());
        }
        st.drafts.put(draftId, d);
        return d;
    }

    Reply cloneOrder(boolean audit, Req r) {
        JsonObject o = order(audit ? st.auditOrders : st.inspectionOrders, r);
        String type = r.q("serviceType") != null ? r.q("serviceType") : s(o, "orderGeneralInfo.serviceTypeText");
        JsonObject d = newDraft(r.p("U"), type, audit);
        String draftId = s(d, "draft.draftId");
        for (String k : new String[]{"orderSupplier", "orderFactory", "orderAuditGeneral", "orderAuditFieldsList", "auditGuidelineOtherFields", "ethicalAuditGuide"}) {
            if (o.has(k)) d.add(k, o.get(k).deepCopy());
        }
        if (audit) {
            child(d, "orderAuditGeneral").add("orderId", JsonNull.INSTANCE);
        } else {
            JsonArray products = new JsonArray();
            for (JsonElement p : array(o, "products")) {
                JsonObject c = p.getAsJsonObject().deepCopy();
                put(c, "draftId", draftId, "draftProductId", st.newId("P"));
                child(c, "productBean").add("productId", JsonNull.INSTANCE);
                child(c, "productBean").add("orderId", JsonNull.INSTANCE);
                products.add(c);
            }
            d.add("products", products);
        }
        child(d, "orderGeneralInfo").addProperty("clientRefNb", s(o, "orderGeneralInfo.clientRefNb"));
        child(d, "orderGeneralInfo").addProperty("bookFromPreOrder", s(o, "orderGeneralInfo.orderId"));
        return ok(d);
    }

    Reply saveDraft(boolean audit, Req r) {
        JsonObject d = draft(r.p("d"), r.p("U"), audit);
        JsonObject body = r.json().deepCopy();
        for (String k : new String[]{"userId", "kind", "editOf"}) if (d.has(k)) body.add(k, d.get(k));
        child(body, "draft").addProperty("draftId", r.p("d"));
        st.drafts.put(r.p("d"), body);
        return ok(body);
    }

    /** Why a draft can't become an order, or null. */
    private String problem(JsonObject d, boolean audit) {
        if (empty(s(d, "orderSupplier.supplierId")) && empty(s(d, "orderSupplier.supplierName"))) return "Please choose a supplier";
        boolean unannounced = audit && "Un-Announced".equalsIgnoreCase(s(d, "orderAuditGeneral.announcementType"));
        LocalDate date = date(get(d, "orderGeneralInfo.expectedInspectionDate"));
        if (date == null && !unannounced) return audit ? "Please choose an audit date" : "Please choose an inspection date";
        if (date != null && !date.isAfter(LocalDate.now())) return "The service date must be after today";
        if (!audit && array(d, "products").size() == 0) return "Please add a product";
        for (JsonElement p : array(d, "products")) {
            if (empty(s(p.getAsJsonObject(), "productBean.prodName"))) return "Please enter the name of every product";
        }
        return null;
    }

    Reply inspectionPrice(Req r) {
        JsonObject d = draft(r.p("d"), r.p("U"), false);
        String level = r.p("level");
        int quantity = 0;
        int samples = 0;
        for (JsonElement p : array(d, "products")) {
            int q = (int) num(p.getAsJsonObject(), "productBean.prodQuantity");
            quantity += q;
            samples += sampleSize(q, level);
            checklist(p.getAsJsonObject(), level, st.user(s(d, "userId")));
        }
        if (quantity <= 0) return refuse("Enter the product quantities before asking for the price");
        double mandays = Math.max(1, Math.ceil(samples / 200.0));
        double unit = num(st.seed, "inspectionManDayPrice");
        double charge = mandays * unit;
        JsonObject price = charges(obj("orderId", null, "sampleLevel", level, "totalQuantity", quantity, "sampleSizeTotal", samples,
                "sampleSizeUnit", "pcs", "inspUnitPrice", unit, "totalMandayByClient", mandays, "inspectionCharge", charge,
                "taxAmount", 0, "totalCharge", charge,
                "orderChargeItemVos", List.of(obj("chargeType", obj("text", "Inspection"), "orderChargeItem", obj("charge", charge)))));
        d.add("orderPrice", price);
        return ok(price);
    }

    /** The four Integer charges that the app reads from every price, 0 where there is none. */
    private static JsonObject charges(JsonObject price) {
        for (String k : new String[]{"expressBookingFee", "extraReportCharge", "sampleCharge", "optionalCharge"}) {
            if (get(price, k) == null) price.addProperty(k, 0);
        }
        return price;
    }

    /** Gives a product its inspection checklist: the sampling level and sizes, and the AQL codes of the client. */
    private static void checklist(JsonObject product, String level, JsonObject user) {
        int q = (int) num(product, "productBean.prodQuantity");
        String pref = "preferences.booking.aqlAndSamplingSize.";
        String measurement = empty(s(user, pref + "measurementSampleLevel")) ? "S-2" : s(user, pref + "measurementSampleLevel");
        boolean custom = "true".equals(s(user, pref + "useCustomAQL"));
        String[] names = {"minorDefects", "majorDefects", "criticalDefects"};
        String[] codes = {"9", "8", "0"};
        for (int k = 0; custom && k < 3; k++) {
            String v = s(user, pref + "customAQL." + names[k]);
            for (int c = 0; c < AQL.length; c++) if (v != null && v.matches("\\d*\\.?\\d+") && AQL[c] == Double.parseDouble(v)) codes[k] = String.valueOf(c);
        }
        product.add("productChecklistBean", obj("prodSampleLevel", level, "prodSampleSize", sampleSize(q, level),
                "prodMeasurementSampleLevel", measurement, "prodMeasurementSampleSize", sampleSize(q, measurement),
                "aqlMinor", codes[0], "aqlMajor", codes[1], "aqlCritical", codes[2], "bookingType", level.matches("\\d+") ? "Fabric" : "General",
                "prodQuantity", q, "prodQuantityUnit", s(product, "productBean.prodQuantityUnit")));
    }

    /** The sample size of a lot: a share of it for a percentage level (fabric), else under level II, shifted for levels I and III and the special levels (S-1 ... S-4). */
    static int sampleSize(int lot, String level) {
        String l = level == null ? "II" : level.toUpperCase(Locale.ROOT);
        if (l.matches("\\d+")) return Math.min(lot, (int) Math.ceil(lot * Integer.parseInt(l) / 100.0));
        int i = 0;
        while (i < LOTS.length && lot > LOTS[i]) {
            i++;
        }
        i += l.equals("I") ? -2 : l.equals("III") ? 1 : l.startsWith("S") ? -4 : 0;
        return Math.min(lot, SAMPLES[Math.max(0, Math.min(i, SAMPLES.length - 1))]);
    }

    Reply auditPrice(Req r) {
        JsonObject d = draft(r.p("d"), r.p("U"), true);
        int workers = r.qi("employeeCount", -1);
        if (workers < 0) throw new ApiError(400, "employeeCount is required");
        double mandays = workers <= 100 ? 1 : workers <= 500 ? 1.5 : workers <= 1000 ? 2 : workers <= 2000 ? 2.5 : 3;
        double unit = num(st.seed, "auditManDayPrice");
        double charge = mandays * unit;
        JsonObject price = charges(obj("orderId", null, "factoryWorkers", String.valueOf(workers), "auditNbOfMDBookedByClient", mandays,
                "auditUnitPrice", unit, "auditPrice", charge, "inspectionCharge", charge, "totalMandayByClient", mandays, "taxAmount", 0, "totalCharge", charge,
                "orderChargeItemVos", List.of(obj("chargeType", obj("text", "Audit"), "orderChargeItem", obj("charge", charge)))));
        d.add("orderPrice", price);
        return ok(price);
    }

    /** Turns a draft into a booked order, which then shows in the order list, with an unpaid payment for its price. */
    Reply confirm(boolean audit, Req r) {
        String draftId = r.q("draftId");
        JsonObject d = draft(draftId, r.p("U"), audit);
        if (d.has("editOf")) throw new ApiError(409, "This draft edits order " + s(d, "editOf") + "; save it instead");
        String problem = problem(d, audit);
        if (problem != null) return refuse(problem);
        String orderId = st.newId("O");
        String number = "RFQ-" + orderId.substring(1);
        JsonObject o = d.deepCopy();
        o.remove("kind");
        child(o, "draft").addProperty("isAnOrderNotADraft", true);
        JsonObject g = child(o, "orderGeneralInfo");
        put(g, "orderId", orderId, "orderNumber", number, "status", BOOKED, "statusText", "Booked",
                "bookingDate", day(LocalDate.now()));
        child(o, "orderExtra").addProperty("orderId", orderId);
        child(o, "orderPrice").addProperty("orderId", orderId);
        List<String> names = new ArrayList<>();
        for (JsonElement p : array(o, "products")) {
            JsonObject bean = child(p.getAsJsonObject(), "productBean");
            put(bean, "productId", s(p.getAsJsonObject(), "draftProductId"), "orderId", orderId);
            names.add(s(bean, "prodName"));
        }
        if (audit) child(o, "orderAuditGeneral").addProperty("orderId", orderId);
        JsonObject factory = child(o, "orderFactory");
        if (empty(s(factory, "factoryName"))) {
            String country = s(o, "orderSupplier.supplierCountry");
            put(factory, "factoryName", s(o, "orderSupplier.supplierName"),
                    "factoryAddress", s(o, "orderSupplier.supplierAddress"),
                    "factoryCity", st.cityName(country, s(o, "orderSupplier.supplierCity")),
                    "factoryCountry", st.countryName(country));
        }
        normalizeDates(o);
        (audit ? st.auditOrders : st.inspectionOrders).add(o);
        st.drafts.remove(draftId);
        double total = num(o, "orderPrice.totalCharge");
        if (total > 0) {
            String id = st.newId("PAY");
            double rate = num(st.seed, "cnyRate");
            st.payments.add(obj("userId", s(o, "userId"), "id", id, "orderId", orderId, "paid", false,
                    "proformaInvoiceNumber", "PI-" + id.substring(3), "invoiceNumber", null, "rfqNumber", number,
                    "factoryName", s(factory, "factoryName"), "productName", names.isEmpty() ? s(g, "serviceTypeText") : String.join(", ", names),
                    "cost", money(total), "costCNY", money(total * rate), "invoiceDate", day(LocalDate.now()),
                    "invoiceDateUnixTimestamp", millis(LocalDate.now()), "serviceDate", s(g, "expectedInspectionDate"),
                    "serviceDateUnixTimestamp", stamp(g.get("expectedInspectionDate")), "serviceType", s(g, "serviceType"),
                    "serviceTypeText", s(g, "serviceTypeText"), "poNumber", String.join(",", poNumbers(o))));
        }
        return ok(obj("orderId", orderId, "orderNumber", number));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // LAB TESTS

    /** The account's default lab-test program (else its first), as {id, name}. */
    private JsonObject defaultProgram(String userId) {
        JsonObject program = null;
        for (JsonElement p : array(st.account(userId), "ltPrograms")) {
            if (program == null || "true".equals(s(p.getAsJsonObject(), "isDefault"))) {
                program = obj("id", s(p.getAsJsonObject(), "id"), "name", s(p.getAsJsonObject(), "programName"));
            }
        }
        return program;
    }

    JsonObject newLtDraft(String userId) {
        JsonObject account = st.account(userId);
        JsonObject program = defaultProgram(userId);
        long now = System.currentTimeMillis();
        JsonObject lt = obj("id", st.newId("L"), "userId", userId, "isDraft", true, "draftId", null, "labOrderno", null,
                "status", "Draft", "statusCode", 0, "orderStatus", "Draft", "clientStatus", null, "orderType", "LT",
                "createBy", s(account, "user.login"), "createTime", now, "updateTime", now, "program", program,
                "supplier", null, "styleInfo", new JsonArray(), "description", null,
                "sampleInfo", obj("originCountries", new JsonArray(), "distributionCountries", new JsonArray()),
                "attachments", new JsonArray(), "sampleCollection", new JsonArray(), "client", obj("id", s(account, "user.company.id")),
                "submissionType", null, "specialInstruction", obj("bookingRemark", null), "specificationDocuments", new JsonArray(),
                "testAssignments", new JsonArray(), "quotations", new JsonArray());
        st.ltOrders.add(lt);
        return lt;
    }

    private static boolean isDraft(JsonObject lt) {
        return lt.has("isDraft") && lt.get("isDraft").getAsBoolean();
    }

    private static boolean ltOpen(JsonObject lt) {
        int code = (int) num(lt, "statusCode");
        return !isDraft(lt) && (code == LT_INQUIRY || code == LT_PENDING);
    }

    Reply commonDraft(Req r) {
        String draftId = st.newId("D");
        JsonObject d = obj("draftId", draftId, "userId", r.p("U"), "serviceType", r.qi("serviceType", 0),
                "subType", r.q("subType"), "serviceCategory", r.q("serviceCategory"), "status", "Draft",
                "program", null, "sampleInfo", obj("originCountries", new JsonArray(), "distributionCountries", new JsonArray()),
                "specialInstruction", obj("bookingRemark", null), "specificationDocuments", new JsonArray(), "attachments", new JsonArray());
        st.commonDrafts.put(draftId, d);
        return ok(d);
    }

    Reply saveLtOrder(Req r) {
        JsonObject lt = st.find(st.ltOrders, "id", r.p("o"), r.p("U"), "Lab test order");
        if (!isDraft(lt) && !ltOpen(lt)) throw new ApiError(409, "This lab test order can no longer be changed");
        JsonObject kept = obj("statusCode", lt.get("statusCode"), "orderStatus", lt.get("orderStatus"), "status", lt.get("status"));
        merge(lt, r.json(), "id", "userId", "isDraft", "labOrderno", "createTime", "createBy", "bookingDate");
        if (!isDraft(lt)) merge(lt, kept);
        lt.addProperty("updateTime", System.currentTimeMillis());
        return ok(lt);
    }

    Reply cloneLtOrder(Req r) {
        JsonObject source = st.find(st.ltOrders, "id", r.p("o"), r.p("U"), "Lab test order");
        if (isDraft(source)) throw new ApiError(409, "Only a booked lab test order can be reordered");
        JsonObject lt = newLtDraft(r.p("U"));
        for (String k : new String[]{"description", "program", "supplier", "sampleInfo", "specialInstruction", "submissionType",
                "testingLocation", "styleInfo", "specificationDocuments"}) {
            if (source.has(k)) lt.add(k, source.get(k).deepCopy());
        }
        lt.addProperty("clonedFrom", r.p("o"));
        return ok(lt);
    }

    /**
     * Books a lab-test draft: it gets its number and status, the program, supplier, sample details
     * and countries it was sent, and its attached files move to it.
     */
    private void book(JsonObject lt, int code, String status, JsonObject body) {
        String programId = s(body, "programId");
        for (JsonElement p : array(st.account(s(lt, "userId")), "ltPrograms")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(programId)) {
                lt.add("program", obj("id", programId, "name", s(p.getAsJsonObject(), "programName")));
            }
        }
        if (!empty(s(body, "orderSupplierId"))) {
            JsonObject supplier = st.find(st.suppliers, "id", s(body, "orderSupplierId"), s(lt, "userId"), "Supplier");
            lt.add("supplier", obj("id", s(supplier, "id"), "name", s(supplier, "entityName")));
        }
        JsonObject sample = child(lt, "sampleInfo");
        for (String[] pair : new String[][]{{"clientPONo", "clientPONo"}, {"sku", "sku"}, {"productReference", "productReferenceNo"},
                {"productReferenceNo", "productReferenceNo"}, {"ageGrade", "requestedAgeGrade"}, {"requestedAgeGrade", "requestedAgeGrade"}}) {
            String v = s(body, pair[0]) != null ? s(body, pair[0]) : s(body, "sampleInfo." + pair[0]);
            if (v != null) sample.addProperty(pair[1], v);
        }
        for (String[] pair : new String[][]{{"originCountryIds", "originCountries"}, {"destinationCountryIds", "distributionCountries"},
                {"distributionCountryIds", "distributionCountries"}}) {
            JsonElement ids = get(body, pair[0]) != null ? get(body, pair[0]) : get(body, "sampleInfo." + pair[0]);
            if (ids instanceof JsonArray) {
                JsonArray countries = new JsonArray();
                for (JsonElement id : ids.getAsJsonArray()) countries.add(obj("country", obj("id", id.getAsString())));
                sample.add(pair[1], countries);
            }
        }
        lt.remove("isDraft");
        put(lt, "statusCode", code, "orderStatus", status, "status", "Active", "labOrderno", "LT-" + s(lt, "id").substring(1),
                "bookingDate", day(LocalDate.now()));
        for (String k : new String[]{"attachments", "specificationDocuments"}) {
            for (JsonElement a : array(lt, k)) {
                String id = s(a.getAsJsonObject(), "id") != null ? s(a.getAsJsonObject(), "id") : s(a.getAsJsonObject(), "fileHashcode");
                JsonObject f = id == null ? null : st.files.get(id);
                if (f != null && st.visible(s(lt, "userId")).contains(s(f, "userId"))) f.addProperty("srcId", s(lt, "id"));
            }
        }
    }

    Reply ltInquiry(Req r) {
        JsonObject b = r.json();
        JsonObject lt = st.find(st.ltOrders, "id", s(b, "draftOrderId"), r.session.userId, "Lab test draft");
        if (!isDraft(lt)) throw new ApiError(409, "This lab test inquiry was already sent");
        if (empty(s(b, "productName")) || empty(s(b, "programId"))) {
            throw new ApiError(400, "The product name and the test program are required");
        }
        put(lt, "description", s(b, "productName"), "inquiryMessage", s(b, "inquiryMessage"));
        child(lt, "specialInstruction").addProperty("bookingRemark", s(b, "inquiryMessage"));
        put(lt, "productTypeId", s(b, "productTypeId"), "productCategoryId", s(b, "productCategoryId"));
        JsonArray attachments = array(lt, "attachments");
        if (b.get("productImage") instanceof JsonObject && !attachments.contains(b.get("productImage"))) {
            attachments.add(b.get("productImage"));
        }
        lt.add("attachments", attachments);
        if (b.get("specificationDocuments") instanceof JsonArray) lt.add("specificationDocuments", b.get("specificationDocuments"));
        lt.addProperty("submissionType", "Inquiry");
        book(lt, LT_INQUIRY, "Inquiry", b);
        return ok(obj("id", s(lt, "id"), "labOrderno", s(lt, "labOrderno")));
    }

    Reply ltTestRequest(Req r) {
        JsonObject b = r.json();
        String draftId = s(b, "draftId");
        JsonObject common = draftId == null ? null : st.commonDrafts.get(draftId);
        if (common == null || !st.visible(r.session.userId).contains(s(common, "userId"))) {
            throw new ApiError(404, "Lab test draft not found: " + draftId);
        }
        if (empty(s(b, "programId")) || empty(s(b, "description"))) {
            throw new ApiError(400, "The test program and the product description are required");
        }
        JsonObject lt = null;
        for (JsonObject x : st.ltOrders) lt = isDraft(x) && draftId.equals(s(x, "draftId")) ? x : lt;
        lt = lt != null ? lt : newLtDraft(s(common, "userId"));
        put(lt, "draftId", draftId, "description", s(b, "description"));
        if (b.get("specialInstruction") instanceof JsonObject) lt.add("specialInstruction", b.get("specialInstruction"));
        if (b.get("attachments") instanceof JsonArray) lt.add("specificationDocuments", b.get("attachments"));
        lt.addProperty("submissionType", "Testing");
        book(lt, LT_PENDING, "Pending", b);
        st.commonDrafts.remove(draftId);
        return ok(obj("id", s(lt, "id"), "labOrderno", s(lt, "labOrderno")));
    }

    Reply ltCancel(Req r) {
        JsonObject lt = st.find(st.ltOrders, "id", r.p("o"), r.session.userId, "Lab test order");
        if (!ltOpen(lt)) throw new ApiError(409, "This lab test order can no longer be cancelled");
        String reason = s(r.json(), "reason");
        if (empty(reason)) throw new ApiError(400, "A reason is required to cancel an order");
        put(lt, "statusCode", LT_CANCELLED, "orderStatus", "Cancelled", "status", "Cancelled", "cancelReason", reason);
        dropUnpaid(r.p("o"));
        return ok(true);
    }

    Reply ltOrders(Req r) {
        List<String> codes = empty(r.q("orderStatus")) ? null : Arrays.asList(r.q("orderStatus").replace(" ", "").split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject lt : st.owned(st.ltOrders, r.p("U"))) {
            String code = String.valueOf((int) num(lt, "statusCode"));
            if (isDraft(lt) || (codes != null && !codes.contains(code))
                    || ("reorder".equalsIgnoreCase(r.q("cloneType")) && code.equals(String.valueOf(LT_CANCELLED)))) {
                continue;
            }
            String serviceDate = s(lt, "testStartDate") != null ? s(lt, "testStartDate") : s(lt, "bookingDate");
            items.add(obj("orderId", s(lt, "id"), "serviceType", "Inquiry".equals(s(lt, "submissionType")) ? "111" : "11",
                    "serviceTypeText", "LT", "supplierName", s(lt, "supplier.name"), "clientReference", s(lt, "sampleInfo.clientPONo"),
                    "refNumber", s(lt, "labOrderno"), "bookingDate", s(lt, "bookingDate"), "serviceDate", serviceDate,
                    "status", code, "statusText", s(lt, "orderStatus"), "isQuickBooked", false, "productNames", s(lt, "description"),
                    "poNumbers", s(lt, "sampleInfo.clientPONo"), "bookingStatus", (int) num(lt, "statusCode"),
                    "clientStatus", s(lt, "clientStatus"), "description", s(lt, "description"), "labOrderNo", s(lt, "labOrderno"),
                    "productReferenceNo", s(lt, "sampleInfo.productReferenceNo"), "program", s(lt, "program.name"),
                    "office", s(lt, "testingLocation.name"), "overallRating", s(lt, "overallRating"), "reportNo", s(lt, "reportNo"),
                    "reportIssuedDate", s(lt, "reportIssuedDate"), "testStartDate", s(lt, "testStartDate"),
                    "imageSourceIds", List.of(s(lt, "id"))));
        }
        return ok(page(items, r.qi("pageNumber", 1), r.qi("pageSize", 0)));
    }

    Reply ltOrder(Req r) {
        JsonObject lt = st.find(st.ltOrders, "id", r.p("o"), r.p("U"), "Lab test order");
        List<JsonObject> files = st.filesOf(List.of(s(lt, "id")), null, r.p("U"));
        JsonArray styles = new JsonArray();
        for (JsonObject f : files) {
            if (s(f, "fileType").matches("png|jpe?g")) {
                styles.add(obj("id", s(f, "id"), "photoAttachmentId", s(f, "id"), "photoFileName", s(f, "fileName"),
                        "photoFileSize", s(f, "fileSize"), "photoHashCode", s(f, "id")));
            }
        }
        boolean open = ltOpen(lt);
        return ok(obj("id", s(lt, "id"), "labOrderno", s(lt, "labOrderno"), "clientPONo", s(lt, "sampleInfo.clientPONo"),
                "bookingDate", s(lt, "bookingDate"), "client", get(lt, "client"), "createTime", (long) num(lt, "createTime"),
                "orderSupplierId", s(lt, "supplier.id"), "styleInfo", styles, "description", s(lt, "description"),
                "attachments", tree(files), "sampleInfo", get(lt, "sampleInfo"), "specialInstruction", get(lt, "specialInstruction"),
                "status", s(lt, "status"), "cancelable", open, "editable", open, "statusCode", (int) num(lt, "statusCode"),
                "orderStatus", s(lt, "orderStatus"), "program", obj("id", s(lt, "program.id"), "programName", s(lt, "program.name")),
                "submissionType", s(lt, "submissionType"), "inquiryMessage", s(lt, "inquiryMessage"), "viewOnly", !open));
    }

    // PAYMENTS

    Reply payments(Req r) {
        boolean paid = "true".equalsIgnoreCase(r.q("paid"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : st.owned(st.payments, r.p("U"))) if (p.get("paid").getAsBoolean() == paid) items.add(p);
        sort(items, r.q("sortField"), r.q("sortType"));
        return json(page(items, r.qi("page", 1), r.qi("pagesize", 0)));
    }

    /** Builds what Alipay (CN or HK) or PayPal needs to pay the chosen unpaid payments (by payment or order id). */
    Reply paymentInfo(Req r) throws Exception {
        String method = r.p("method");
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : (r.q("orderIds") == null ? "" : r.q("orderIds")).split("[,;]")) {
            if (id.trim().isEmpty()) continue;
            JsonObject found = null;
            for (JsonObject p : st.owned(st.payments, r.p("U"))) {
                found = !p.get("paid").getAsBoolean() && (id.trim().equals(s(p, "id")) || id.trim().equals(s(p, "orderId"))) ? p : found;
            }
            if (found == null) return refuse("Unknown or already paid payment: " + id.trim());
            chosen.add(found);
        }
        if (chosen.isEmpty()) return refuse("Choose at least one payment");
        if (method.equalsIgnoreCase("paypal")) {
            JsonArray out = new JsonArray();
            for (JsonObject p : chosen) {
                double amount = num(p, "cost");
                out.add(obj("orderId", s(p, "orderId"), "amount", amount, "itemName", s(p, "serviceTypeText") + " " + s(p, "rfqNumber"),
                        "unitPrice", amount, "quantity", 1, "fees", new JsonArray()));
            }
            return ok(out);
        }
        if (!method.equals("ALIPAY_CN") && !method.equals("ALIPAY_HK")) throw new ApiError(400, "Unknown payment type: " + method);
        boolean cny = method.equals("ALIPAY_CN");
        int rate = (int) num(st.seed, "cnyRate");
        double total = 0;
        JsonArray infos = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject p : chosen) {
            total += cny ? num(p, "costCNY") : num(p, "cost");
            ids.add(s(p, "orderId"));
            infos.add(obj("amount", s(p, "cost"), "amountCNY", s(p, "costCNY"), "chborderExchangeRate", rate, "fees", new JsonArray(),
                    "itemName", s(p, "serviceTypeText") + " " + s(p, "rfqNumber"), "orderId", s(p, "orderId"), "quantity", "1",
                    "unitPrice", s(p, "cost"), "unitPriceCNY", s(p, "costCNY")));
        }
        String preSign = "out_trade_no=" + st.newId("T") + "&total_amount=" + money(total) + "&currency=" + (cny ? "CNY" : "USD")
                + "&subject=" + String.join(",", ids);
        // Alipay's open platform signs payment parameters with RSA or RSA2 (SHA256withRSA) keys.
        // This code signs with HMAC-SHA256 under a key drawn when Routes is built, so Alipay would
        // not check this sign as one of its own.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(preSign.getBytes(StandardCharsets.UTF_8)));
        return ok(obj("alipayParametersBean", obj("preSign", preSign, "sign", sign, "sign_type", "HMAC-SHA256"), "paymentInfos", infos));
    }
}
