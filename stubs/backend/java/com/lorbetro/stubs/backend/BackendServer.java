/*
 * BackendServer: a STAND-IN for the app's backend HTTP API, for local runs and tests. It is not the
 * real server and knows nothing of it beyond what the app's own code asks for. JDK 17 only.
 *
 * Run standalone (source launch):
 *   java stubs/backend/java/com/lorbetro/stubs/backend/BackendServer.java [port] [seedfile]
 * (defaults: port 8089, seed stubs/backend/seed.json, resolved against the working directory).
 * In-process: BackendServer.start(0, seedPath) ... baseUrl() ... stop().
 *
 * Bound to 127.0.0.1 only. State lives in memory; the seed file gives products and labels.
 *
 * API: everything under http://127.0.0.1:<port>/v1/ (baseUrl()), JSON in UTF-8, keys are the
 * app's snake_case entity field names. Paging: offset/limit query parameters (default 0/10).
 * Unknown ids answer 404; errors carry a body {"error":"..."}.
 * Auth: header "Authorization: Bearer <access_token>" (a bare token without "Bearer " is accepted
 * too). Endpoints that need it answer 401 when the token was not issued by this server.
 *
 * SMS code rule: POST smsCode?mobile=<11 digits> stores a code for that mobile, and the code is the
 * LAST 4 DIGITS of the mobile (13800138000 -> "8000"). Login must follow a smsCode request for that
 * mobile; the code stays valid for further logins. A wrong or missing code answers 400 (not 401,
 * because the app's TokenInterceptor treats every 401 as "token expired").
 * Login body {"mobile","sms_code","utm_source"}; refresh body {"token"}. Both answer LoginToken
 * {"access_token","is_first"}; access_token is JWT-shaped base64url(header).base64url(payload).
 * base64url(HMAC-SHA256), with '=' padding kept, and its payload is {"uid":"<user id>",...}.
 * A refreshed token does not revoke the old one.
 *
 * Times (create_time, update_time) are epoch milliseconds as decimal strings, except topics' and
 * comments' create_time, "yyyy-MM-dd HH:mm:ss". Comments carry
 * pid "0" when they reply to the topic itself, else the parent comment id, plus "reference" (a
 * snapshot of the parent, without its own reference) when they reply to a comment. GET topic/{id}
 * counts a view. Ids of users, topics, comments and applications are decimal strings.
 * GET apply_test rows also carry product_id when the library has a product with that barcode.
 *
 * Qiniu upload stand-in on the same port, at the root (not under /v1/):
 *   POST /      multipart/form-data form upload as sent by the Qiniu Android SDK's
 *               UploadManager.put: fields "token", optional "key", optional "crc32", file part
 *               "file". The token must come from GET v1/qiniu_token, else 401 {"error":"expired
 *               token"}. Answers 200 {"key":..., "hash":<sha1 hex>} with an X-Reqid header (the
 *               SDK counts a reply without X-Reqid as failed). No key -> the sha1 hex is the key.
 *   GET /<key>  the stored bytes (query string ignored, so image-processing suffixes still work).
 *   GET /faq    the FAQ page (NetConfig.getFaqUrl), a plain HTML page.
 * Upload tokens have the SDK's shape "<ak>:<sign>:<base64url(policy JSON with scope, deadline)>"
 * because the SDK parses the token before uploading. The SDK can also ask a zone-query host
 * (AutoZone) before uploading; this server does not answer that: the app side must configure a
 * FixedZone whose upload host is http://127.0.0.1:<port> so no such request is made.
 */
