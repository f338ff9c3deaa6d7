// Stand-in for the app's HTTP backend (the real server can't be had): a small working server on
// the JDK's HTTP server. State is held in memory, seeded from backend-data.json beside it. It checks
// each request's sign and ticket the way the client builds them, keeps the login sessions and
// hands each path to the area class that implements it (ShellApi, AccountApi, QuotationApi,
// SampleApi, OrderApi, CustomerApi).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    public static final int TICKET_EXPIRED = -300002;
    public static final int SIGN_INVALID = -300001;
    public static final int SESSION_LOST = -330001;

    /** One path: whether it needs a login, and what it does. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply that is no JSON envelope: a page, a file or the picture host's answer. */
    public static class Raw {
        final String contentType;
        final byte[] body;
        /** Sent in chunks with no content-length, as a streamed file is. */
        boolean chunked;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: its params (query and form), headers, uploaded files and logged-in account. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String token;
        public JsonObject account;

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        public int accountId() {
            return account.get("id").getAsInt();
        }
    }

    private static final class Route {
        final boolean signed;
        final boolean needsLogin;
        final Handler handler;

        Route(boolean signed, boolean needsLogin, Handler handler) {
            this.signed = signed;
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private static Backend shared;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Long> tickets = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> storedFiles = new HashMap<>();
    private HttpServer server;
    public JsonObject data;
    private int lastId;

    public Backend() {
        reset();
        plainRoute("/files/", call -> {
            byte[] file = storedFile(call.path.substring("/files/".length()));
            return file == null ? null : new Raw("application/octet-stream", file);
        });
        ShellApi.register(this);
        AccountApi.register(this);
        QuotationApi.register(this);
        SampleApi.register(this);
        OrderApi.register(this);
        CustomerApi.register(this);
    }

    /** Starts the server on this machine; port 0 takes a free one. */
    public synchronized Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    /** The one server of this JVM, started on a free port at first use. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend().start(0);
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Back to the data file's state; issued tickets and sessions stay valid. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastId = 100000;
    }

    /** Every ticket issued so far stops being valid, as after the ticket lifetime. */
    public synchronized void expireTickets() {
        tickets.clear();
    }

    /** Every login session ends, as when the account logs in elsewhere. */
    public synchronized void endSessions() {
        sessions.clear();
    }

    public void route(String path, boolean needsLogin, Handler handler) {
        routes.put(path, new Route(true, needsLogin, handler));
    }

    /** A path that is not signed, such as the picture host and stored files; one ending in "/" serves all below it. */
    public void plainRoute(String path, Handler handler) {
        routes.put(path, new Route(false, false, handler));
    }

    // ---- helpers for the area classes ----

    public static JsonObject ok(Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.add("data", new Gson().toJsonTree(value));
        return reply;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", null);
        return reply;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first item of a list whose field has this value (compared as text). */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement item : list(list)) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull()
                    && object.get(field).getAsString().equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** One page of items: "next" is the offset asked for, the reply's next the offset after it. */
    public static JsonObject page(List<JsonObject> items, Call call, String sizeParam) {
        int next = Math.max(0, call.intParam("next", 0));
        int size = call.intParam(sizeParam, 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray list = new JsonArray();
        for (int i = next; i < Math.min(items.size(), next + size); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("next", next + list.size());
        page.add("list", list);
        return page;
    }

    public String storeFile(String name, byte[] content) {
        String key = UUID.randomUUID().toString().replace("-", "") + "-" + name.replaceAll("[^A-Za-z0-9._]", "_");
        synchronized (storedFiles) {
            storedFiles.put(key, content);
        }
        return url() + "/files/" + key;
    }

    public byte[] storedFile(String key) {
        synchronized (storedFiles) {
            return storedFiles.get(key);
        }
    }

    public synchronized String openSession(int accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, accountId);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    public synchronized String issueTicket() {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, System.currentTimeMillis() + data.get("ticketSeconds").getAsLong() * 1000);
        return ticket;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client's sign: params but sign sorted by key, "k=v" joined, hashed, secret appended, hashed. */
    static String sign(Map<String, String> params, String secret) {
        String[] keys = params.keySet().stream().filter(k -> !k.equals("sign")).toArray(String[]::new);
        Arrays.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            joined.append(key).append('=').append(params.get(key));
        }
        return md5(md5(joined.toString()) + secret);
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json;charset=utf-8";
        boolean chunked = false;
        try {
            Call call = parse(exchange);
            Object reply = dispatch(call);
            if (reply instanceof Raw) {
                body = ((Raw) reply).body;
                type = ((Raw) reply).contentType;
                chunked = ((Raw) reply).chunked;
            } else if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = fail(-1, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, chunked ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Call call) throws Exception {
        Route route = routes.get(call.path);
        if (route == null) {
            route = routes.get(call.path.substring(0, call.path.lastIndexOf('/') + 1));
        }
        if (route == null) {
            return null;
        }
        synchronized (this) {
            if (route.signed) {
                JsonObject app = data.getAsJsonObject("app");
                if (!app.get("appId").getAsString().equals(call.param("appId"))
                        || !sign(call.params, app.get("secret").getAsString()).equals(call.param("sign"))) {
                    return fail(SIGN_INVALID, "签名错误");
                }
                if (!call.path.equals("/common/ticket/get")) {
                    Long until = tickets.get(call.param("ticket"));
                    if (until == null || until < System.currentTimeMillis()) {
                        return fail(TICKET_EXPIRED, "票据已失效");
                    }
                }
            }
            Integer accountId = call.token == null ? null : sessions.get(call.token);
            if (accountId != null) {
                call.account = find("accounts", "id", accountId);
            }
            if (route.needsLogin && call.account == null) {
                return fail(SESSION_LOST, "登录已失效，请重新登录");
            }
            return route.handler.handle(call);
        }
    }

    private static Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestURI().getPath().trim());
        readForm(exchange.getRequestURI().getRawQuery(), call.params);
        String token = exchange.getRequestHeaders().getFirst("token");
        call.token = token == null || token.isEmpty() ? null : token;
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        if (call.token == null && call.params.get("token") != null && !call.params.get("token").isEmpty()) {
            call.token = call.params.get("token");
        }
        return call;
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int end = indexOf(body, delimiter, partStart);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end - 2);
                String name = between(headers, "name=\"", "\"");
                String fileName = between(headers, "filename=\"", "\"");
                if (fileName != null) {
                    call.files.put(name, content);
                    call.fileNames.put(name, fileName);
                } else if (name != null) {
                    call.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = end;
        }
    }

    private static String between(String text, String from, String to) {
        int i = text.indexOf(from);
        if (i < 0) {
            return null;
        }
        int j = text.indexOf(to, i + from.length());
        return j < 0 ? null : text.substring(i + from.length(), j);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Serves on the port given as the first argument (default 8080) until stopped. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + backend.url());
    }
}
