// Stands in for the company's API server (for this project's tests and start command): the state
// it keeps in memory, loaded from stubs/server/seed.json, with the sessions, the files (report PDFs
// and pictures are made here at start) and the JSON helpers that the routes share.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'00:00:00");
    private static final Pattern RELATIVE = Pattern.compile("@(day|iso|ms)([+-]\\d+)");

    final JsonObject seed;
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<JsonObject> suppliers;
    final List<JsonObject> inspectionOrders;
    final List<JsonObject> auditOrders;
    final List<JsonObject> ltOrders;
    final List<JsonObject> inspectionReports;
    final List<JsonObject> auditReports;
    final List<JsonObject> ltReports;
    final List<JsonObject> payments;
    final List<JsonObject> workbooks;
    /** Inspection and audit drafts by draft id (new, cloned, or an order being edited). */
    final Map<String, JsonObject> drafts = new LinkedHashMap<>();
    /** Lab-test common drafts by draft id. */
    final Map<String, JsonObject> commonDrafts = new LinkedHashMap<>();
    final Map<String, JsonObject> files = new LinkedHashMap<>();
    final Map<String, byte[]> fileData = new HashMap<>();
    final Map<String, List<JsonObject>> records = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int counter = 9000;

    static final class Session {
        String token;
        String userId;
        long validUntil;
        JsonObject json;
    }

    State(JsonObject seed) {
        this.seed = resolve(seed).getAsJsonObject();
        for (JsonElement e : this.seed.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            accounts.put(s(account, "user.id"), account);
        }
        suppliers = list("suppliers");
        inspectionOrders = list("inspectionOrders");
        auditOrders = list("auditOrders");
        ltOrders = list("ltOrders");
        inspectionReports = list("inspectionReports");
        auditReports = list("auditReports");
        ltReports = list("ltReports");
        payments = list("payments");
        workbooks = list("workbooks");
        for (JsonObject f : list("files")) {
            String name = s(f, "fileName");
            String text = s(f, "text") == null ? name : s(f, "text");
            byte[] data = name.endsWith(".png") ? png(name) : name.endsWith(".pdf") ? pdf(text.split("\\|")) : text.getBytes(StandardCharsets.UTF_8);
            addFile(s(f, "userId"), s(f, "srcId"), s(f, "docType"), name, data, s(f, "id"));
        }
        for (JsonObject r : ltReports) {
            JsonObject f = files.get(s(r, "fileHashcode"));
            if (f != null) r.addProperty("fileSize", f.get("fileSize").getAsLong());
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Replaces "@day+N", "@iso+N" and "@ms+N" with the date N days from today. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, resolve(o.get(k)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
                switch (m.group(1)) {
                    case "day":
                        return new JsonPrimitive(day(d));
                    case "iso":
                        return new JsonPrimitive(ISO.format(d));
                    default:
                        return new JsonPrimitive(millis(d));
                }
            }
        }
        return e;
    }

    // IDS, RECORDS AND SESSIONS

    String newId(String prefix) {
        return prefix + (++counter);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    void record(String kind, JsonObject o) {
        o.addProperty("recordedAt", Instant.now().toString());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    Session issueToken(String userId, long seconds) {
        Session s = new Session();
        s.token = randomHex(32);
        s.userId = userId;
        s.validUntil = System.currentTimeMillis() + seconds * 1000L;
        s.json = obj("id", randomHex(8), "userId", userId, "userType", "client", "refreshKey", randomHex(16),
                "token", s.token, "validBefore", Instant.ofEpochMilli(s.validUntil).toString());
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of the request's "Authorization: Bearer <token>" header, or null. */
    Session session(ApiServer.Req r) {
        String auth = r.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.validUntil < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The live session whose token ends with the given value (downloads send the last 50 characters). */
    Session sessionBySuffix(String value) {
        if (value == null || value.length() < 50) return null;
        for (Session s : sessions.values()) if (s.token.endsWith(value) && s.validUntil >= System.currentTimeMillis()) return s;
        return null;
    }

    // ACCOUNTS

    JsonObject account(String userId) {
        JsonObject a = accounts.get(userId);
        if (a == null) throw new ApiServer.ApiError(404, "User not found");
        return a;
    }

    JsonObject user(String userId) {
        return account(userId).getAsJsonObject("user");
    }

    /** The user ids of the sub-accounts of a super master. */
    List<String> subAccounts(String userId) {
        List<String> out = new ArrayList<>();
        JsonObject a = accounts.get(userId);
        JsonElement companies = a == null ? null : get(a, "user.company.superMaster.masterCompanies");
        if (companies != null && companies.isJsonArray()) {
            for (JsonElement c : companies.getAsJsonArray()) out.add(s(c.getAsJsonObject(), "userId"));
        }
        return out;
    }

    boolean canAccess(String sessionUser, String userId) {
        return sessionUser.equals(userId) || subAccounts(sessionUser).contains(userId);
    }

    /** The owners whose records a user may read and change: itself and its sub-accounts. */
    Set<String> visible(String userId) {
        Set<String> out = new LinkedHashSet<>();
        out.add(userId);
        out.addAll(subAccounts(userId));
        return out;
    }

    static String fullName(JsonObject user) {
        String first = s(user, "firstName");
        String last = s(user, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    /** The record of the list whose field equals the id and whose owner the user may see; else 404. */
    JsonObject find(List<JsonObject> list, String field, String id, String userId, String what) {
        Set<String> owners = visible(userId);
        for (JsonObject o : list) if (id != null && id.equals(s(o, field)) && owners.contains(s(o, "userId"))) return o;
        throw new ApiServer.ApiError(404, what + " not found: " + id);
    }

    List<JsonObject> owned(List<JsonObject> list, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (userId.equals(s(o, "userId"))) out.add(o);
        return out;
    }

    String countryName(String id) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return s(c.getAsJsonObject(), "label");
        }
        return null;
    }

    String cityName(String countryId, String cityId) {
        JsonElement cities = countryId == null ? null : get(seed, "cities." + countryId);
        if (cities != null) {
            for (JsonElement c : cities.getAsJsonArray()) {
                if (c.getAsJsonObject().get("value").getAsString().equals(cityId)) return s(c.getAsJsonObject(), "label");
            }
        }
        return null;
    }

    // FILES

    JsonObject addFile(String userId, String srcId, String docType, String fileName, byte[] data, String id) {
        String now = ISO.format(LocalDate.now());
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
        JsonObject f = obj("id", id != null ? id : "F" + randomHex(12), "fileName", fileName, "fileSize", data.length,
                "fileType", ext, "srcId", srcId, "docType", docType, "version", 1, "createDate", now, "updateDate", now,
                "userId", userId);
        files.put(s(f, "id"), f);
        fileData.put(s(f, "id"), data);
        return f;
    }

    /** The files of the given sources (and of the doc type, when one is given) that the user may see. */
    List<JsonObject> filesOf(Collection<String> srcIds, String docType, String userId) {
        Set<String> owners = visible(userId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : files.values()) {
            if (srcIds.contains(s(f, "srcId")) && owners.contains(s(f, "userId"))
                    && (docType == null || docType.isEmpty() || docType.equals(s(f, "docType")))) {
                out.add(f);
            }
        }
        return out;
    }

    JsonObject file(String id, String userId) {
        JsonObject f = files.get(id);
        if (f == null || !visible(userId).contains(s(f, "userId"))) throw new ApiServer.ApiError(404, "File not found: " + id);
        return f;
    }

    /** A one-page PDF with the given lines, written by hand with a correct cross-reference table. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 56 770 Td 22 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small PNG picture whose colours follow the name. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 96, 64);
        g.setColor(Color.WHITE);
        g.fillOval(28, 12, 40, 40);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // DATES

    static String day(LocalDate d) {
        return d == null ? null : DAY.format(d);
    }

    static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Reads a date given as dd-MMM-yyyy, as yyyy-MM-dd..., or as epoch seconds or milliseconds. */
    static LocalDate date(JsonElement e) {
        try {
            if (e == null || !e.isJsonPrimitive()) return null;
            if (e.getAsJsonPrimitive().isNumber()) {
                long v = e.getAsLong();
                return v == 0 ? null : Instant.ofEpochMilli(v < 100000000000L ? v * 1000 : v).atZone(ZoneId.systemDefault()).toLocalDate();
            }
            String s = e.getAsString().trim();
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
            return s.isEmpty() ? null : LocalDate.parse(s, DAY);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // JSON HELPERS

    /** Builds an object from name/value pairs; strings, numbers, booleans, JSON elements and null. */
    static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    /** Sets name/value pairs on the object. */
    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], tree(pairs[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** The element at a dotted path, or null. */
    static JsonElement get(JsonObject o, String path) {
        JsonElement e = o;
        for (String key : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(key);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The string at a dotted path, or null. */
    static String s(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double num(JsonObject o, String path) {
        JsonElement e = get(o, path);
        try {
            return e == null ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The child object, made when missing. */
    static JsonObject child(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static JsonArray array(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Copies the non-null members of the source into the target, except the named keys. */
    static void merge(JsonObject target, JsonObject source, String... keep) {
        List<String> kept = List.of(keep);
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            if (!kept.contains(e.getKey()) && !e.getValue().isJsonNull()) target.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** Whether any of the fields holds the keyword, ignoring case. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (empty(keyword)) return true;
        String k = keyword.trim().toLowerCase();
        for (String f : fields) {
            String v = s(o, f);
            if (v != null && v.toLowerCase().contains(k)) return true;
        }
        return false;
    }

    /** Sorts by a field (camel case, or upper snake case such as AUDIT_DATE); dates, numbers and text compare as such. */
    static void sort(List<JsonObject> list, String field, String type) {
        if (empty(field)) return;
        String key = field;
        if (field.contains("_") || field.equals(field.toUpperCase())) {
            StringBuilder sb = new StringBuilder();
            for (String part : field.toLowerCase().split("_")) {
                sb.append(sb.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            key = sb.toString();
        }
        String k = key;
        Comparator<JsonObject> c = (a, b) -> compare(get(a, k), get(b, k));
        list.sort("desc".equalsIgnoreCase(type) ? c.reversed() : c);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        LocalDate da = date(a);
        LocalDate db = date(b);
        if (da != null && db != null) return da.compareTo(db);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    /** One page of the list: {pageNo, totalSize, totalPageNum, pageItems}; a size of 0 or less takes all. */
    static JsonObject page(List<JsonObject> items, int pageNo, int size) {
        int page = Math.max(pageNo, 1);
        int per = size <= 0 ? Math.max(items.size(), 1) : size;
        int from = Math.min((page - 1) * per, items.size());
        JsonArray pageItems = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(from + per, items.size()))) pageItems.add(o);
        return obj("pageNo", page, "totalSize", items.size(), "totalPageNum", (items.size() + per - 1) / per, "pageItems", pageItems);
    }
}
