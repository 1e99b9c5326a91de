// Backend stand-in: stands in for the app's main API (api.mysports.example:8080), the operator's number lookup (operator-lookup.example:80) and the chat-user registration server (xmpp.sports-backend.example:1988).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.xmpp.ChatServer;

/**
 * One small HTTP server with real state. Content comes from stubs/backend/data.json and the
 * settings from stubs/backend/settings.properties, both read again on every request (the folder
 * is the system property backend.dir, default stubs/backend relative to the working directory).
 * As a billing stand-in it answers unpaid: only tests put a uuid into {@link #paid}.
 */
public class BackendServer {

    public static final int PORT_API = 8080;
    public static final int PORT_LOOKUP = 80;
    public static final int PORT_CHAT = 1988;

    private static final String CHAT_REGISTRATION_PATH = "/api/users/xmpp.sports-backend.example";
    private static final String AOC_FAILED_RESULT_CODE = "2";

    private static BackendServer instance;

    /** uuid -> paid. The server never sets a user paid; only tests do. */
    public final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    /** Full URLs of the subscribe/unsubscribe requests and operator-page confirmations, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Registered chat users: user -> password. */
    public final Map<String, String> chatUsers = new ConcurrentHashMap<>();

    private final Map<String, String> uuids = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> settingOverrides = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger contentTouches = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dir;
    private final List<HttpServer> servers = new ArrayList<>();

    private BackendServer(Path dir) {
        this.dir = dir;
    }

    /** Starts the stand-in on 127.0.0.1 ports 8080, 80 and 1988; a second call returns the running one. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer server = new BackendServer(Paths.get(System.getProperty("backend.dir", "stubs/backend")));
            try {
                server.listen(PORT_API);
                server.listen(PORT_LOOKUP);
                server.listen(PORT_CHAT);
            } catch (IOException e) {
                server.servers.forEach(s -> s.stop(0));
                throw new UncheckedIOException(e);
            }
            instance = server;
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.servers.forEach(s -> s.stop(0));
            instance = null;
        }
    }

    /** The code the last otp/send made for this number (01… or 8801…), or null when none is pending. */
    public String lastOtp(String msisdn) {
        return otps.get(localNumber(msisdn));
    }

    /** The uuid this number (01… or 8801…) keeps across logins; made on first use. */
    public String uuid(String msisdn) {
        return uuids.computeIfAbsent(localNumber(msisdn), k -> UUID.randomUUID().toString());
    }

    /** Changes a setting in memory over the settings file; a null value unsets it. */
    public void setSetting(String key, String value) {
        settingOverrides.put(key, value);
    }

    /** Changes the content-update key, as an edit of the data file does. */
    public void touchContent() {
        contentTouches.incrementAndGet();
    }

    private void listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> {
            try {
                if (port == PORT_LOOKUP) {
                    handleLookup(ex);
                } else if (port == PORT_CHAT) {
                    handleChat(ex);
                } else {
                    handleApi(ex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                text(ex, 500, "error");
            } finally {
                ex.close();
            }
        });
        servers.add(server);
        server.start();
    }

    private void handleLookup(HttpExchange ex) throws IOException {
        if (!is(ex, "GET", "/api/msisdn")) {
            text(ex, 404, "not found");
            return;
        }
        Properties settings = settings();
        String msisdn = settings.getProperty("detected_msisdn", "").trim();
        json(ex, 200, obj("success", obj("statusCode", 200, "successMessage", "Success"),
                "user_info", obj("logo", "", "msisdn", msisdn.isEmpty() ? "no_msisdn" : msisdn,
                        "oparetorname", settings.getProperty("detected_operator", "").trim(),
                        "uuid", msisdn.isEmpty() ? "" : uuid(msisdn))));
    }

