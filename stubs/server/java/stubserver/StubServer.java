// Stands in for the app's REST backend on 127.0.0.1: the Retrofit base URL <url>server/public/common/
// (RetrofitInterfaces) and the /upload/** file hosts. This file is the HTTP front (routing, Authorization
// check, form/multipart parsing, file serving) and the account endpoints (login, loginWithRefreshToken,
// logout, forgotPassword, changePassword, checkMaintenance).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import static stubserver.Store.*;

public class StubServer {
    static final String API = "/server/public/common/", CUST = "customer/ws/1.2.1/";
    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Store st;
    final Sync sync;
    final Reads reads;

    /** An answer other than 200, with its JSON body. */
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;
        Fail(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
        Fail(int code, String error, String desc) { this(code, obj("error", error, "error_description", desc)); }
    }

    StubServer(int port) throws IOException {
        st = new Store(seed());
        reads = new Reads(st);
        sync = new Sync(st, reads);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the data of stubs/server/seed.json. */
    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** Stops serving and deletes the uploaded-file folder. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (java.util.stream.Stream<Path> w = Files.walk(st.files)) {
            w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
    }

    /** System property stubserver.seed, else stubs/server/seed.json in the working directory or above. */
    static Path seed() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/server/seed.json"))) return d.resolve("stubs/server/seed.json");
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    static void parse(String s, Map<String, String> into) {
        if (s != null) for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>(), f = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (ct.startsWith("multipart/")) multipart(body, ct, f, parts);
            else parse(new String(body, StandardCharsets.UTF_8), f);
            if (path.startsWith("/upload/")) {
                String[] seg = path.substring(8).split("/");
                Path p = seg.length < 3 ? null : st.files.resolve(seg[0]).resolve(seg[1]).resolve(seg[seg.length - 1]).normalize();
                if (p == null || !p.startsWith(st.files) || !Files.isRegularFile(p)) throw new Fail(404, "not_found", "No such file");
                out = Files.readAllBytes(p);
                type = Optional.ofNullable(URLConnection.guessContentTypeFromName(p.toString())).orElse("application/octet-stream");
            } else {
                if (!path.startsWith(API)) throw new Fail(404, "not_found", "Unknown path");
                JsonElement r;
                synchronized (st) { r = route(path.substring(API.length()), q, G.toJsonTree(f).getAsJsonObject(), parts, ex.getRequestHeaders().getFirst("Authorization")); }
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail e) {
            code = e.code;
            out = e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = new Fail(500, "server_error", String.valueOf(e)).body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    /** multipart/form-data: text parts go to f, file parts (with a filename) to parts, keyed by part name. */
    static void multipart(byte[] body, String ct, Map<String, String> f, Map<String, byte[]> parts) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            byte[] v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) parts.put(m.group(1), v);
            else f.put(m.group(1), new String(v, StandardCharsets.UTF_8));
        }
    }

    JsonElement route(String ep, Map<String, String> q, JsonObject f, Map<String, byte[]> parts, String auth) throws IOException {
        if (st.tenant.get("maintenance").getAsBoolean() && !"1".equals(q.get("skip_maintenance_check")))
            throw new Fail(503, maintenance());
        String dev = q.getOrDefault("device_id", "");
        switch (ep) {
            case "login": return login(f, dev);
            case "loginWithRefreshToken": return refresh(f);
            case "forgotPassword": return forgot(f);
            case "checkMaintenance": return maintenance();
            case "logout": return logout(auth);
        }
        Ctx c = caller(auth, dev);
        if (ep.equals("changePassword")) return changePassword(c, f);
        if (!ep.startsWith(CUST)) throw new Fail(404, "not_found", "Unknown endpoint");
        String[] p = ep.substring(CUST.length()).split("/");
        int id = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        switch (p[0]) {
            case "firstSync": return sync.tables(c, f, true);
            case "getData": return sync.tables(c, f, false);
            case "saveData": return sync.save(c, f.has("data") ? s(f, "data") : null, parts);
            case "getOrderHistory": return reads.orderHistory(c, f);
            case "resyncOrderById": return reads.orderList(c, Collections.singletonList(reads.order(c, id)));
            case "getOrderById": return reads.orderById(c, id);
            case "getOrderFilter": return reads.orderFilter(c, f);
            case "getMessageHistory": return reads.messageHistory(c, f);
            case "getPaymentCollectionHistory": return reads.paymentHistory(c, f);
            case "getPaymentCollectionById": return reads.paymentDetail(c, reads.payment(c, id));
            case "getPaymentCollectionFilter": return reads.paymentFilter(c, f);
            case "getNewsHistory": return reads.news();
            case "getSaleReport": case "getOrderReport": case "getPendingReport": return reads.report(c, p[0], f);
            case "getOutstanding": return reads.outstanding(c);
            default: throw new Fail(404, "not_found", "Unknown endpoint");
        }
    }

