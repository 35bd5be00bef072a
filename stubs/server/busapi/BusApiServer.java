// A stand-in for the bus app's HTTP API (agreement, update check, APK download), because that
// service is not reachable here. A small local server on 127.0.0.1 for tests; data from
// stubs/server/bus-api.json (or JSON passed in), APK file next to it.
package busapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BusApiServer {

    public static final String DEFAULT_FILE = "stubs/server/bus-api.json";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final File baseDir;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int port = 0;

    public BusApiServer(String json, File baseDir) {
        this.data = JsonParser.parseString(json).getAsJsonObject();
        this.baseDir = baseDir;
    }

    /** The data file stubs/server/bus-api.json, relative to the working directory. */
    public static BusApiServer fromDefaultFile() throws IOException {
        File file = new File(DEFAULT_FILE).getAbsoluteFile();
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new BusApiServer(json, file.getParentFile());
    }

    /** Listens on a free port of 127.0.0.1; returns the port. */
    public int start() throws IOException {
        return start(0);
    }

    /** Listens on the given port of 127.0.0.1 (0 = a free one); returns the port. */
    public synchronized int start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int requestCount(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            JsonObject update = data.getAsJsonObject("update");
            String apkName = update == null ? null : update.get("apk").getAsString();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed");
            } else if (path.equals("/mobile_api_privacy.php")) {
                sendJson(exchange, 200, agreement());
            } else if (path.equals("/checkupdate.php") && update != null) {
                checkUpdate(exchange, update, apkName, uri.getRawQuery());
            } else if (apkName != null && path.equals("/" + apkName)) {
                sendApk(exchange, new File(baseDir, apkName));
            } else {
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject agreement() {
        JsonObject out = new JsonObject();
        JsonObject error = data.getAsJsonObject("agreement_error");
        if (error != null) {
            out.addProperty("error_code", error.get("code").getAsInt());
            out.addProperty("error_message", error.has("message")
                    ? error.get("message").getAsString() : "");
            out.add("data", JsonNull.INSTANCE);
        } else {
            out.addProperty("error_code", 0);
            out.addProperty("error_message", "");
            JsonElement record = data.get("agreement");
            out.add("data", record == null ? JsonNull.INSTANCE : record);
        }
        return out;
    }

    private void checkUpdate(HttpExchange exchange, JsonObject update, String apkName,
            String query) throws IOException {
        int appVer;
        try {
            appVer = Integer.parseInt(queryValue(query, "appver").trim());
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "missing or invalid appver");
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port;
        }
        File apk = new File(baseDir, apkName);
        JsonObject out = new JsonObject();
        out.addProperty("update", appVer < update.get("latest_code").getAsInt());
        out.addProperty("force_update", appVer < update.get("min_code").getAsInt());
        out.addProperty("url", "http://" + host + "/" + apkName);
        JsonArray log = update.getAsJsonArray("updatelog");
        out.add("updatelog", log == null ? new JsonArray() : log);
        out.addProperty("size", (float) (apk.length() / (1024.0 * 1024.0)));
        out.addProperty("ver", update.get("ver").getAsString());
        sendJson(exchange, 200, out);
    }

    private static String queryValue(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1),
                            StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private void sendApk(HttpExchange exchange, File apk) throws IOException {
        if (!apk.isFile()) {
            send(exchange, 404, "text/plain", "no apk file");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, apk.length());
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(apk.toPath(), body);
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(json));
    }

    private static void send(HttpExchange exchange, int status, String type, String text)
            throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BusApiServer server = fromDefaultFile();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
