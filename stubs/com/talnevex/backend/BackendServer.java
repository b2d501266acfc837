/*
 * Stand-in for the app's own backend: a small in-memory HTTP server on 127.0.0.1 that answers every
 * call the app makes, in the JSON shapes its beans read ({"code":4000,"item":{"status":1,"message":..,
 * "data":..}}), seeded from stubs/backend/seed.json and serving its images from stubs/backend/files.
 */
package com.talnevex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Start it with {@code new BackendServer().start(0)} (any free port); the returned base url is what
 * the system property {@code server.url} should hold. {@link #lastCode(String)} reads the last SMS
 * code issued for a phone.
 */
public class BackendServer {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final File dir;
    private HttpServer http;
    private String base;

    private JsonObject seed;
    private List<JsonObject> users, dreams, travels, collections, messages;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, JsonObject> pendingThird = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Each call answered, as its path and form, for a run to read. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** A path's next answer in place of its own, for a run to set (e.g. a reply without its item). */
    public final Map<String, JsonObject> answers = new ConcurrentHashMap<>();

    public BackendServer() {
        this(new File(System.getProperty("backend.dir", "stubs/backend")));
    }

    public BackendServer(File dir) {
        this.dir = dir;
    }

    /** The last SMS code sent to this phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base url, e.g. http://127.0.0.1:40123 */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        users = list("users");
        dreams = list("dreams");
        travels = list("travels");
        collections = list("collections");
        messages = list("messages");
        for (JsonObject u : users) {
            if (u.has("token")) tokens.put(u.get("token").getAsString(), num(u, "id"));
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread so that the server's own dispatcher thread is a daemon too
        // and never keeps a finished run alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("listening on " + base);
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/pages/banner-")) {
                JsonObject b = find(list("banners"), path.replaceAll("\\D", ""));
                String html = "<html><body><h1>" + (b == null ? "" : str(b, "title")) + "</h1></body></html>";
                send(ex, b == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            calls.add(path + " " + r.params);
            JsonObject answer = answers.remove(path);
            synchronized (this) {
                if (answer == null) answer = route(path.replaceAll("^/+|/+$", ""), r);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = fileBytes(name);
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, type, bytes);
    }

    private byte[] fileBytes(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        File f = new File(new File(dir, "files"), name);
        return name.contains("/") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Query, form and multipart parameters of one request, and its uploaded files in order. */
    private static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {part name, file name, bytes}

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(buf.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(buf.toString("UTF-8"));
            }
        }

        private void form(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
                int start = pos + delim.length + 2;
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, next - 2);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName == null) params.put(name, new String(content, StandardCharsets.UTF_8));
                else files.add(new Object[]{name, fileName, content});
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] pat, int from) {
            outer:
            for (int i = from; i <= b.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int integer(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    // ---- JSON helpers ----

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject ok(String message, Object data) {
        JsonObject item = obj("status", 1, "message", message);
        if (data != null) item.add("data", gson.toJsonTree(data));
        return obj("code", 4000, "item", item);
    }

    private JsonObject fail(int status, String message) {
        return obj("code", 4000, "item", obj("status", status, "message", message));
    }

    private JsonObject fail(String message) {
        return fail(0, message);
    }

    private JsonObject expired() {
        return obj("code", 4001, "item", obj("status", 0, "message", "Your login has expired"));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject find(List<JsonObject> rows, String id) {
        for (JsonObject o : rows) if (String.valueOf(num(o, "id")).equals(id)) return o;
        return null;
    }

    /** A copy of the given fields of a row. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) if (o.has(key)) out.add(key, o.get(key));
        return out;
    }

    private static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> rows(List<JsonObject> rows, Function<JsonObject, JsonObject> row) {
        return rows.stream().map(row).collect(Collectors.toList());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Req r, int defaultLimit) {
        int limit = Math.max(1, r.integer("limit", defaultLimit));
        int from = Math.min(rows.size(), (Math.max(1, r.integer("page", 1)) - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static List<JsonObject> first(List<JsonObject> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static int nextId(List<JsonObject> rows) {
        int max = 0;
        for (JsonObject o : rows) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.get("time").getAsLong() * 1000));
    }

    private static String shorten(String text) {
        return text.length() > 40 ? text.substring(0, 40) + "..." : text;
    }

    /** Width and height of a served picture, as the strings the app parses. */
    private JsonObject imgInfo(String url) {
        try {
            byte[] bytes = url.contains("/files/") ? fileBytes(url.substring(url.lastIndexOf('/') + 1)) : null;
            BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) return obj("w", String.valueOf(img.getWidth()), "h", String.valueOf(img.getHeight()));
        } catch (IOException ignored) {
        }
        return obj("w", "1", "h", "1");
    }

    /** Keeps an uploaded file and returns the url it is served at. */
    private String store(Object[] file) {
        String fileName = ((String) file[1]).toLowerCase();
        String ext = fileName.matches(".*\\.(png|jpe?g|gif)") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String name = "up-" + (uploads.size() + 1) + ext;
        uploads.put(name, (byte[]) file[2]);
        return base + "/files/" + name;
    }

    /** Pictures of a post by index: kept urls images[i], then the uploaded files (except the cover "pic"). */
    private TreeMap<Integer, String> images(Req r) {
        TreeMap<Integer, String> out = new TreeMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            Matcher m = Pattern.compile("images\\[(\\d+)]").matcher(e.getKey());
            if (m.matches() && !e.getValue().isEmpty()) out.put(Integer.parseInt(m.group(1)), e.getValue());
        }
        int next = out.isEmpty() ? 0 : out.lastKey() + 1;
        for (Object[] file : r.files) {
            if ("pic".equals(file[0])) continue;
            Matcher m = Pattern.compile(".*?(\\d+)]?").matcher((String) file[0]);
            int index = m.matches() && !out.containsKey(Integer.parseInt(m.group(1))) ? Integer.parseInt(m.group(1)) : next;
            out.put(index, store(file));
            next = Math.max(next, index + 1);
        }
        return out;
    }

    // ---- users ----

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    private JsonObject auth(Req r) {
        Integer id = tokens.get(r.get("token"));
        return id == null ? null : find(users, String.valueOf(id));
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(u, "id"));
        return obj("id", num(u, "id"), "app_token", token);
    }

    private static boolean codeOk(Req r) {
        return !r.get("code").isEmpty() && r.get("code").equals(CODES.get(r.get("phone")));
    }

    // ---- routes ----

    private JsonObject route(String path, Req r) {
        String[] seg = path.split("/");
        String call = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
        switch (call) {
            case "user/sendcode": return sendCode(r);
            case "user/register": return register(r);
            case "user/login": return login(r);
            case "user/loginthird": return loginThird(r);
            case "user/bindphone": return bindPhone(r);
            case "user/modifypassword": return modifyPassword(r);
            case "user/getusername": return getUserName(r);
            case "homepage/index": return homepage();
            case "discover/getlist":
                return ok("ok", rows(page(list("discover"), r, 5), d -> pick(d, "id", "title", "intro", "pic")));
            case "dream/category": return ok("ok", list("categories"));
            case "dream/getlist": return dreamList(r);
            case "dream/edit": return dreamEdit(r);
            case "travel/getlist": return ok("ok", rows(page(newestFirst(travels), r, 6), this::travelRow));
            case "travel/edit": return travelEdit(r);
            case "master/getlist":
                return ok("ok", rows(page(list("masters"), r, 5), m -> pick(m, "id", "name", "intro", "category_name", "pic", "head")));
            case "master/masterinfo": return masterInfo(r);
            case "raiders/getlist":
                List<JsonObject> guides = where(list("guides"), g -> str(g, "destination_id").equals(r.get("destination_id")));
                return ok("ok", rows(page(guides, r, 10), g -> pick(g, "id", "name", "intro", "pic")));
            case "video/getlist":
                return ok("ok", rows(page(list("videos"), r, 5), v -> pick(v, "id", "title", "pic", "url", "content", "video_time")));
            case "video/videoinfo": return videoInfo(r);
            case "destination/info": return destination(r);
            case "destination/getdelicacylist":
                List<JsonObject> merchants = where(list("merchants"), m -> str(m, "destination_id").equals(r.get("destination_id"))
                        && str(m, "type").equals(r.get("type")));
                return ok("ok", rows(page(merchants, r, 2), m -> pick(m, "id", "name", "add", "phone", "pic")));
            case "destination/getdelicacyinfo": return merchant(r);
        }
        if (!call.matches("user/(getuserinfo|modifyuserinfo|changepassword|getrongyuntoken|getreleaselist|getcollections)"
                + "|(discover|travel|dream)/collect|(dream|travel)/(create|update|delete)|message/(list|delete|info)")) {
            return obj("code", 4002, "item", obj("status", 0, "message", "Unknown call " + path));
        }
        JsonObject user = auth(r);
        if (user == null) return expired();
        switch (call) {
            case "user/getuserinfo": return userInfo(user);
            case "user/modifyuserinfo": return modifyUserInfo(user, r);
            case "user/changepassword": return changePassword(user, r);
            case "user/getrongyuntoken": return ok("ok", obj("token", "chat-token-" + num(user, "id")));
            case "user/getreleaselist":
                List<JsonObject> own = where(posts(), p -> num(p, "user_id") == num(user, "id"));
                return ok("ok", rows(page(newestFirst(own), r, 6), p -> pubRow(str(p, "kind"), p)));
            case "user/getcollections": return collections(user, r);
            case "discover/collect": return collect(user, "discover", r.get("discover_id"), r);
            case "travel/collect": return collect(user, "travel", r.get("travel_id"), r);
            case "dream/collect": return collect(user, "dream", r.get("dream_id"), r);
            case "dream/create": return dreamSave(user, null, r);
            case "dream/update": return dreamSave(user, find(dreams, r.get("id")), r);
            case "dream/delete": return delete(user, dreams, "dream", r);
            case "travel/create": return travelSave(user, null, r);
            case "travel/update": return travelSave(user, find(travels, r.get("id")), r);
            case "travel/delete": return delete(user, travels, "travel", r);
            case "message/list": return messageList(user, r);
            case "message/delete": return messageDelete(user, r);
            default: return messageInfo(user, r);
        }
    }

    private JsonObject sendCode(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) return fail("Please enter a valid phone number");
        boolean exists = userByPhone(phone) != null;
        if ("1".equals(r.get("only")) && exists) return fail("This phone number is already registered");
        if ("1".equals(r.get("check_user")) && !exists) return fail("This phone number is not registered");
        String code = String.format("%06d", random.nextInt(1000000));
        CODES.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return ok("The code has been sent", null);
    }

    private JsonObject register(Req r) {
        if (r.get("name").isEmpty() || r.get("password").isEmpty()) return fail("Please fill in every field");
        if (userByPhone(r.get("phone")) != null) return fail("This phone number is already registered");
        if (!codeOk(r)) return fail("Wrong verification code");
        JsonObject u = obj("id", nextId(users), "phone", r.get("phone"), "password", r.get("password"), "name", r.get("name"),
                "pic", base + "/files/avatar.png", "gender", 1, "bindings", new JsonArray());
        users.add(u);
        return ok("Registered", session(u));
    }

    private JsonObject login(Req r) {
        JsonObject u = userByPhone(r.get("phone"));
        if (u == null || r.get("password").isEmpty() || !r.get("password").equals(str(u, "password"))) {
            return fail("Wrong phone number or password");
        }
        return ok("Logged in", session(u));
    }

    private JsonObject loginThird(Req r) {
        if (r.get("unionid").isEmpty()) return fail("Authorization failed");
        String key = r.get("login_type") + ":" + r.get("unionid");
        for (JsonObject u : users) {
            if (u.getAsJsonArray("bindings").contains(new JsonPrimitive(key))) return ok("Logged in", session(u));
        }
        pendingThird.put(key, obj("nickname", r.get("nickname"), "headimg", r.get("headimg")));
        return fail(3, "Please bind a phone number");
    }

    private JsonObject bindPhone(Req r) {
        if (r.get("unionid").isEmpty()) return fail("Authorization failed");
        if (!codeOk(r)) return fail("Wrong verification code");
        String key = r.get("login_type") + ":" + r.get("unionid");
        JsonObject u = userByPhone(r.get("phone"));
        if (u == null) {
            JsonObject p = pendingThird.containsKey(key) ? pendingThird.get(key) : new JsonObject();
            String phone = r.get("phone");
            u = obj("id", nextId(users), "phone", phone, "password", "",
                    "name", str(p, "nickname").isEmpty() ? "User " + phone.substring(7) : str(p, "nickname"),
                    "pic", str(p, "headimg").isEmpty() ? base + "/files/avatar.png" : str(p, "headimg"), "gender", 1, "bindings", new JsonArray());
            users.add(u);
        }
        u.getAsJsonArray("bindings").add(key);
        return ok("Phone number bound", session(u));
    }

    private JsonObject modifyPassword(Req r) {
        JsonObject u = userByPhone(r.get("phone"));
        if (u == null) return fail("This phone number is not registered");
        if (r.get("password").isEmpty()) return fail("Please enter a new password");
        if (!r.get("password").equals(r.get("password_repeat"))) return fail("The two passwords do not match");
        if (!codeOk(r)) return fail("Wrong verification code");
        u.addProperty("password", r.get("password"));
        return ok("Password reset, please log in", null);
    }

    private JsonObject changePassword(JsonObject u, Req r) {
        if (!r.get("old_password").equals(str(u, "password"))) return fail("Wrong current password");
        if (r.get("new_password").isEmpty()) return fail("Please enter a new password");
        if (r.params.containsKey("new_password_repeat") && !r.get("new_password").equals(r.get("new_password_repeat"))) {
            return fail("The two passwords do not match");
        }
        u.addProperty("password", r.get("new_password"));
        tokens.values().removeIf(id -> id == num(u, "id"));
        return ok("Password changed, please log in again", null);
    }

    private JsonObject getUserName(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.get("id").split(",")) {
            JsonObject u = find(users, id.trim());
            if (u != null) out.add(pick(u, "id", "name", "pic"));
        }
        return ok("ok", out);
    }

    private JsonObject userInfo(JsonObject u) {
        int id = num(u, "id");
        return ok("ok", obj("name", str(u, "name"), "pic", str(u, "pic"), "gender", num(u, "gender"), "phone", str(u, "phone"),
                "release_num", where(posts(), p -> num(p, "user_id") == id).size(),
                "collection_num", where(collections, c -> num(c, "user_id") == id).size()));
    }

    private JsonObject modifyUserInfo(JsonObject u, Req r) {
        if (r.get("name").isEmpty()) return fail("Please enter a nickname");
        u.addProperty("name", r.get("name"));
        u.addProperty("gender", r.integer("gender", num(u, "gender")));
        for (Object[] file : r.files) u.addProperty("pic", store(file));
        return ok("Saved", null);
    }

    // ---- home, posts and collections ----

    private JsonObject homepage() {
        JsonArray names = seed.getAsJsonArray("sections");
        List<List<JsonObject>> items = Arrays.asList(
                rows(list("banners"), b -> obj("id", num(b, "id"), "title", str(b, "title"), "pic", str(b, "pic"),
                        "url", base + "/pages/banner-" + num(b, "id") + ".html")),
                rows(list("destinations"), d -> pick(d, "id", "name", "pic")),
                rows(first(newestFirst(travels), 3), t -> obj("id", num(t, "id"), "title", str(t, "title"),
                        "intro", travelIntro(t), "view", num(t, "view"), "pic", str(t, "pic"),
                        "collection", where(collections, c -> str(c, "type").equals("travel") && num(c, "article_id") == num(t, "id")).size())),
                rows(first(list("videos"), 3), v -> pick(v, "id", "title", "url", "pic", "content", "video_time")),
                rows(first(newestFirst(dreams), 3), d -> obj("id", num(d, "id"), "title", str(d, "title"),
                        "intro", shorten(str(d, "info")), "time", date(d), "view", num(d, "view"), "pic", dreamPic(d))),
                rows(first(list("masters"), 4), m -> obj("id", num(m, "id"), "name", str(m, "name"), "pic", str(m, "head"))));
        List<JsonObject> sections = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            sections.add(obj("type", i + 1, "name", names.get(i).getAsString(), "item", items.get(i)));
        }
        return ok("ok", sections);
    }

    private static String dreamPic(JsonObject d) {
        JsonArray pics = d.getAsJsonArray("pics");
        return pics.size() == 0 ? "" : pics.get(0).getAsString();
    }

    private static String travelIntro(JsonObject t) {
        for (JsonElement e : t.getAsJsonArray("content")) {
            String info = str(e.getAsJsonObject(), "info");
            if (!info.isEmpty()) return shorten(info);
        }
        return str(t, "title");
    }

    private JsonObject travelRow(JsonObject t) {
        JsonObject author = find(users, str(t, "user_id"));
        return obj("id", num(t, "id"), "intro", travelIntro(t), "user_name", author == null ? "" : str(author, "name"),
                "user_pic", author == null ? "" : str(author, "pic"), "view", num(t, "view"), "pic", str(t, "pic"), "img_info", imgInfo(str(t, "pic")));
    }

    /** Dreams and travels together, each marked with its kind. */
    private List<JsonObject> posts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dreams) out.add(withKind(d, "dream"));
        for (JsonObject t : travels) out.add(withKind(t, "travel"));
        return out;
    }

    private static JsonObject withKind(JsonObject o, String kind) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("kind", kind);
        return copy;
    }

    private JsonObject pubRow(String type, JsonObject p) {
        String pic = type.equals("dream") ? dreamPic(p) : str(p, "pic");
        return obj("type", type, "article_id", num(p, "id"), "title", str(p, "title"), "view", num(p, "view"), "pic", pic);
    }

    private List<JsonObject> kind(String type) {
        return type.equals("dream") ? dreams : type.equals("travel") ? travels : list("discover");
    }

    private JsonObject collections(JsonObject u, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(where(collections, c -> num(c, "user_id") == num(u, "id")))) {
            JsonObject p = find(kind(str(c, "type")), str(c, "article_id"));
            if (p != null) rows.add(pubRow(str(c, "type"), p));
        }
        return ok("ok", page(rows, r, 6));
    }

    private JsonObject collect(JsonObject u, String type, String id, Req r) {
        if (find(kind(type), id) == null) return fail("This article no longer exists");
        Predicate<JsonObject> same = c -> num(c, "user_id") == num(u, "id") && str(c, "type").equals(type) && str(c, "article_id").equals(id);
        collections.removeIf(same);
        if ("0".equals(r.get("type"))) return ok("Collection cancelled", null);
        collections.add(obj("user_id", num(u, "id"), "type", type, "article_id", Integer.parseInt(id), "time", now()));
        return ok("Collected", null);
    }

    private JsonObject delete(JsonObject u, List<JsonObject> rows, String type, Req r) {
        JsonObject p = find(rows, r.get("id"));
        if (p == null) return fail("This post no longer exists");
        if (num(p, "user_id") != num(u, "id")) return fail("You can only delete your own posts");
        rows.remove(p);
        collections.removeIf(c -> str(c, "type").equals(type) && num(c, "article_id") == num(p, "id"));
        return ok("Deleted", null);
    }

    private JsonObject dreamList(Req r) {
        String category = r.get("category_id");
        List<JsonObject> rows = where(dreams, d -> category.isEmpty() || str(d, "category_id").equals(category));
        return ok("ok", rows(page(newestFirst(rows), r, 6), d -> obj("id", num(d, "id"), "title", str(d, "title"),
                "intro", shorten(str(d, "info")), "pic", dreamPic(d), "created_time", date(d), "view", num(d, "view"))));
    }

    private JsonObject dreamEdit(Req r) {
        JsonObject d = find(dreams, r.get("id"));
        if (d == null) return fail("This post no longer exists");
        return ok("ok", obj("title", str(d, "title"), "category_id", num(d, "category_id"), "show_phone", num(d, "show_phone"),
                "content", obj("info", str(d, "info"), "pic", d.get("pics"))));
    }

    private JsonObject dreamSave(JsonObject u, JsonObject d, Req r) {
        boolean create = d == null;
        if (!create && num(d, "user_id") != num(u, "id")) return fail("You can only edit your own posts");
        if (create && r.params.containsKey("id")) return fail("This post no longer exists");
        if (r.get("title").isEmpty()) return fail("Please enter a title");
        if (find(list("categories"), r.get("category_id")) == null) return fail("Please choose a category");
        if (create) {
            d = obj("id", nextId(dreams), "user_id", num(u, "id"), "view", 0, "time", now());
            dreams.add(d);
        }
        d.addProperty("category_id", Integer.parseInt(r.get("category_id")));
        d.addProperty("title", r.get("title"));
        d.addProperty("info", r.get("content"));
        d.addProperty("show_phone", r.integer("show_phone", 0));
        d.add("pics", gson.toJsonTree(new ArrayList<>(images(r).values())));
        return ok(create ? "Posted" : "Saved", null);
    }

    private JsonObject travelEdit(Req r) {
        JsonObject t = find(travels, r.get("id"));
        if (t == null) return fail("This post no longer exists");
        return ok("ok", obj("title", str(t, "title"), "pic", str(t, "pic"), "content", t.get("content")));
    }

    /** Entry i of a travel is the text info[i] followed by picture i. */
    private JsonObject travelSave(JsonObject u, JsonObject t, Req r) {
        boolean create = t == null;
        if (!create && num(t, "user_id") != num(u, "id")) return fail("You can only edit your own posts");
        if (create && r.params.containsKey("id")) return fail("This post no longer exists");
        if (r.get("title").isEmpty()) return fail("Please enter a title");
        TreeMap<Integer, String> pics = images(r);
        TreeMap<Integer, String> infos = new TreeMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            Matcher m = Pattern.compile("info\\[(\\d+)]").matcher(e.getKey());
            if (m.matches()) infos.put(Integer.parseInt(m.group(1)), e.getValue());
        }
        int count = Math.max(infos.isEmpty() ? 0 : infos.lastKey() + 1, pics.isEmpty() ? 0 : pics.lastKey() + 1);
        if (count == 0) return fail("Please write something");
        JsonArray content = new JsonArray();
        for (int i = 0; i < count; i++) {
            content.add(obj("info", infos.getOrDefault(i, ""), "pic", pics.getOrDefault(i, "")));
        }
        String cover = null;
        for (Object[] file : r.files) if ("pic".equals(file[0])) cover = store(file);
        if (create) {
            t = obj("id", nextId(travels), "user_id", num(u, "id"), "view", 0, "time", now());
            travels.add(t);
        }
        if (cover == null && str(t, "pic").isEmpty()) cover = pics.isEmpty() ? "" : pics.firstEntry().getValue();
        if (cover != null) t.addProperty("pic", cover);
        t.addProperty("title", r.get("title"));
        t.add("content", content);
        return ok(create ? "Posted" : "Saved", null);
    }

    // ---- messages ----

    private JsonObject messageRow(JsonObject m) {
        JsonObject from = find(users, str(m, "from"));
        return obj("id", num(m, "id"), "type", str(m, "type"), "created_time", m.get("time").getAsLong(),
                "content", obj("artile_id", num(m, "artile_id"), "user_name", from == null ? "" : str(from, "name"),
                        "user_pic", from == null ? "" : str(from, "pic"), "title", str(m, "title"), "content", str(m, "content")));
    }

    private JsonObject messageList(JsonObject u, Req r) {
        boolean system = "system".equals(r.get("type"));
        List<JsonObject> rows = where(messages, m -> num(m, "user_id") == num(u, "id") && str(m, "type").equals("system") == system);
        return ok("ok", rows(page(newestFirst(rows), r, 10), this::messageRow));
    }

    private JsonObject messageDelete(JsonObject u, Req r) {
        JsonObject m = find(messages, r.get("id"));
        if (m == null || num(m, "user_id") != num(u, "id")) return fail("This message no longer exists");
        messages.remove(m);
        return ok("Deleted", null);
    }

    private JsonObject messageInfo(JsonObject u, Req r) {
        JsonObject m = find(messages, r.get("id"));
        if (m == null || num(m, "user_id") != num(u, "id")) return fail("This message no longer exists");
        return ok("ok", messageRow(m));
    }

    // ---- masters, videos, destinations ----

    private JsonObject masterInfo(Req r) {
        JsonObject m = find(list("masters"), r.get("master_id"));
        if (m == null) return fail("No such master");
        List<JsonObject> content = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("content")) {
            String pic = str(e.getAsJsonObject(), "pic");
            content.add(obj("info", str(e.getAsJsonObject(), "info"), "full_pic", pic, "img_info", imgInfo(pic)));
        }
        JsonObject data = pick(m, "name", "intro", "category_name", "pic", "head");
        data.add("content", gson.toJsonTree(content));
        return ok("ok", data);
    }

    private JsonObject videoInfo(Req r) {
        JsonObject v = find(list("videos"), r.get("video_id"));
        if (v == null) return fail("No such video");
        List<JsonObject> others = rows(where(list("videos"), o -> num(o, "id") != num(v, "id")), o -> obj("id", num(o, "id"),
                "title", str(o, "title"), "pic", str(o, "pic"), "url", str(o, "url"), "video_time", str(o, "video_time"),
                "category_name", str(o, "cate_name")));
        return ok("ok", obj("info", pick(v, "title", "cate_name", "video_time", "content", "pic"), "list", others));
    }

    private JsonObject destination(Req r) {
        String id = r.get("destination_id");
        JsonObject d = find(list("destinations"), id);
        // The destination screen reads the data of any item it gets, so an unknown id gets no item.
        if (d == null) return obj("code", 4002);
        List<JsonObject> guides = where(list("guides"), g -> str(g, "destination_id").equals(id));
        List<JsonObject> sections = new ArrayList<>();
        sections.add(obj("id", 1, "name", "Guides", "list", rows(guides, g -> pick(g, "id", "name", "pic", "view"))));
        String[][] kinds = {{"2", "hotel", "Hotels nearby"}, {"3", "food", "Food nearby"}};
        for (String[] k : kinds) {
            List<JsonObject> merchants = where(list("merchants"), m -> str(m, "destination_id").equals(id) && str(m, "type").equals(k[1]));
            sections.add(obj("id", Integer.parseInt(k[0]), "name", k[2], "list", rows(merchants, m -> pick(m, "id", "name", "pic", "view"))));
        }
        JsonObject data = pick(d, "name", "pinyin", "pic", "extension");
        data.add("item", gson.toJsonTree(sections));
        return ok("ok", data);
    }

    private JsonObject merchant(Req r) {
        JsonObject m = find(list("merchants"), r.get("delicacy_id"));
        if (m == null) return fail("No such merchant");
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("photos")) photos.add(obj("full_pic", e.getAsString()));
        JsonObject data = pick(m, "name", "category_name", "add", "phone", "intro");
        data.add("content", gson.toJsonTree(photos));
        return ok("ok", data);
    }
}
