package com.brivorio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the app's server, which can't be had: an HTTP server on 127.0.0.1 that answers the
 * app's POST endpoints in the {code, msg, data} envelope GsonResponseBodyConverter reads. Answers
 * are computed from a State loaded from stubs/backend/state.json (relative to the project base
 * dir, the working directory of the tests and of the start command); what the app posts is kept
 * in memory; the pictures they name under /static/ are the files of stubs/backend/static. The
 * port is the system property backend.port, 18080 by default (the manifest's baseUrl). Requests
 * are handled one at a time on the server's own thread.
 */
public final class BackendServer {

    public static final String STATE_FILE = "stubs/backend/state.json";
    private static final String STATIC_DIR = "stubs/backend/static";
    private static final String STOP_OTHER = "backend.stop";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * One endpoint: the request in, the envelope out.
     */
    interface Handler {
        JsonObject handle(Call call);
    }

    /**
     * One request: its JSON body (else its query's fields; {} when the app sends none) and its
     * headers.
     */
    static final class Call {
        final JsonObject body;
        private final Headers headers;

        Call(JsonObject body, Headers headers) {
            this.body = body;
            this.headers = headers;
        }

        String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /**
         * The body's value at key as text, "" when absent or null. A projectId sent as the
         * manifest's community object {projectId, rqId, name} gives the id in it.
         */
        String string(String key) {
            JsonElement value = body.get(key);
            String text = value == null || value.isJsonNull() ? "" : value.getAsString();
            if ("projectId".equals(key) && text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject().get(key).getAsString();
            }
            return text;
        }
    }

    private static HttpServer server;

    private BackendServer() {
    }

    /**
     * Starts the server with a fresh State, unless it already runs. When another process holds
     * the port, that one keeps answering and this call does nothing.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // A backend that another class loader of this JVM started (each Robolectric sandbox loads
        // this class anew) gives way, so that the tests read the state of the one that answers.
        Object other = System.getProperties().get(STOP_OTHER);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        State state = State.load(new File(STATE_FILE));
        Map<String, Handler> routes = new HashMap<>();
        UserApi.register(routes, state);
        CoreApi.register(routes, state);
        HomeApi.register(routes, state);
        PortalApi.register(routes, state);
        VideoApi.register(routes, state);
        SearchApi.register(routes, state);
        MessageApi.register(routes, state);
        AlarmApi.register(routes, state);
        PlayerApi.register(routes, state);
        IntercomApi.register(routes, state);
        DeviceApi.register(routes, state);
        // The artemis gateway: its /api/eits/ calls also need an access_token a session holds.
        routes.replaceAll((path, handler) -> !path.startsWith("/api/eits/") ? handler
                : call -> state.hasAccessToken(call.header("access_token")) ? handler.handle(call) : UserApi.unauthorized());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        } catch (BindException e) {
            System.out.println("backend: port " + port() + " is already served, using that one");
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> answer(exchange, routes));
        server.createContext("/static/", BackendServer::file);
        server.start();
        System.getProperties().put(STOP_OTHER, (Runnable) BackendServer::stop);
    }

    /**
     * Stops the server at once; the next start() loads the state file again.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static int port() {
        return Integer.getInteger("backend.port", 18080);
    }

    /**
     * The server's address without a trailing "/", e.g. http://127.0.0.1:18080.
     */
    static String url() {
        return "http://127.0.0.1:" + port();
    }

    static JsonObject ok(Object data) {
        return envelope("200", "success", data);
    }

    static JsonObject error(String code, String msg) {
        return envelope(code, msg, null);
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", GSON.toJsonTree(data));
        return envelope;
    }

    private static void answer(HttpExchange exchange, Map<String, Handler> routes) throws IOException {
        // The bundled H5 pages (file:// in the app's WebView) call it too: any origin reads the
        // answers, and a page's preflight for the app's headers is allowed.
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        if ("OPTIONS".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Access-Control-Allow-Headers", "Authorization, access_token, Content-Type");
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Handler handler = routes.get(path);
        JsonObject reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply = error("404", "no such endpoint: " + path);
        } else {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // A request without a body (a GET) brings its fields in the query.
            String query = exchange.getRequestURI().getRawQuery();
            JsonElement body = text.isBlank() ? (query == null ? new JsonObject() : form(query))
                    : type != null && type.startsWith("application/x-www-form-urlencoded") ? form(text) : JsonParser.parseString(text);
            reply = handler.handle(new Call(body.getAsJsonObject(), exchange.getRequestHeaders()));
        }
        System.out.println("backend: " + path + " -> " + reply.get("code").getAsString());
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A picture the state files name by address, from stubs/backend/static (404 when absent).
     */
    private static void file(HttpExchange exchange) throws IOException {
        File file = new File(STATIC_DIR, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A form body (a=1&b=x) as a JSON object of its decoded fields.
     */
    private static JsonObject form(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            fields.addProperty(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * Runs the server until the process ends (the start command, or by hand).
     */
    public static void main(String[] args) {
        start();
        System.out.println("backend: listening on " + url() + "/");
    }
}
