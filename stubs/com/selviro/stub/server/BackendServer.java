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
import com.google.gson.JsonArray;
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
import java.net.InetAddress;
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

public final class BackendServer {

    /** The base URL of the running server ("http://127.0.0.1:port/"), read by the app. */
    public static final String URL_PROPERTY = "backend.url";
    /** Port to listen on; 0 or unset takes a free one. */
    public static final String PORT_PROPERTY = "backend.port";
    /** Optional file that keeps the saved tables between runs. */
    public static final String STORE_PROPERTY = "backend.store";

    static final int OK = 200;
    static final int FAILED = 6001;
    static final int NOT_FOUND = 6003;
    static final int TOKEN_INVALID = 6005;

    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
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
        final String path;
        final JsonObject params;

        Request(String path, JsonObject params) {
            this.path = path;
            this.params = params;
        }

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

    private BackendServer(int port, File storeFile) throws IOException {
        this.storeFile = storeFile;
        if (storeFile != null && storeFile.isFile()) {
            tables = gson.fromJson(new String(Files.readAllBytes(storeFile.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        UserEndpoints.register(this);
    }

    /**
     * Starts the one server (once per process) and sets backend.url; gives the base URL.
     */
    public static synchronized String start() {
        if (instance == null) {
            try {
                String store = System.getProperty(STORE_PROPERTY);
                instance = new BackendServer(Integer.getInteger(PORT_PROPERTY, 0),
                        store == null ? null : new File(store));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            instance.http.start();
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + instance.http.getAddress().getPort() + "/");
        }
        return System.getProperty(URL_PROPERTY);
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

    /** One more than the highest index the table's rows hold in the field. */
    int nextIndex(String table, String field) {
        int max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()) {
                max = Math.max(max, row.get(field).getAsInt());
            }
        }
        return max + 1;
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
            throw new Failure(FAILED, "验证码错误");
        }
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonElement answer;
        int status = 200;
        synchronized (this) {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^(haier|mmk)/", "");
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                answer = failure(404, "访问的资源不存在");
            } else {
                try {
                    answer = route.answer(new Request(path, params(exchange)));
                    save();
                } catch (Failure e) {
                    answer = failure(e.code, e.getMessage());
                }
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject failure(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("message", msg);
        return answer;
    }

    private JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.trim().startsWith("{")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(entry -> params.add(entry.getKey(), entry.getValue()));
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.add(name, new JsonPrimitive(value));
        }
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

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
