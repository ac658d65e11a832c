/*
 * Stands in for the app's shop backend, which can't be had: the HTTP front of its "*.do" JSON API
 * (all the *.example hosts) and of its image host. It listens on 127.0.0.1; the app reaches it
 * through the JVM proxy setting, so requests come with absolute URIs and are routed by the path's
 * last segment. This file: HTTP, routing, sessions (JSESSIONID cookie), form and multipart parsing,
 * JSON helpers. State lives in Store; the endpoints in MemberApi, ShopApi, CartApi and OrderApi.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Backend {
    /** One endpoint: computes the reply from the request and the store. */
    interface Api {
        JSONObject call(Req r) throws Exception;
    }

    /** A refusal: answered as {"code":code,"msg":msg} (plus extra keys). */
    static class Fail extends RuntimeException {
        final String code;
        final JSONObject extra;

        Fail(String code, String msg, JSONObject extra) {
            super(msg);
            this.code = code;
            this.extra = extra;
        }
    }

    static Fail fail(String msg) {
        return new Fail("1", msg, null);
    }

    /** One request: its form fields, uploaded files and session. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Store s;
        String session;
        String setCookie;

        Req(Store s) {
            this.s = s;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in member, or null. A memid that is not the session's counts as logged out. */
        JSONObject memOpt() {
            String memid = session == null ? null : s.sessions.get(session);
            if (memid == null || memid.isEmpty()) return null;
            if (p.containsKey("memid") && !p("memid").equals(memid)) return null;
            return s.members.get(memid);
        }

        /** The logged-in member; code "7" when there is none. */
        JSONObject mem() {
            JSONObject m = memOpt();
            if (m == null) throw new Fail("7", "请先登录", null);
            return m;
        }

        String memid() {
            return s(mem(), "memid");
        }

        /** Page rows of a list: page (1-based) of limit rows (default 10). */
        <T> List<T> page(List<T> all) {
            int limit = Math.max(1, i("limit", 10)), page = Math.max(1, i("page", 1));
            int from = Math.min(all.size(), (page - 1) * limit);
            return all.subList(from, Math.min(all.size(), from + limit));
        }
    }

    private final HttpServer server;
    final Store store;
    private final Map<String, Api> routes = new HashMap<>();

    private Backend(int port, String dataDir) throws IOException {
        store = new Store(dataDir);
        CartApi carts = new CartApi(store);
        OrderApi orders = new OrderApi(store, carts);
        new MemberApi(store).into(routes);
        new ShopApi(store).into(routes);
        carts.into(routes);
        orders.into(routes);
        orders.seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a fresh backend on the port (0 = any free port), seeded from system property backend.data. */
    public static Backend start(int port) {
        try {
            return new Backend(port, System.getProperty("backend.data", "stubs/server/data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued for the phone, or null. */
    public String lastCode(String phone) {
        return store.lastCodes.get(phone);
    }

    /** The arrival notices ("notices") or prescription demands ("demands") received, as JSON text. */
    public String received(String kind) {
        return String.valueOf("notices".equals(kind) ? store.notices : store.demands);
    }

    public static void main(String[] args) {
        Backend b = start(Integer.getInteger("server.port", 8080));
        System.out.println("Backend listening on 127.0.0.1:" + b.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!name.endsWith(".do")) {
                serveFile(ex, path.startsWith("/") ? path.substring(1) : path);
                return;
            }
            Api api = routes.get(name.substring(0, name.length() - 3));
            if (api == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(store);
            parse(ex, r);
            JSONObject reply;
            try {
                reply = api.call(r);
            } catch (Fail f) {
                reply = f.extra == null ? new JSONObject() : f.extra;
                put(reply, "code", f.code);
                put(reply, "msg", f.getMessage());
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.setCookie + "; Path=/");
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded avatars and topic pages; every other path (product images, ...) is 404. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] file = store.files.get(path);
        if (file != null) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            return;
        }
        String page = ShopApi.topicPage(store, path);
        if (page != null) send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Reads the session cookie, the query, and a urlencoded or multipart body. */
    private static void parse(HttpExchange ex, Req r) throws IOException {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) r.session = kv[1];
            }
        }
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""), -1)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) continue;
            if (file != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, file);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- JSON helpers (org.json's checked exceptions turned unchecked) ----

    /** {"code":"0","msg":msg, k1:v1, ...} */
    static JSONObject ok(Object... kv) {
        JSONObject j = o(kv);
        put(j, "code", "0");
        if (!j.has("msg")) put(j, "msg", "操作成功");
        return j;
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject put(JSONObject j, String k, Object v) {
        try {
            return j.put(k, v instanceof Collection ? new JSONArray((Collection<?>) v) : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String s(JSONObject j, String k) {
        return j == null ? "" : j.optString(k, "");
    }

    static double d(JSONObject j, String k) {
        return parse(s(j, k));
    }

    static int n(JSONObject j, String k) {
        return (int) Math.round(parse(s(j, k)));
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the given keys (space separated; missing ones as ""). */
    static JSONObject pick(JSONObject src, String keys) {
        JSONObject j = new JSONObject();
        for (String k : keys.split(" ")) put(j, k, src.has(k) ? src.opt(k) : "");
        return j;
    }

    static JSONObject get(JSONArray a, int i) {
        return a.optJSONObject(i);
    }

    /** Money as the app shows it: "12.50". */
    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0 + 0.0);
    }

    /** A date as the app reads it: {"time": epoch ms}. */
    static JSONObject time(long ms) {
        return o("time", ms);
    }
}