    JsonObject session(String auth) {
        String tok = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        JsonObject s = st.access.get(tok);
        return s != null && s.get("exp").getAsLong() > Instant.now().getEpochSecond() ? s : null;
    }

    Ctx caller(String auth, String dev) {
        JsonObject s = session(auth);
        JsonObject u = s == null ? null : st.byId("login_user", i(s, "user_id"));
        if (u == null || i(u, "status") != 0) throw new Fail(401, "unauthorized", "Invalid or expired access token");
        return st.ctx(u, dev.isEmpty() ? s(s, "device_id") : dev);
    }

    JsonObject user(String email) {
        return st.rows("login_user").stream().filter(u -> s(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    /** Issues a new access + refresh token pair for the user and answers the User shape the app reads. */
    JsonObject tokens(JsonObject u, String dev) {
        String a = UUID.randomUUID().toString().replace("-", ""), r = UUID.randomUUID().toString().replace("-", "");
        long secs = st.tenant.get("token_seconds").getAsLong();
        JsonObject s = obj("user_id", i(u, "id"), "device_id", dev, "exp", Instant.now().getEpochSecond() + secs, "access", a);
        st.access.put(a, s);
        st.refresh.put(r, s);
        return obj("access_token", a, "token_type", "Bearer", "expires_in", secs, "refresh_token", r,
                "file_tenant", s(st.tenant, "file_tenant"), "latest_version", st.tenant.get("latest_version"), "version_desc", "",
                "company", obj("name", s(st.first("company"), "name"), "import_dashboard", 0, "rows_per_page", 30),
                "profile", reads.profile(st.ctx(u, dev)));
    }

    JsonObject login(JsonObject f, String dev) {
        if (s(f, "username").isEmpty() || s(f, "password").isEmpty())
            throw new Fail(422, "validation_error", "The username and password fields are required.");
        JsonObject u = user(s(f, "username"));
        if (u == null || !s(u, "password").equals(sha(s(f, "password"))))
            throw new Fail(401, "invalid_credentials", "The user credentials were incorrect.");
        if (i(u, "status") != 0) throw new Fail(403, "inactive_user", "Your account is inactive. Please contact the company.");
        if (s(f, "fcm_id").isEmpty()) throw new Fail(406, "gcm_not_found", "Push id missing.");
        sync.device(st.ctx(u, dev), s(f, "fcm_id"), s(f, "device_name"));
        return tokens(u, dev);
    }

    JsonObject refresh(JsonObject f) {
        JsonObject s = st.refresh.remove(s(f, "refresh_token"));
        if (s == null) throw new Fail(401, "invalid_grant", "The refresh token is invalid.");
        st.access.remove(s(s, "access"));
        return tokens(st.byId("login_user", i(s, "user_id")), s(s, "device_id"));
    }

    JsonObject logout(String auth) {
        JsonObject s = session(auth);
        if (s != null) {
            st.access.values().remove(s);
            st.refresh.values().remove(s);
        }
        return obj("result", "success");
    }

    JsonObject forgot(JsonObject f) {
        JsonObject u = user(s(f, "email").isEmpty() ? s(f, "username") : s(f, "email"));
        if (u == null) throw new Fail(404, "user_not_found", "No customer account uses this e-mail address.");
        u.addProperty("reset_token", UUID.randomUUID().toString());
        return obj("success", "reset_link_sent", "success_description", "A password reset link has been sent to " + s(u, "email") + ".");
    }

    JsonObject changePassword(Ctx c, JsonObject f) {
        String np = s(f, "new_password"), err = null;
        if (!s(c.u, "email").equalsIgnoreCase(s(f, "email").trim())) err = "The e-mail does not match your account.";
        else if (!s(c.u, "password").equals(sha(s(f, "old_password")))) err = "The old password is incorrect.";
        else if (np.isEmpty() || !np.equals(s(f, "confirm_password"))) err = "The new password and its confirmation must match.";
        if (err != null) throw new Fail(422, obj("error", "validation_error", "error_description", err,
                "error_data", obj("old_password", Collections.singletonList(err))));
        c.u.addProperty("password", sha(np));
        c.u.addProperty("utp", now());
        st.access.values().removeIf(s -> i(s, "user_id") == i(c.u, "id"));
        st.refresh.values().removeIf(s -> i(s, "user_id") == i(c.u, "id"));
        return obj("success", "password_changed", "success_description", "Password changed. Please sign in again.");
    }

    JsonObject maintenance() {
        boolean m = st.tenant.get("maintenance").getAsBoolean();
        return obj("result", m ? "maintenance" : "success", "heading", m ? s(st.tenant, "maintenance_heading") : "",
                "description", m ? s(st.tenant, "maintenance_text") : "", "link", s(st.tenant, "store_link"));
    }
}
