/*
 * Stand-in for the shop's REST backend, written for this project: an HTTP server on 127.0.0.1
 * that answers the app's /rest/ paths from the in-memory state seeded from /shop-data.json.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Every reply is {"status":1,"data":...} or, when a handler refuses,
 * {"status":0,"data":{"message":...,"status":"0"}}, always as application/json;charset=UTF-8.
 * Endpoints are handlers kept in a map by path (relative to /rest/); see {@link #endpoint}.
 */
public class ShopBackend {

    /** Answers one path: returns the reply's "data", or throws Refusal. */
    public interface Handler {
        JsonElement handle(Call call) throws Refusal;
    }

    static final String ROOT = "/rest/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ShopState state;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private boolean stopped;

    private ShopBackend(HttpServer server, ShopState state) {
        this.server = server;
        this.state = state;
    }

    /** Starts a backend with a fresh state on 127.0.0.1; port 0 takes any free port. */
    public static ShopBackend start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final ShopBackend backend = new ShopBackend(server, ShopState.load());
        AccountEndpoints.register(backend);
        HomeEndpoints.register(backend);
        PromotionEndpoints.register(backend);
        CatalogueEndpoints.register(backend);
        CartEndpoints.register(backend);
        MineEndpoints.register(backend);
        MembershipEndpoints.register(backend);
        server.createContext(ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.serve(exchange);
            }
        });
        server.start();
        return backend;
    }

    public static void main(String[] args) {
        final ShopBackend backend = start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                backend.stop();
            }
        });
        System.out.println("shop backend stand-in at " + backend.baseUrl());
    }

    /** Adds (or replaces) the handler of a path such as "mobile/index". */
    public void endpoint(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    /** The in-memory state the handlers answer from. */
    public ShopState state() {
        return state;
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getRawPath().substring(ROOT.length());
            Handler handler = handlers.get(path);
            if (handler == null) {
                code = 404;
                reply = refusal("没有这个接口: " + path);
            } else {
                String body = read(exchange.getRequestBody());
                synchronized (state) {
                    try {
                        Call call = new Call(exchange.getRequestMethod(), path,
                                exchange.getRequestURI().getRawQuery(), body, state);
                        call.checkToken();
                        JsonElement data = handler.handle(call);
                        reply = new JsonObject();
                        reply.addProperty("status", 1);
                        reply.add("data", data == null ? new JsonObject() : data);
                    } catch (Refusal refusal) {
                        reply = refusal(refusal.getMessage());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = refusal("服务器内部错误");
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        exchange.close();
    }

    /** A ZpMessage reply's data: {"message":..., "status":...}. */
    static JsonObject message(String message, String status) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        data.addProperty("status", status);
        return data;
    }

    /** Page pageNo (from 1; 0 or less gives the first) of pageSize records. */
    static JsonArray page(Iterable<? extends JsonElement> records, int pageNo, int pageSize) {
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonElement record : records) {
            if (i++ >= from && page.size() < pageSize) {
                page.add(record);
            }
        }
        return page;
    }

    private static JsonObject refusal(String message) {
        JsonObject data = message(message, "0");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", data);
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
