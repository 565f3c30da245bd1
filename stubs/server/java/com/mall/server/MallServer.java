// Stand-in for the mall's server: an in-memory store loaded from seed.json, answering the app's routes over HTTP.
package com.mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The routes are keyed by the last two path segments ("qdCtr/login"). Each feature area registers
 * its own routes in {@link #registerAll}. Route handlers run one at a time (synchronized on the
 * server), so they may change the store freely.
 */
public class MallServer {

    /** One route: computes the answer envelope (see {@link #ok} / {@link #fail}) from the call. */
    public interface Route {
        String answer(Call call) throws Exception;
    }

    /** Thrown from anywhere in a route to answer at once with the given envelope. */
    public static class Answer extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String json;

        public Answer(String json) {
            super(json, null, false, false);
            this.json = json;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final SecureRandom RANDOM = new SecureRandom();

    private static MallServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>(); // token -> disinfoid
    private final Path seedFile;
    private final Path filesDir;
    private final Path runDir;
    private int port;
    private JsonObject store;

    // ---- feature areas: one line each ----
    static void registerAll(MallServer s) {
        AccountRoutes.register(s);
        Image3DRoutes.register(s);
        Image2DRoutes.register(s);
        HomeRoutes.register(s);
        MatrixRoutes.register(s);
        SchemeRoutes.register(s);
        CommunityRoutes.register(s);
    }

    // ---- start ----

    /**
     * Starts the server once per class loader, at the port of system property "nohttp.host"
     * (default 18089). A test sandbox of its own (another Robolectric class loader) finds that port
     * taken and starts on a free one; the setting is then pointed at the caller's server.
     */
    public static synchronized MallServer ensureStarted() {
        if (instance == null) {
            try {
                start(portFromProperties());
            } catch (IllegalStateException taken) {
                start(0);
            }
        }
        System.setProperty("nohttp.host", "http://127.0.0.1:" + instance.port);
        return instance;
    }

    public static synchronized MallServer start(int port) {
        if (instance != null) {
            if (instance.port == port) return instance;
            throw new IllegalStateException("stand-in server already runs on port " + instance.port);
        }
        try {
            final MallServer s = new MallServer();
            s.port = port;
            registerAll(s);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.port = http.getAddress().getPort();
            http.createContext("/", s::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "mall-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the dispatcher thread is a daemon too and does not
            // keep a test JVM alive.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = s;
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port, e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("mall.log", System.getProperty("mall.log", "true"));
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : portFromProperties());
        System.out.println("stand-in mall server on http://127.0.0.1:" + s.port + "/ seed " + s.seedFile.toAbsolutePath());
        Thread.currentThread().join();
    }

    static int portFromProperties() {
        String host = System.getProperty("nohttp.host", "").trim();
        if (host.isEmpty()) return 18089;
        int p = URI.create(host.contains("://") ? host : "http://" + host).getPort();
        return p > 0 ? p : 18089;
    }

    private MallServer() throws IOException {
        seedFile = Paths.get(System.getProperty("mall.seed", "stubs/server/seed.json"));
        filesDir = seedFile.toAbsolutePath().getParent().resolve("files");
        runDir = Files.createTempDirectory("mall-server");
        reset();
    }

    // ---- store ----

    /**
     * Reloads the seed and forgets tokens and SMS codes (uploaded files stay). Each feature area may
     * keep its data in a seed-*.json beside seed.json; their top-level keys join the store.
     */
    public synchronized void reset() {
        try {
            store = readJson(seedFile);
            try (java.util.stream.Stream<Path> parts = Files.list(seedFile.toAbsolutePath().getParent())) {
                for (Path part : (Iterable<Path>) parts.sorted()::iterator) {
                    String name = part.getFileName().toString();
                    if (name.startsWith("seed-") && name.endsWith(".json")) {
                        readJson(part).entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile.toAbsolutePath(), e);
        }
        tokens.clear();
        smsCodes.clear();
    }

    private static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The whole store (the parsed seed, changed by the routes). */
    public JsonObject store() {
        return store;
    }

    /** The store's list under key, created empty when absent. */
    public JsonArray list(String key) {
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
        return store.getAsJsonArray(key);
    }

    /** The first object in the list whose field equals value (compared as strings), or null. */
    public JsonObject find(String listKey, String field, Object value) {
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** One more than the largest numeric field in the list (1 when empty). */
    public long nextId(String listKey, String field) {
        long max = 0;
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull()) max = Math.max(max, o.get(field).getAsLong());
        }
        return max + 1;
    }

    // ---- users, tokens, SMS ----

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    public JsonObject userById(long disinfoid) {
        return find("users", "disinfoid", disinfoid);
    }

    /** The user the token was issued to, or null when the token is unknown. */
    public JsonObject userForToken(String token) {
        if (token == null) return null;
        Long id = tokens.get(token.trim());
        return id == null ? null : userById(id);
    }

    /** Issues a new random token bound to the user (as login does); tests may use it to skip the login screen. */
    public String issueToken(JsonObject user) {
        String token = randomHex(16);
        tokens.put(token, user.get("disinfoid").getAsLong());
        return token;
    }

    /** Generates and keeps a 6-digit code for the phone (the "SMS"). */
    public String newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null: what the user would read in the SMS. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code matches the code sent to the phone; the code is then used up. */
    public boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- routes and answers ----

    public synchronized MallServer route(String key, Route route) {
        if (routes.containsKey(key)) throw new IllegalStateException("route registered twice: " + key);
        routes.put(key, route);
        return this;
    }

    public static String ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", msg);
        o.add("data", toJson(data));
        return GSON.toJson(o);
    }

    public static String fail(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return GSON.toJson(o);
    }

    /** Answer for a missing, unknown or expired token. */
    public static String expired() {
        return fail("-1", "登录已过期，请重新登录");
    }

    public static JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** Builds a JSON object from name/value pairs: obj("token", t, "qbbTags", tags). */
    public static JsonObject obj(Object... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < nameValues.length; i += 2) o.add(String.valueOf(nameValues[i]), toJson(nameValues[i + 1]));
        return o;
    }

    // ---- files ----

    /** Absolute URL of a stored file (seed picture or stored upload/render). */
    public String url(String name) {
        try {
            return "http://127.0.0.1:" + port + "/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores bytes under a new name with the extension (e.g. "png"), returns its URL. */
    public String store(byte[] data, String ext) {
        String name = "u" + System.currentTimeMillis() + "_" + randomHex(4) + (ext == null || ext.isEmpty() ? "" : "." + ext.replaceFirst("^\\.", ""));
        try {
            Files.write(runDir.resolve(name), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return url(name);
    }

    /** The local file behind a name or one of our /files/ URLs, or null when none exists. */
    public Path file(String nameOrUrl) {
        if (nameOrUrl == null) return null;
        String name = nameOrUrl;
        int i = name.lastIndexOf("/files/");
        if (i >= 0) name = name.substring(i + 7);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (IOException e) {
            return null;
        }
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        for (Path dir : new Path[]{runDir, filesDir}) {
            Path p = dir.resolve(name);
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    /** The bytes of a stored file by name or URL, or null. */
    public byte[] read(String nameOrUrl) {
        Path p = file(nameOrUrl);
        try {
            return p == null ? null : Files.readAllBytes(p);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, ex.getRequestURI().getRawPath());
                return;
            }
            String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
            String key = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
            Route route;
            synchronized (this) {
                route = routes.get(key);
            }
            if (route == null) {
                log(ex.getRequestMethod() + " " + path + " -> no route");
                send(ex, 404, "application/json; charset=utf-8", fail("404", "no route " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(this, ex);
            String answer;
            synchronized (this) {
                try {
                    answer = route.answer(call);
                } catch (Answer a) {
                    answer = a.json;
                }
            }
            log(ex.getRequestMethod() + " " + key + " " + call.logText() + " -> " + answer);
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail("500", "server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path p = file(path);
        if (p == null) {
            log("GET " + path + " -> 404");
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = p.getFileName().toString().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".json") ? "application/json" : n.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void log(String line) {
        if (Boolean.getBoolean("mall.log")) System.out.println("[mall-server] " + (line.length() > 400 ? line.substring(0, 400) + "…" : line));
    }
}