    private void handleChat(HttpExchange ex) throws IOException {
        if (!is(ex, "POST", CHAT_REGISTRATION_PATH)) {
            text(ex, 404, "not found");
            return;
        }
        JsonObject body = gson.fromJson(readBody(ex), JsonObject.class);
        String user = body.get("user").getAsString();
        String password = body.get("password").getAsString();
        chatUsers.putIfAbsent(user, password);
        // The chat server (prosody) keeps the account: 201 when it is new there, 403 when it was there.
        if (ChatServer.register(user, password)) {
            text(ex, 201, "User " + user + " created");
        } else {
            text(ex, 403, "User " + user + " already exists");
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        readBody(ex);
        switch (ex.getRequestMethod() + " " + path) {
            case "GET /api/public-key":
                json(ex, 200, obj("public_key", data().get("public_key")));
                break;
            case "POST /api/otp/send":
                sendOtp(ex, q.getOrDefault("msisdn", ""));
                break;
            case "GET /api/otp/check":
                checkOtp(ex, q.getOrDefault("msisdn", ""), q.getOrDefault("otp", ""));
                break;
            case "POST /api/subscription/packs":
                packs(ex, q.getOrDefault("uuid", ""));
                break;
            case "GET /api/subscription/request":
                requests.add(fullUrl(ex));
                System.out.println("Subscription request " + fullUrl(ex));
                text(ex, 200, "Request accepted");
                break;
            case "GET /api/content/update-status":
                json(ex, 200, obj("update_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(Files.getLastModifiedTime(dir.resolve("data.json")).toMillis())), "key", contentKey()));
                break;
            case "GET /api/content/banner":
                json(ex, 200, obj("banner", data().get("banner")));
                break;
            case "GET /api/content/all": {
                JsonArray items = data().getAsJsonArray("items");
                for (JsonElement item : items) {
                    for (JsonElement content : item.getAsJsonObject().getAsJsonArray("contents")) {
                        content.getAsJsonObject().remove("url");
                    }
                }
                json(ex, 200, obj("items", items));
                break;
            }
            case "GET /api/content/details":
            case "GET /api/content/push-details":
                details(ex, q.getOrDefault("content_id", ""));
                break;
            case "GET /api/news": {
                JsonArray news = page(data().getAsJsonArray("news"), q);
                news.forEach(n -> n.getAsJsonObject().remove("news"));
                json(ex, 200, obj("news", news));
                break;
            }
            case "GET /api/news/details": {
                JsonObject news = byId(data().getAsJsonArray("news"), q.getOrDefault("content_id", ""));
                if (news == null) {
                    text(ex, 404, "not found");
                } else {
                    json(ex, 200, news);
                }
                break;
            }
            case "GET /api/results":
                json(ex, 200, obj("result", page(data().getAsJsonArray("result"), q)));
                break;
            case "GET /api/profile": {
                JsonObject body = data().getAsJsonObject("profile");
                body.addProperty("user_id", q.getOrDefault("user_id", ""));
                json(ex, 200, body);
                break;
            }
            case "GET /api/search":
                search(ex, q.getOrDefault("key", ""));
                break;
            case "GET /api/remote-config": {
                JsonObject body = new JsonObject();
                settings().forEach((k, v) -> {
                    if (!k.toString().startsWith("detected_")) {
                        body.addProperty(k.toString(), v.toString());
                    }
                });
                json(ex, 200, body);
                break;
            }
            case "GET /aoc":
                aocPage(ex, q);
                break;
            case "GET /aoc/confirm":
                requests.add(fullUrl(ex));
                ex.getResponseHeaders().set("Location", "http://" + host(ex) + "/aoc/result?resultCode=" + AOC_FAILED_RESULT_CODE);
                text(ex, 302, "");
                break;
            case "GET /aoc/result":
                html(ex, "Subscription result", "<h1>Subscription failed</h1><p>Your account was not charged (resultCode "
                        + escape(q.getOrDefault("resultCode", "")) + ").</p>");
                break;
            default:
                if (ex.getRequestMethod().equals("GET") && (path.startsWith("/media/") || path.startsWith("/images/") || path.startsWith("/web/"))) {
                    file(ex, path);
                } else {
                    text(ex, 404, "not found");
                }
                break;
        }
    }

    private void sendOtp(HttpExchange ex, String msisdn) throws IOException {
        if (msisdn.isEmpty()) {
            json(ex, 400, obj("result", "failed"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(localNumber(msisdn), code);
        System.out.println("OTP for " + msisdn + ": " + code);
        json(ex, 200, obj("result", "success"));
    }

    private void checkOtp(HttpExchange ex, String msisdn, String otp) throws IOException {
        String number = localNumber(msisdn);
        if (number.isEmpty() || otp.isEmpty() || !otp.equals(otps.get(number))) {
            json(ex, 400, obj("result", "failed"));
            return;
        }
        otps.remove(number);
        json(ex, 200, obj("result", "success", "uuid", uuid(number)));
    }

    /** A paid user holds the first pack; its URL then asks for the unsubscription. */
    private void packs(HttpExchange ex, String uuid) throws IOException {
        boolean isPaid = paid.getOrDefault(uuid, false);
        JsonArray packs = data().getAsJsonArray("pack_list");
        for (int i = 0; i < packs.size(); i++) {
            JsonObject pack = packs.get(i).getAsJsonObject();
            boolean subscribed = isPaid && i == 0;
            String url = pack.get("sub_unsub_url").getAsString();
            if (subscribed) {
                url = url.replace("action=sub", "action=unsub");
            }
            pack.addProperty("is_subscribe", subscribed);
            pack.addProperty("sub_unsub_url", url + "&uuid=" + URLEncoder.encode(uuid, StandardCharsets.UTF_8));
        }
        String msisdn = "";
        for (Map.Entry<String, String> e : uuids.entrySet()) {
            if (e.getValue().equals(uuid)) {
                msisdn = "88" + e.getKey();
            }
        }
        json(ex, 200, obj("success", obj("statusCode", 200, "serverReferenceCode", UUID.randomUUID().toString()),
                "user_info", obj("msisdn", msisdn, "oparetorname", settings().getProperty("detected_operator", "").trim(),
                        "is_subscribe", isPaid, "logo", ""),
                "pack_list", packs));
    }

    /** Looks the id up in the home sections, then the banners, then the news. */
    private void details(HttpExchange ex, String contentId) throws IOException {
        JsonObject data = data();
        JsonObject found = null;
        for (JsonElement item : data.getAsJsonArray("items")) {
            if (found == null) {
                found = byId(item.getAsJsonObject().getAsJsonArray("contents"), contentId);
            }
        }
        if (found == null) {
            found = byId(data.getAsJsonArray("banner"), contentId);
        }
        if (found == null) {
            found = byId(data.getAsJsonArray("news"), contentId);
            if (found != null) {
                found.add("content_title", found.get("heading"));
                found.addProperty("url", "");
            }
        }
        if (found == null) {
            text(ex, 404, "not found");
            return;
        }
        json(ex, 200, obj("content_id", contentId, "content_title", found.get("content_title"), "url", found.get("url"),
                "is_premium", found.get("is_premium").getAsBoolean()));
    }

    private void search(HttpExchange ex, String key) throws IOException {
        for (JsonElement e : data().getAsJsonArray("search")) {
            if (e.getAsJsonObject().get("dataPack").getAsString().toLowerCase().contains(key.toLowerCase())) {
                json(ex, 200, e);
                return;
            }
        }
        text(ex, 404, "not found");
    }

    /** The operator's consent page: its Confirm link leads to /aoc/confirm with the same query. */
    private void aocPage(HttpExchange ex, Map<String, String> q) throws IOException {
        String packName = q.getOrDefault("pack", "");
        JsonObject pack = null;
        for (JsonElement e : data().getAsJsonArray("pack_list")) {
            if (e.getAsJsonObject().get("sub_unsub_url").getAsString().endsWith("pack=" + packName)) {
                pack = e.getAsJsonObject();
            }
        }
        if (pack == null) {
            text(ex, 404, "not found");
            return;
        }
        String confirm = "http://" + host(ex) + "/aoc/confirm?" + ex.getRequestURI().getRawQuery();
        html(ex, "Operator consent", "<h1>Confirm subscription</h1><p>" + escape(pack.get("pack_name").getAsString())
                + ": Tk " + escape(pack.get("price").getAsString()) + " for " + escape(pack.get("day").getAsString())
                + " day(s)</p><p>" + escape(pack.get("message_en").getAsString()) + "</p><a id=\"confirm\" href=\""
                + escape(confirm) + "\">Confirm</a>");
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Path file = dir.resolve(path.substring(1));
        if (path.contains("..") || !Files.isRegularFile(file)) {
            text(ex, 404, "not found");
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private JsonObject data() throws IOException {
        return gson.fromJson(Files.readString(dir.resolve("data.json")), JsonObject.class);
    }

    private String contentKey() throws IOException {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(Files.readAllBytes(dir.resolve("data.json")));
            sha1.update(Integer.toString(contentTouches.get()).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : sha1.digest()) {
                key.append(String.format("%02x", b));
            }
            return key.substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Properties settings() throws IOException {
        Properties settings = new Properties();
        Path file = dir.resolve("settings.properties");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                settings.load(reader);
            }
        }
        synchronized (settingOverrides) {
            settingOverrides.forEach((k, v) -> {
                if (v == null) {
                    settings.remove(k);
                } else {
                    settings.setProperty(k, v);
                }
            });
        }
        return settings;
    }

    /** 8801XXXXXXXXX -> 01XXXXXXXXX; the users and codes are kept under the 01… form. */
    private static String localNumber(String msisdn) {
        return msisdn.startsWith("88") ? msisdn.substring(2) : msisdn;
    }

    private static JsonObject byId(JsonArray list, String contentId) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("content_id").getAsString().equals(contentId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page numbers start at 1; a page past the end is empty. */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(q.getOrDefault("per_page", Integer.toString(all.size())));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * perPage); i < all.size() && i < page * perPage; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** obj("a", 1, "b", "x") -> {"a":1,"b":"x"}; values may be JSON elements, strings, numbers or booleans. */
    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static boolean is(HttpExchange ex, String method, String path) {
        return ex.getRequestMethod().equals(method) && ex.getRequestURI().getPath().equals(path);
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? "api.mysports.example:" + PORT_API : host;
    }

    private static String fullUrl(HttpExchange ex) {
        return "http://" + host(ex) + ex.getRequestURI().toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