package com.lorbetro.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String FAQ_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body>"
            + "<h1>常见问题</h1><h3>怎样查看商品的测评？</h3><p>扫描商品的条形码，或输入条码、搜索商品名称。</p>"
            + "<h3>找不到商品怎么办？</h3><p>在“没有找到该商品”页申请提测，拍下条形码、正面和成分表。</p></body></html>";
    private static final Set<String> ROUTES = Set.of(
            "GET products", "GET products/*", "GET products/barcode/*", "GET labels", "POST smsCode",
            "POST login", "POST refresh_token", "GET user/*", "PUT user/*", "GET qiniu_token",
            "GET topic", "POST topic", "GET topic/*", "GET topic/*/comments", "POST topic/*/comments",
            "GET apply_test", "POST apply_test", "GET comments");

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signKey = new byte[32];
    private volatile boolean verbose;

    // The store; every access holds the monitor of this object.
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Object> labels = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();  // token -> user id
    private final Set<String> uploadTokens = new HashSet<>();
    private final List<Map<String, Object>> topics = new ArrayList<>();        // oldest first
    private final List<Map<String, Object>> comments = new ArrayList<>();      // oldest first
    private final List<Map<String, Object>> applications = new ArrayList<>();  // oldest first
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private long nextUserId = 10001, nextTopicId = 1, nextCommentId = 1, nextApplicationId = 1;
    private long lastTime;

    private BackendServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        random.nextBytes(signKey);
    }

    // ------------------------------------------------------------------ public API

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the given seed file (null = default). */
    public static BackendServer start(int port, String seedPath) {
        try {
            String seedText = Files.readString(Path.of(seedPath == null ? DEFAULT_SEED : seedPath),
                    StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendServer s = new BackendServer(http, pool);
            s.loadSeed(seedText);
            http.createContext("/v1/", ex -> s.handle(ex, true));
            http.createContext("/", ex -> s.handle(ex, false));
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/v1/"; }
    /** The Qiniu upload stand-in's host, for the app's FixedZone: http://127.0.0.1:<port> */
    public String uploadHost() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // Read accessors for tests: deep copies, as parsed JSON (numbers come back as Long).
    public synchronized List<Object> applications() { return copy(applications); }
    public synchronized List<Object> topics() { return copy(topics); }
    public synchronized List<Object> comments() { return copy(comments); }
    public synchronized List<Object> users() { return copy(new ArrayList<>(users.values())); }
    public synchronized byte[] uploadedFile(String key) { byte[] b = files.get(key); return b == null ? null : b.clone(); }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in (not the real server): API " + s.baseUrl()
                + " , upload host " + s.uploadHost() + "/ ; SMS code = last 4 digits of the mobile");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    private record Reply(int code, byte[] body, String type) {}

    private static Reply json(int code, Object value) {
        return new Reply(code, toJson(value).getBytes(StandardCharsets.UTF_8), JSON_TYPE);
    }

    private static Reply ok(Object value) { return json(200, value); }
    private static final Reply EMPTY = new Reply(200, new byte[0], null);
    private static HttpError fail(int code, String message) { return new HttpError(code, message); }

    private void handle(HttpExchange ex, boolean api) {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                if (api) {
                    List<String> seg = new ArrayList<>();
                    for (String s : path.substring("/v1/".length()).split("/")) {
                        if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                    }
                    reply = api(method, seg, query, body, ex.getRequestHeaders().getFirst("Authorization"));
                } else {
                    reply = root(method, path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                }
            }
        } catch (HttpError e) {
            reply = json(e.code, obj("error", e.getMessage()));
        } catch (RuntimeException | IOException e) {
            reply = json(500, obj("error", String.valueOf(e)));
        }
        try {
            if (!api) ex.getResponseHeaders().set("X-Reqid", hex(randomBytes(8)));
            if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean noBody = reply.body().length == 0 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.code(), noBody ? -1 : reply.body().length);
            if (!noBody) {
                try (OutputStream os = ex.getResponseBody()) { os.write(reply.body()); }
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
        if (verbose) {
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code());
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ /v1/ routing

    private Reply api(String method, List<String> seg, Map<String, String> q, byte[] body, String auth) {
        StringBuilder shape = new StringBuilder(seg.isEmpty() ? "" : seg.get(0));
        for (int i = 1; i < seg.size(); i++) {
            String s = seg.get(i);
            boolean literal = (i == 1 && s.equals("barcode") && seg.size() == 3 && seg.get(0).equals("products"))
                    || (i == 2 && s.equals("comments") && seg.get(0).equals("topic"));
            shape.append('/').append(literal ? s : "*");
        }
        String id = seg.size() > 1 ? seg.get(seg.size() == 3 && seg.get(0).equals("products") ? 2 : 1) : null;
        switch (method + " " + shape) {
            case "GET products": return searchProducts(q);
            case "GET products/*": return ok(findProduct("id", id));
            case "GET products/barcode/*": return ok(findProduct("barcode", id));
            case "GET labels": return ok(labels);
            case "POST smsCode": return sendSmsCode(q.get("mobile"));
            case "POST login": return login(object(body));
            case "POST refresh_token": return refreshToken(object(body));
            case "GET user/*": requireUser(auth); return ok(userInfo(findUser(id)));
            case "PUT user/*": return updateUser(requireUser(auth), id, object(body));
            case "GET qiniu_token":
                // served without login (the commit flow uploads its photos before it checks login);
                // a token that is sent must still be valid
                if (auth != null) requireUser(auth);
                return ok(obj("token", newUploadToken()));
            case "GET topic": return listTopics(q);
            case "POST topic": return createTopic(requireUser(auth), q.get("product_id"), object(body));
            case "GET topic/*": return getTopic(id);
            case "GET topic/*/comments": return listTopicComments(id, q);
            case "POST topic/*/comments": return postComment(requireUser(auth), id, object(body));
            case "GET apply_test": return listApplications(requireUser(auth), q);
            case "POST apply_test": return applyTest(requireUser(auth), object(body));
            case "GET comments": return myComments(requireUser(auth), q);
            default:
                for (String r : ROUTES) {
                    if (r.endsWith(" " + shape)) throw fail(405, "method not allowed");
                }
                throw fail(404, "no such endpoint: " + String.join("/", seg));
        }
    }

    private String requireUser(String auth) {
        String t = auth == null ? "" : auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        String uid = accessTokens.get(t);
        if (uid == null || !users.containsKey(uid)) throw fail(401, "invalid or missing access token");
        return uid;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            int n = Integer.parseInt(v.trim());
            if (n < 0) throw fail(400, name + " must not be negative");
            return n;
        } catch (NumberFormatException e) {
            throw fail(400, "bad " + name + ": " + v);
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int offset = intParam(q, "offset", 0), limit = intParam(q, "limit", 10);
        if (offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, (int) Math.min(all.size(), (long) offset + limit)));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> r = new ArrayList<>(list); java.util.Collections.reverse(r); return r;
    }

    /** Topics and comments carry their time as "yyyy-MM-dd HH:mm:ss", which the app's lists cut into a date. */
    private String stamp() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now()));
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);  // strictly increasing
        return lastTime;
    }

    // ------------------------------------------------------------------ products and labels

    private void loadSeed(String text) {
        Map<String, Object> seed = asMap(parseJson(text), "seed");
        for (Object p : asList(seed.get("products"), "seed products")) {
            Map<String, Object> m = asMap(p, "seed product");
            if (str(m.get("id")) == null || str(m.get("barcode")) == null) {
                throw new IllegalArgumentException("seed product without id or barcode: " + toJson(m));
            }
            products.add(m);
        }
        Map<String, Object> l = asMap(seed.get("labels"), "seed labels");
        labels.add(asList(l.get("recommended"), "recommended labels"));
        labels.add(asList(l.get("latest"), "latest labels"));
    }

    private Map<String, Object> findProduct(String field, String value) {
        for (Map<String, Object> p : products) {
            if (String.valueOf(p.get(field)).equals(value)) return p;
        }
        throw fail(404, "no such product: " + value);
    }

    private Reply searchProducts(Map<String, String> q) {
        String term = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> p : products) {
            String name = String.valueOf(p.get("product_name")).toLowerCase(Locale.ROOT);
            String brand = String.valueOf(p.get("brand")).toLowerCase(Locale.ROOT);
            if (name.contains(term) || brand.contains(term)) {
                hits.add(pick(p, "id", "product_name", "brand", "rating", "is_test", "images_uri"));
            }
        }
        List<Object> result = page(hits, q);
        if (result.isEmpty()) throw fail(404, "no (more) products");
        return ok(result);
    }

    // ------------------------------------------------------------------ users and tokens

    private static boolean isMobile(String m) { return m != null && m.matches("\\d{11}"); }

    private Reply sendSmsCode(String mobile) {
        if (!isMobile(mobile)) throw fail(400, "mobile must be 11 digits");
        smsCodes.put(mobile, mobile.substring(7));
        return EMPTY;
    }

    private Reply login(Map<String, Object> b) {
        String mobile = str(b.get("mobile")), code = str(b.get("sms_code"));
        if (!isMobile(mobile)) throw fail(400, "mobile must be 11 digits");
        String expected = smsCodes.get(mobile);
        if (expected == null) throw fail(400, "no sms code was requested for this mobile");
        if (!expected.equals(code)) throw fail(400, "wrong sms code");
        Map<String, Object> user = null;
        for (Map<String, Object> u : users.values()) {
            if (mobile.equals(u.get("mobile"))) user = u;
        }
        int isFirst = 0;
        if (user == null) {
            isFirst = 1;
            String id = String.valueOf(nextUserId++);
            user = obj("id", id, "mobile", mobile, "username", "用户" + mobile.substring(7), "avatar", "",
                    "birthday", "", "gender", "2", "utm_source", b.get("utm_source"),
                    "create_time", String.valueOf(now()));
            users.put(id, user);
        }
        return ok(newAccessToken((String) user.get("id"), isFirst));
    }

    private Reply refreshToken(Map<String, Object> b) {
        String uid = accessTokens.get(String.valueOf(b.get("token")));
        if (uid == null) throw fail(401, "unknown token");
        return ok(newAccessToken(uid, 0));
    }

    private Map<String, Object> newAccessToken(String uid, int isFirst) {
        Base64.Encoder enc = Base64.getUrlEncoder();  // keeps '=' padding
        String header = enc.encodeToString(toJson(obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String payload = enc.encodeToString(toJson(obj("uid", uid, "iat", System.currentTimeMillis() / 1000,
                "jti", hex(randomBytes(6)))).getBytes(StandardCharsets.UTF_8));
        String token;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            token = header + "." + payload + "."
                    + enc.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        accessTokens.put(token, uid);
        return obj("access_token", token, "is_first", isFirst);
    }

    private String newUploadToken() {
        Base64.Encoder enc = Base64.getUrlEncoder();
        String policy = toJson(obj("scope", "stub-bucket", "deadline", System.currentTimeMillis() / 1000 + 3600));
        // A Qiniu token's middle part is an HMAC-SHA1 signature of the encoded policy made with
        // the account's secret key. Here it is random bytes, which only the membership check in
        // upload depends on.
        String token = "stub-ak:" + enc.encodeToString(randomBytes(20)) + ":"
                + enc.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    private Map<String, Object> findUser(String id) {
        Map<String, Object> u = users.get(id);
        if (u == null) throw fail(404, "no such user: " + id);
        return u;
    }

    private static Map<String, Object> userInfo(Map<String, Object> u) {
        return pick(u, "avatar", "birthday", "gender", "id", "mobile", "username");
    }

    private Reply updateUser(String uid, String id, Map<String, Object> b) {
        if (!id.equals(uid)) throw fail(403, "may only update your own profile");
        Map<String, Object> u = findUser(id);
        Object gender = b.get("gender");
        if (gender != null && !"1".equals(str(gender)) && !"2".equals(str(gender))) {
            throw fail(400, "gender must be \"1\" or \"2\"");
        }
        for (String f : new String[]{"avatar", "birthday", "gender", "username"}) {  // id, mobile: fixed
            if (b.get(f) != null) u.put(f, str(b.get(f)));
        }
        return ok(userInfo(u));
    }

    // ------------------------------------------------------------------ topics and comments

    private Map<String, Object> findTopic(String id) {
        for (Map<String, Object> t : topics) {
            if (t.get("id").equals(id)) return t;
        }
        throw fail(404, "no such topic: " + id);
    }

    private static Map<String, Object> topicView(Map<String, Object> t, boolean countsAsStrings) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        if (countsAsStrings) {
            v.put("view_count", String.valueOf(t.get("view_count")));
            v.put("comment_count", String.valueOf(t.get("comment_count")));
        }
        return v;
    }

    private Reply listTopics(Map<String, String> q) {
        String uid = q.get("uid"), productId = q.get("product_id");
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> t : newestFirst(topics)) {
            if (uid != null && !uid.isEmpty() && !uid.equals(t.get("user_id"))) continue;
            if (productId != null && !productId.isEmpty()) {
                Object p = t.get("product");
                if (!(p instanceof Map) || !productId.equals(((Map<?, ?>) p).get("id"))) continue;
            }
            hits.add(topicView(t, false));
        }
        return ok(page(hits, q));
    }

    private Reply getTopic(String id) {
        Map<String, Object> t = findTopic(id);
        t.put("view_count", ((Number) t.get("view_count")).intValue() + 1);
        return ok(topicView(t, true));
    }

    private Reply createTopic(String uid, String productId, Map<String, Object> draft) {
        String content = str(draft.get("content"));
        List<Object> images = draft.get("images_uri") == null ? new ArrayList<>() : asList(draft.get("images_uri"), "images_uri");
        if ((content == null || content.isBlank()) && images.isEmpty()) throw fail(400, "content is empty");
        Map<String, Object> user = users.get(uid);
        Map<String, Object> t = obj("id", String.valueOf(nextTopicId++), "content", content == null ? "" : content,
                "images_uri", images, "user_id", uid, "username", user.get("username"), "avatar", user.get("avatar"),
                "create_time", stamp(), "view_count", 0, "comment_count", 0);
        if (productId != null && !productId.isEmpty()) {
            for (Map<String, Object> p : products) {
                if (productId.equals(p.get("id"))) t.put("product", pick(p, "id", "product_name", "images_uri", "rating"));
            }
        }
        topics.add(t);
        return EMPTY;
    }

    private Reply listTopicComments(String topicId, Map<String, String> q) {
        findTopic(topicId);
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (topicId.equals(c.get("topic_id"))) hits.add(c);
        }
        return ok(page(hits, q));
    }

    private Reply postComment(String uid, String topicId, Map<String, Object> req) {
        Map<String, Object> topic = findTopic(topicId);
        String content = str(req.get("content")), parentId = str(req.get("parent_id"));
        if (content == null || content.isBlank()) throw fail(400, "content is empty");
        Map<String, Object> parent = null;
        if (parentId != null && !parentId.isEmpty() && !parentId.equals("0")) {
            for (Map<String, Object> c : comments) {
                if (c.get("id").equals(parentId) && topicId.equals(c.get("topic_id"))) parent = c;
            }
            if (parent == null) throw fail(404, "no such parent comment in this topic: " + parentId);
        }
        Map<String, Object> user = users.get(uid);
        Map<String, Object> c = obj("id", String.valueOf(nextCommentId++), "topic_id", topicId,
                "pid", parent == null ? "0" : parentId, "user_id", uid, "avatar", user.get("avatar"),
                "content", content, "username", user.get("username"), "create_time", stamp());
        if (parent != null) {
            Map<String, Object> snapshot = new LinkedHashMap<>(parent);
            snapshot.remove("reference");
            c.put("reference", snapshot);
        }
        comments.add(c);
        topic.put("comment_count", ((Number) topic.get("comment_count")).intValue() + 1);
        return ok(c);
    }

    private Reply myComments(String uid, Map<String, String> q) {
        String type = q.get("type");
        if (!"received".equals(type) && !"posted".equals(type)) throw fail(400, "type must be received or posted");
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(comments)) {
            boolean mine = uid.equals(c.get("user_id"));
            boolean match;
            if (type.equals("posted")) {
                match = mine;
            } else {
                Object ref = c.get("reference");
                boolean onMyTopic = uid.equals(findTopic((String) c.get("topic_id")).get("user_id"));
                boolean replyToMe = ref instanceof Map && uid.equals(((Map<?, ?>) ref).get("user_id"));
                match = !mine && (onMyTopic || replyToMe);
            }
            if (match) hits.add(c);
        }
        return ok(page(hits, q));
    }

    // ------------------------------------------------------------------ product applications

    private Reply applyTest(String uid, Map<String, Object> b) {
        String barcode = str(b.get("barcode"));
        if (barcode == null || barcode.isBlank()) throw fail(400, "barcode is empty");
        List<Object> images = b.get("images_uri") == null ? new ArrayList<>() : asList(b.get("images_uri"), "images_uri");
        String mobile = b.get("mobile") == null ? (String) users.get(uid).get("mobile") : str(b.get("mobile"));
        String time = String.valueOf(now());
        applications.add(obj("id", String.valueOf(nextApplicationId++), "user_id", uid, "barcode", barcode,
                "images_uri", images, "mobile", mobile, "create_time", time, "update_time", time, "status", 0));
        return EMPTY;
    }

    private Reply listApplications(String uid, Map<String, String> q) {
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(applications)) {
            if (!uid.equals(a.get("user_id"))) continue;
            // product_id: the library's product with that barcode, where there is one
            Map<String, Object> row = new LinkedHashMap<>(a);
            for (Map<String, Object> p : products) {
                if (String.valueOf(p.get("barcode")).equals(a.get("barcode"))) row.put("product_id", str(p.get("id")));
            }
            hits.add(row);
        }
        return ok(page(hits, q));
    }

    // ------------------------------------------------------------------ Qiniu upload stand-in (root)

    private Reply root(String method, String rawPath, byte[] body, String contentType) {
        if (rawPath.equals("/") && method.equals("POST")) return upload(body, contentType);
        if (rawPath.equals("/faq") && method.equals("GET")) return new Reply(200, FAQ_PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        if (!rawPath.equals("/") && (method.equals("GET") || method.equals("HEAD"))) {
            // Qiniu applies image-processing query strings to the stored image. Here only the raw
            // path is read, so the original bytes come back whatever the query asks for.
            String key = URLDecoder.decode(rawPath.substring(1).replace("+", "%2B"), StandardCharsets.UTF_8);
            byte[] data = files.get(key);
            if (data == null) throw fail(404, "no such file: " + key);
            return new Reply(200, data, fileTypes.getOrDefault(key, "application/octet-stream"));
        }
        throw fail(rawPath.equals("/") ? 405 : 404, rawPath.equals("/") ? "upload with POST /" : "not found");
    }

    private Reply upload(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !bm.find()) {
            throw fail(400, "expected multipart/form-data");
        }
        String boundary = bm.group(2) != null ? bm.group(2) : bm.group(1);
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        String type = null;
        for (Part p : parseMultipart(body, boundary)) {
            if ("file".equals(p.name)) {
                data = p.data;
                type = p.contentType;
            } else if (p.name != null) {
                fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        }
        String token = fields.get("token");
        // Qiniu verifies the token's signature and rejects it once the policy deadline has passed.
        // This stub only checks that it issued this exact token string, so the deadline set in
        // newUploadToken is never enforced.
        if (token == null || !uploadTokens.contains(token)) throw fail(401, "expired token");
        if (data == null) throw fail(400, "file not specified in form");
        if (fields.get("crc32") != null) {
            CRC32 crc = new CRC32();
            crc.update(data);
            if (!fields.get("crc32").trim().equals(String.valueOf(crc.getValue()))) throw fail(406, "crc32 not match");
        }
        String hash;
        try {
            // Qiniu returns its etag as the hash, URL-safe Base64 of a prefix byte and the SHA-1
            // for small files, and uses it as the key when none is given. This stub uses the plain
            // SHA-1 in hex for both.
            hash = hex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String key = fields.get("key") == null || fields.get("key").isEmpty() ? hash : fields.get("key");
        files.put(key, data);
        fileTypes.put(key, type == null || type.isBlank() ? "application/octet-stream" : type);
        return ok(obj("key", key, "hash", hash));
    }

    private static final class Part { String name, filename, contentType; byte[] data; }

    /** Binary-safe multipart/form-data parser. */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw fail(400, "multipart boundary not found");
        pos += delim.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;  // closing delimiter
            while (pos < body.length && body[pos] != '\n') pos++;  // rest of the delimiter line
            pos++;
            int he = indexOf(body, headEnd, pos - 2);
            if (he < 0) throw fail(400, "bad multipart part headers");
            String headers = new String(body, pos, Math.max(0, he - pos), StandardCharsets.UTF_8);
            int start = he + headEnd.length, end = indexOf(body, sep, start);
            if (end < 0) throw fail(400, "unterminated multipart part");
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT), v = line.substring(colon + 1).trim();
                if (h.equals("content-disposition")) {
                    p.name = param(v, "name");
                    p.filename = param(v, "filename");
                } else if (h.equals("content-type")) {
                    p.contentType = v;
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, start, end);
            parts.add(p);
            pos = end + sep.length;
        }
        return parts;
    }

    private static String param(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + name + "=(\"([^\"]*)\"|[^;]*)").matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1).trim()) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ small helpers

    private byte[] randomBytes(int n) { byte[] b = new byte[n]; random.nextBytes(b); return b; }

    private static String hex(byte[] b) { return java.util.HexFormat.of().formatHex(b); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (src.containsKey(k)) m.put(k, src.get(k));
        }
        return m;
    }

    /** String value of a JSON scalar (numbers without a trailing ".0"), null for null/containers. */
    private static String str(Object v) {
        if (v instanceof String s) return s;
        if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return String.valueOf(d.longValue());
        if (v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object v, String what) {
        if (!(v instanceof Map)) throw fail(400, what + " must be a JSON object");
        return (Map<String, Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object v, String what) {
        if (!(v instanceof List)) throw fail(400, what + " must be a JSON array");
        return (List<Object>) v;
    }

    private static Map<String, Object> object(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.isBlank()) throw fail(400, "JSON body expected");
        return asMap(parseJson(text), "body");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> copy(List<?> v) { return (List<Object>) parseJson(toJson(v)); }

    // ------------------------------------------------------------------ tiny JSON

    /** Parses JSON: objects -> LinkedHashMap, arrays -> ArrayList, integers -> Long, other numbers -> Double. */
    public static Object parseJson(String text) {
        JsonReader r = new JsonReader(text);
        Object v = r.value();
        r.ws();
        if (r.i != text.length()) throw r.error("trailing characters");
        return v;
    }

    private static final class JsonReader {
        final String s;
        int i;

        JsonReader(String s) { this.s = s; }
        HttpError error(String msg) { return fail(400, "bad JSON at " + i + ": " + msg); }
        void ws() { while (i < s.length() && " \t\r\n\uFEFF".indexOf(s.charAt(i)) >= 0) i++; }

        void expect(char c) {
            ws();
            if (i >= s.length() || s.charAt(i) != c) throw error("expected '" + c + "'");
            i++;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    if (i >= s.length() || s.charAt(i) != '"') throw error("expected a key");
                    String k = string();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            Matcher m = NUMBER.matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw error("unexpected character '" + c + "'");
            String n = m.group();
            i = m.end();
            if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
                try { return Long.parseLong(n); } catch (NumberFormatException ignored) { /* too big */ }
            }
            return Double.parseDouble(n);
        }

        String string() {
            i++;  // opening quote
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c < 0x20) throw error("control character in string");
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw error("unterminated escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"', '\\', '/' -> sb.append(e);
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'n' -> sb.append('\n');
                    case 'r' -> sb.append('\r');
                    case 't' -> sb.append('\t');
                    case 'u' -> {
                        if (i + 4 > s.length()) throw error("short \\u escape");
                        try {
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        i += 4;
                    }
                    default -> throw error("bad escape \\" + e);
                }
            }
        }
    }

    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

    /** Writes JSON; non-ASCII text is written as is (the bytes are then UTF-8). */
    public static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof String s) {
            quote(sb, s);
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) sb.append("null");
            else if (d == Math.rint(d) && Math.abs(d) < 1e15) sb.append((long) d);
            else sb.append(d);
        } else if (v instanceof Number) {
            sb.append(v);
        } else if (v instanceof Map<?, ?> m) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection<?> c) {
            sb.append('[');
            boolean first = true;
            for (Object o : c) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            quote(sb, String.valueOf(v));
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> {
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
            }
        }
        sb.append('"');
    }
}
