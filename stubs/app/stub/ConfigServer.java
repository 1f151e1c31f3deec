// Stand-in for the app's own config server, which cannot be reached from here: a small HTTP
// server on 127.0.0.1 (ephemeral port) answering POST /splash_config, the request
// ApiService.getSplashConfig(package, country, state, city) makes. The answers come from a data
// file mapping package name -> response object; the "date" field is set to the server's own date.
package app.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigServer {
    private static final Gson GSON = new Gson();

    private final Map<String, JsonObject> responses = new ConcurrentHashMap<>();
    private final HttpServer server;

    private ConfigServer(Map<String, JsonObject> responses) throws IOException {
        this.responses.putAll(responses);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splash_config", this::handleSplashConfig);
        server.start();
    }

    /** Starts a server answering from stubs/config.json, relative to the working directory. */
    public static ConfigServer start() throws IOException {
        return start(new File("stubs/config.json"));
    }

    /** Starts a server answering from the given data file (package name -> response object). */
    public static ConfigServer start(File dataFile) throws IOException {
        Map<String, JsonObject> responses = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject all = GSON.fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                responses.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        return new ConfigServer(responses);
    }

    /** The address to use as Retrofit's base URL, e.g. "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Replaces the answer for a package (e.g. to switch maintenance on in a test). */
    public void put(String pkg, JsonObject response) {
        responses.put(pkg, response.deepCopy());
    }

    public void stop() {
        server.stop(0);
    }

    private void handleSplashConfig(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("method not allowed"));
                return;
            }
            Map<String, String> form = parseForm(readBody(exchange));
            JsonObject stored = responses.get(form.getOrDefault("package", ""));
            if (stored == null) {
                send(exchange, 404, error("unknown package"));
                return;
            }
            JsonObject answer = stored.deepCopy();
            answer.addProperty("date", LocalDate.now().toString());
            send(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", false);
        body.addProperty("message", message);
        return body;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
