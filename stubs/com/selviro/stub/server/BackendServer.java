/*
 * Stand-in for the app's backend servers, which can't be had here: the user, record and project
 * APIs under haier/ and mmk/ (EasyHttp and RxHttp), the dboapi consumables and assessment server
 * and the older OkHttp servers. One small server on loopback (JDK HttpServer, Gson) that keeps
 * what is saved, in memory and, when the system property backend.store names a file, in that
 * file, so that what one call saves the next returns. The SMS code is a plain stand-in: the
 * server makes a random code, keeps it for the number and prints it; smsCode(phone) gives it to
 * tests and the start command.
 */
package com.selviro.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The base URL of the running server ("http://127.0.0.1:port/"), read by the app. */
    public static final String URL_PROPERTY = "backend.url";
    /** The same without the closing slash, read by com.ys.module.Config for the OkHttp clients. */
    public static final String ROOT_PROPERTY = "ys.server";
    /** Port to listen on; 0 or unset takes a free one. */
    public static final String PORT_PROPERTY = "backend.port";
    /** Optional file that keeps the saved tables between runs. */
    public static final String STORE_PROPERTY = "backend.store";
    /** File of tables to start with when there is no store (default stubs/backend-seed.json). */
    public static final String SEED_PROPERTY = "backend.seed";

    static final int OK = 200;
    static final int FAILED = 6001;
    static final int NOT_FOUND = 6003;
    static final int TOKEN_INVALID = 6005;
    static final int WRONG_CODE = 6006;
    static final int WRONG_PASSWORD = 6007;
    static final int EXISTS = 6008;
    /** The returnCode of the older APIs' MessageDTO answers for each refusal code. */
    private static final Map<Integer, String> RETURN_CODES = Map.of(FAILED, "FAIL", NOT_FOUND, "NOTEXIST",
            TOKEN_INVALID, "TOKEN", WRONG_CODE, "RECOIDERROR", WRONG_PASSWORD, "PSWDERROR", EXISTS, "EXIST");

    /** The table of the last number nextIndex gave for each table and field ("table.field"). */
    private static final String LAST_INDEX = "lastindex";

    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final File storeFile;
    private final HttpServer http;
    private Map<String, List<JsonObject>> tables = new HashMap<>();

    /** Answers one request with the whole JSON body. */
    interface Route {
        JsonElement answer(Request request) throws Failure;
    }

    /** Gives the data of a {code, msg, data} answer. */
    interface Endpoint {
        Object data(Request request) throws Failure;
    }

    /** A refused request: its code and message go into the answer. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The parameters of a request, from its query, form or JSON body. */
    static final class Request {
        final JsonObject params = new JsonObject();
        /** The URL of the file the request uploaded, if any. */
        String upload;

        String get(String name) {
            JsonElement value = params.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            return text.isEmpty() ? null : text;
        }

        String need(String name) throws Failure {
            String value = get(name);
            if (value == null) {
                throw new Failure(FAILED, "缺少参数" + name);
            }
            return value;
        }
    }

    private BackendServer(int port, File storeFile, File seedFile) throws IOException {
        this.storeFile = storeFile;
        File first = storeFile != null && storeFile.isFile() ? storeFile : seedFile;
        if (first != null && first.isFile()) {
            tables = gson.fromJson(new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        UserEndpoints.register(this);
        TableEndpoints.register(this);
        RecordEndpoints.register(this);
        ConsumableEndpoints.register(this);
        UsrEndpoints.register(this);
        DrillEndpoints.register(this);
        GameEndpoints.register(this);
        StoreEndpoints.register(this);
        HaierEndpoints.register(this);
    }

    /**
     * Starts the one server (once per process) and sets backend.url and ys.server; gives the base
     * URL.
     */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new BackendServer(Integer.getInteger(PORT_PROPERTY, 0),
                        file(STORE_PROPERTY), new File(System.getProperty(SEED_PROPERTY, "stubs/backend-seed.json")));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            instance.http.start();
            System.setProperty(ROOT_PROPERTY, "http://127.0.0.1:" + instance.http.getAddress().getPort());
            System.setProperty(URL_PROPERTY, System.getProperty(ROOT_PROPERTY) + "/");
        }
        return System.getProperty(URL_PROPERTY);
    }

    private static File file(String property) {
        String name = System.getProperty(property);
        return name == null ? null : new File(name);
    }

    /** The last SMS code sent to the number, or null. */
    public static synchronized String smsCode(String phone) {
        return instance == null ? null : instance.smsCodes.get(phone);
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in at " + start());
    }

    /** Registers a {code, msg, data} endpoint; the path has no haier/ or mmk/ prefix. */
    void on(String path, Endpoint endpoint) {
        routes.put(path, request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", OK);
            answer.addProperty("msg", "成功");
            answer.add("data", gson.toJsonTree(endpoint.data(request)));
            return answer;
        });
    }

    /**
     * Registers an endpoint of the older APIs (the OkHttp clients): {returnCode: "SUCCESS",
     * returnMessage, key: data}; with an empty key the fields of the data stand beside returnCode.
     * A refusal is {returnCode: FAIL, NOTEXIST, TOKEN, RECOIDERROR, PSWDERROR or EXIST, returnMessage}.
     */
    void onMessage(String path, String key, Endpoint endpoint) {
        routes.put(path, request -> {
            JsonObject answer = new JsonObject();
            try {
                JsonElement data = gson.toJsonTree(endpoint.data(request));
                answer.addProperty("returnCode", "SUCCESS");
                answer.addProperty("returnMessage", "成功");
                if (!key.isEmpty()) {
                    answer.add(key, data);
                } else if (data.isJsonObject()) {
                    data.getAsJsonObject().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
                }
            } catch (Failure e) {
                answer.addProperty("returnCode", RETURN_CODES.getOrDefault(e.code, "FAIL"));
                answer.addProperty("returnMessage", e.getMessage());
            }
            return answer;
        });
    }

    /** The route registered for the path, or null. */
    Route route(String path) {
        return routes.get(path);
    }

    /** Registers an endpoint that shapes its whole answer. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The rows of a table, made on first use. */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first row whose field equals the value, or null. */
    JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            JsonElement cell = row.get(field);
            if (cell != null && !cell.isJsonNull() && value.equals(cell.getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * One more than the highest number the table's rows hold in the field (codes that are no number
     * aside) and than any number it gave before (kept in the table lastindex), so that the number
     * of a removed row never comes back.
     */
    long nextIndex(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            JsonElement cell = row.get(field);
            if (cell != null && cell.isJsonPrimitive() && cell.getAsString().matches("\\d{1,18}")) {
                max = Math.max(max, cell.getAsLong());
            }
        }
        JsonObject last = find(LAST_INDEX, "name", table + "." + field);
        if (last == null) {
            last = new JsonObject();
            last.addProperty("name", table + "." + field);
            table(LAST_INDEX).add(last);
        } else {
            max = Math.max(max, last.get("index").getAsLong());
        }
        last.addProperty("index", max + 1);
        return max + 1;
    }

    /** Removes from every table the rows whose field holds the value. */
    void removeRows(String field, String value) {
        for (List<JsonObject> rows : tables.values()) {
            rows.removeIf(row -> row.get(field) != null && row.get(field).isJsonPrimitive()
                    && value.equals(row.get(field).getAsString()));
        }
    }

    /** Makes, keeps and prints a six-digit code for the number. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    void checkCode(String phone, String code) throws Failure {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Failure(WRONG_CODE, "验证码错误");
        }
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        synchronized (this) {
            String full = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String path = full.replaceFirst("^(haier|mmk)/", "");
            Route route = routes.getOrDefault(full, routes.get(path));
            JsonElement answer;
            if (files.containsKey(path)) {
                answer = null;
            } else if (route == null) {
                status = 404;
                answer = failure(404, "访问的资源不存在");
            } else {
                try {
                    answer = route.answer(request(exchange));
                    save();
                } catch (Failure e) {
                    answer = failure(e.code, e.getMessage());
                }
            }
            body = answer == null ? files.get(path) : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (answer != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A refusal: code and msg, and message for the dboapi clients (KQFResponse). */
    private JsonObject failure(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("message", msg);
        return answer;
    }

    private Request request(HttpExchange exchange) throws IOException {
        Request request = new Request();
        JsonObject params = request.params;
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            addParts(request, body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
        } else if (type.contains("json") || body.trim().startsWith("{")) {
            body = new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(entry -> params.add(entry.getKey(), entry.getValue()));
            }
        } else {
            addForm(params, body);
        }
        return request;
    }

    /** Each field of a multipart body; a file is kept and served at files/<name>. */
    private void addParts(Request request, String body, String boundary) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find()) {
                continue;
            }
            String head = part.substring(0, start);
            String content = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                String path = "files/" + (files.size() + 1) + "-" + fileName.group(1);
                files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                request.upload = System.getProperty(URL_PROPERTY) + path;
                request.params.addProperty(name.group(1), request.upload);
            } else {
                request.params.addProperty(name.group(1),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            params.add(name, new JsonPrimitive(value));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                StandardCharsets.UTF_8);
    }

    private void save() throws Failure {
        if (storeFile == null) {
            return;
        }
        try {
            Files.write(storeFile.toPath(), gson.toJson(tables).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Failure(FAILED, "保存失败");
        }
    }
}
