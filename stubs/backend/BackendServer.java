// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// a small loopback HTTP server answering the calls the app makes at start, login and on the home screen,
// from data kept in memory (seeded from stubs/backend/seed.json), in the app's {code, success, message, data}
// envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** Server codes the app maps (app.report.mapper.mapErrorCode): unknown account, wrong password. */
    static final int CODE_UNKNOWN_ACCOUNT = 10010001;
    static final int CODE_WRONG_PASSWORD = 10010002;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile Seed data;
    /** The areas whose endpoints live in classes of their own, asked in turn. */
    private volatile List<Area> areas;
    private final SecureRandom random = new SecureRandom();
    /** Issued token -> account id. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server, ExecutorService executor, Seed data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        this.areas = areas(data);
    }

    private List<Area> areas(Seed data) {
        ReportArea reports = new ReportArea(data);
        return List.of(new AccountArea(data), new MineArea(data), reports, new ClassArea(data), new LiveClassArea(data, reports), new TrainingArea(data));
    }

    /** Forgets every change and token: the data as seeded, as after a new start. */
    public synchronized void reset() throws IOException {
        Seed seed = loadSeed();
        tokens.clear();
        areas = areas(seed);
        data = seed;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        Seed seed = loadSeed();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        BackendServer backend = new BackendServer(http, executor, seed);
        http.createContext("/", backend::handle);
        http.setExecutor(executor);
        http.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println(start(port).baseUrl());
    }

    /**
     * The seed: the file named by the system property jalrivia.backend.seed, else backend/seed.json on the
     * class path, else stubs/backend/seed.json under the working directory.
     */
    private static Seed loadSeed() throws IOException {
        String property = System.getProperty("jalrivia.backend.seed");
        if (property != null && !property.isEmpty()) {
            return readSeed(Files.newInputStream(Paths.get(property)));
        }
        return load("seed.json", Seed.class);
    }

    /** An area's data file: backend/NAME on the class path, else stubs/backend/NAME under the working directory. */
    static <T> T load(String name, Class<T> type) {
        try {
            InputStream resource = BackendServer.class.getResourceAsStream("/backend/" + name);
            if (resource != null) {
                return read(resource, type);
            }
            return read(Files.newInputStream(Paths.get("stubs", "backend", name)), type);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static Seed readSeed(InputStream in) throws IOException {
        return read(in, Seed.class);
    }

    private static <T> T read(InputStream in, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Gson reads leniently here, so a leading // comment of the file is allowed.
            return GSON.fromJson(reader, type);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = segments(exchange.getRequestURI().getPath());
            String joined = String.join("/", path);

            // Calls made without a token.
            if (method.equals("POST") && joined.equals("b/auth/login")) {
                login(exchange);
                return;
            }
            if (method.equals("GET") && joined.equals("ToB/Android/class/app_config.json")) {
                ok(exchange, data.appConfig);
                return;
            }
            if (method.equals("GET") && joined.equals("ToB/Android/update/changelog_teacher.json")) {
                ok(exchange, data.version);
                return;
            }

            for (Area area : areas) {
                if (area.handlePublic(new Call(exchange, method, path, null))) {
                    return;
                }
            }

            Seed.Account account = authorised(exchange);
            if (account == null) {
                send(exchange, 401, envelope(401, false, "登录已过期，请重新登录", null));
                return;
            }
            if (method.equals("GET") && joined.equals("b/auth/logout")) {
                tokens.remove(bearer(exchange));
                ok(exchange, true);
            } else if (method.equals("GET") && joined.equals("b/user/info")) {
                ok(exchange, userInfo(data, account));
            } else if (method.equals("GET") && joined.equals("teacher/class/list")) {
                ok(exchange, classList(account));
            } else if (method.equals("GET") && path.length == 5 && joined.startsWith("teacher/class/")
                    && path[3].equals("student") && path[4].equals("list")) {
                Seed.SchoolClass schoolClass = teacherClass(account, parseLong(path[2]));
                if (schoolClass == null) {
                    send(exchange, 404, envelope(404, false, "班级不存在", null));
                } else {
                    ok(exchange, schoolClass.students);
                }
            } else if (method.equals("GET") && joined.equals("message/push/count")) {
                ok(exchange, Map.of("count", unreadCount(account)));
            } else if (method.equals("GET") && joined.equals("message/push/queue")) {
                ok(exchange, nextUnshown(account));
            } else if (method.equals("GET") && joined.equals("message/push/clean")) {
                synchronized (data) {
                    data.messages.removeIf(message -> message.accountId == account.id && message.isRead);
                }
                ok(exchange, null);
            } else if (method.equals("GET") && path.length == 5 && joined.startsWith("message/push/list/")) {
                ok(exchange, messagePage(account, (int) parseLong(path[3]), (int) parseLong(path[4])));
            } else if (method.equals("GET") && path.length == 4 && joined.startsWith("message/push/")
                    && (path[3].equals("shown") || path[3].equals("read"))) {
                Seed.Message message = message(account, parseLong(path[2]));
                if (message == null) {
                    send(exchange, 404, envelope(404, false, "消息不存在", null));
                } else {
                    synchronized (data) {
                        if (path[3].equals("read")) {
                            message.isRead = true;
                        }
                        message.isShown = true;
                    }
                    ok(exchange, null);
                }
            } else if (method.equals("GET") && joined.equals("b/course/resource/list")) {
                ok(exchange, resources(exchange.getRequestURI().getQuery()));
            } else {
                Call call = new Call(exchange, method, path, account);
                for (Area area : areas) {
                    if (area.handle(call)) {
                        return;
                    }
                }
                send(exchange, 404, envelope(404, false, "Not found: " + method + " /" + joined, null));
            }
        } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
            send(exchange, 400, envelope(400, false, "Bad request: " + e.getMessage(), null));
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, false, "Server error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    /** The non-empty segments of a path. */
    private static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                out.add(part);
            }
        }
        return out.toArray(new String[0]);
    }

    private static long parseLong(String value) {
        return Long.parseLong(value);
    }

    // ---------------------------------------------------------------- login and tokens

    /**
     * POST b/auth/login. The app sends the password AES/ECB/PKCS5-encrypted (Base64) with a 16-character
     * key in the X-COMPATIBLE-PK header when isPasswordClientEncoded is true (its default); otherwise the
     * password comes as typed. It is checked against the stored salted SHA-256.
     */
    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        String loginName = stringField(request, "loginName");
        String password = stringField(request, "password");
        boolean encoded = !request.has("isPasswordClientEncoded") || request.get("isPasswordClientEncoded").isJsonNull()
                || request.get("isPasswordClientEncoded").getAsBoolean();
        String key = exchange.getRequestHeaders().getFirst("X-COMPATIBLE-PK");

        Seed.Account account = null;
        for (Seed.Account candidate : data.accounts) {
            if (candidate.loginName.equals(loginName)) {
                account = candidate;
            }
        }
        if (account == null) {
            send(exchange, 200, envelope(CODE_UNKNOWN_ACCOUNT, false, "账号不存在", null));
            return;
        }
        String plain = password;
        if (encoded && key != null && !key.isEmpty()) {
            plain = decryptPassword(password, key);
        }
        if (plain == null || !passwordMatches(account, plain)) {
            send(exchange, 200, envelope(CODE_WRONG_PASSWORD, false, "密码错误", null));
            return;
        }

        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, account.id);

        Map<String, Object> response = new LinkedHashMap<>();
        response.put("loginName", account.loginName);
        response.put("accountType", account.accountType);
        response.put("token", token);
        response.put("userInfo", userInfo(data, account));
        ok(exchange, response);
    }

    private static String stringField(JsonObject object, String name) {
        if (!object.has(name) || object.get(name).isJsonNull()) {
            throw new IllegalStateException("missing " + name);
        }
        return object.get(name).getAsString();
    }

    /** The password the app encrypted, or null when it does not decrypt with that key. */
    static String decryptPassword(String encrypted, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // android.util.Base64.DEFAULT wraps lines, hence the MIME decoder.
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean passwordMatches(Seed.Account account, String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((account.passwordSalt + account.passwordInput(password)).getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(hash, HexFormat.of().parseHex(account.passwordSha256));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token of an "Authorization: Bearer TOKEN" header, as the app's TokenInterceptor sends it. */
    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return header.substring("Bearer ".length()).trim();
    }

    private Seed.Account authorised(HttpExchange exchange) {
        String token = bearer(exchange);
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            return null;
        }
        for (Seed.Account account : data.accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- answers from the data

    /** LoginResponse.UserInfo. */
    static Map<String, Object> userInfo(Seed data, Seed.Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", account.id);
        info.put("email", account.email);
        info.put("phone", account.phone);
        info.put("nickname", account.nickname);
        info.put("gender", account.gender);
        info.put("birthYear", account.birthYear);
        info.put("avatar", account.avatar);
        info.put("school", account.schoolName != null ? Map.of("name", account.schoolName)
                : data.school == null ? null : Map.of("name", data.school.name));
        return info;
    }

    /** ClassResponse list: the classes this teacher teaches (none for a student). */
    private List<Map<String, Object>> classList(Seed.Account account) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.SchoolClass schoolClass : data.classes) {
            if (schoolClass.teacherId == account.id) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", schoolClass.id);
                item.put("name", schoolClass.name);
                item.put("number", schoolClass.students.size());
                item.put("gradeName", schoolClass.gradeName);
                out.add(item);
            }
        }
        return out;
    }

    private Seed.SchoolClass teacherClass(Seed.Account account, long classId) {
        for (Seed.SchoolClass schoolClass : data.classes) {
            if (schoolClass.id == classId && schoolClass.teacherId == account.id) {
                return schoolClass;
            }
        }
        return null;
    }

    private List<Seed.Message> messagesOf(Seed.Account account) {
        List<Seed.Message> out = new ArrayList<>();
        for (Seed.Message message : data.messages) {
            if (message.accountId == account.id) {
                out.add(message);
            }
        }
        out.sort((a, b) -> Long.compare(b.sendTime, a.sendTime));
        return out;
    }

    private Seed.Message message(Seed.Account account, long id) {
        for (Seed.Message message : messagesOf(account)) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    private int unreadCount(Seed.Account account) {
        synchronized (data) {
            int count = 0;
            for (Seed.Message message : messagesOf(account)) {
                if (!message.isRead) {
                    count++;
                }
            }
            return count;
        }
    }

    /** MessageResponse: the oldest message not yet shown, or null data when there is none. */
    private Map<String, Object> nextUnshown(Seed.Account account) {
        synchronized (data) {
            List<Seed.Message> messages = messagesOf(account);
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (!messages.get(i).isShown) {
                    return messageJson(messages.get(i));
                }
            }
            return null;
        }
    }

    /** MessageResponseWrapper: page pageNo (from 1) of the messages, newest first. */
    private Map<String, Object> messagePage(Seed.Account account, int pageNo, int pageSize) {
        synchronized (data) {
            List<Seed.Message> messages = messagesOf(account);
            List<Map<String, Object>> list = new ArrayList<>();
            int from = Math.max(0, (pageNo - 1) * pageSize);
            for (int i = from; i < messages.size() && i < from + pageSize; i++) {
                list.add(messageJson(messages.get(i)));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", list);
            page.put("total", messages.size());
            return page;
        }
    }

    private static Map<String, Object> messageJson(Seed.Message message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("subject", message.subject);
        item.put("contentId", message.contentId);
        item.put("contentType", message.contentType);
        item.put("categoryId", message.categoryId);
        item.put("readRequired", message.readRequired);
        item.put("sendTime", message.sendTime);
        item.put("isShown", message.isShown);
        item.put("isRead", message.isRead);
        return item;
    }

    /** ResourceResponse list of the category asked for (the app asks for category=6). */
    private List<Seed.ResourceGroup> resources(String query) {
        Integer category = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("category=")) {
                    category = Integer.parseInt(pair.substring("category=".length()));
                }
            }
        }
        List<Seed.ResourceGroup> out = new ArrayList<>();
        for (Seed.ResourceGroup group : data.resources) {
            if (category == null || group.type == category) {
                out.add(group);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- envelope and I/O

    static Map<String, Object> envelope(int code, boolean success, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("success", success);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    static void ok(HttpExchange exchange, Object data) throws IOException {
        send(exchange, 200, envelope(0, true, "success", data));
    }

    static void send(HttpExchange exchange, int status, Map<String, Object> envelope) throws IOException {
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
