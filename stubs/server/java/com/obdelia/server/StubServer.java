package com.obdelia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdelia.huiread.comstant.UrlConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine
 * (UrlConstant.URL) that answers every request the app makes from its data file (data.json beside
 * this folder) and from the state it keeps per user. A reply is {"code":200,"msg":"…","data":…};
 * another code is a failure. Signatures are not checked.
 * By hand: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.obdelia.server.StubServer
 */
public class StubServer {
    /** One request: its path (without the leading "/") and its query and form parameters. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** Answers a request: a JsonElement is sent as the data of a code 200 reply, a String as a web page. */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /** A refused request: sent as {"code":code,"msg":msg}, with HTTP status 200 unless given. */
    public static class Failure extends Exception {
        final int code;
        final int status;

        public Failure(int code, String msg) {
            this(code, msg, 200);
        }

        /** status: the HTTP status, for a refused file download that a stream reader must see fail. */
        public Failure(int code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    public final JsonObject data;
    /** Per-user state; a test may set it up (e.g. give a user coins) before the app asks. */
    public final Users users = new Users();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(URI.create(UrlConstant.URL).getHost(), port), 0);
        http.createContext("/", this::serve);
        Pages.register(this);
        Books.register(this);
        Themes.register(this);
        Sign.register(this);
        Share.register(this);
        Users.register(this);
        Shelf.register(this);
        BookRoom.register(this);
        AppVersion.register(this);
        Choice.register(this);
    }

    /** Starts the server on the port of UrlConstant.URL, with stubs/server/data.json. */
    public static StubServer start() throws IOException {
        File file = new File("stubs/server/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer server = new StubServer(URI.create(UrlConstant.URL).getPort(), data);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // A doubled slash counts as one, as web servers take it: "//activity/invite" reads as the
        // host "activity" and the path "/invite", so the path is joined back.
        String path = (uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath();
        Request request = new Request(path.replaceAll("/+", "/").replaceFirst("^/", ""));
        parse(request, uri.getRawQuery());
        parse(request, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Handler handler = routes.get(request.path);
        Object reply;
        int status = 200;
        try {
            if (handler == null) {
                throw new Failure(404, "没有这个接口: " + request.path);
            }
            reply = handler.handle(request);
            if (reply instanceof JsonElement) {
                reply = reply(200, "成功", (JsonElement) reply);
            }
        } catch (Failure failure) {
            reply = reply(failure.code, failure.getMessage(), null);
            status = failure.status;
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        String type = reply instanceof byte[] ? "application/octet-stream"
                : reply instanceof JsonObject ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static void parse(Request request, String query) {
        if (query == null || query.isEmpty() || query.startsWith("{")) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("server stand-in on " + UrlConstant.URL);
    }
}
