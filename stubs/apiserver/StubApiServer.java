/*
 * Stand-in for the app's API server (not part of this project): a small HTTP server on loopback that
 * answers the app's form posts `login` and `userInfo` with JSON, from a users file (stubs/users.json).
 * A request whose userToken and customerId match no user gets 401.
 * Run: java -cp target/classes:<deps> apiserver.StubApiServer [port] [users file]
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubApiServer {
    private final HttpServer server;
    private final JsonArray users;
    private final Map<String, Map<String, String>> lastForms = new ConcurrentHashMap<>();

    public StubApiServer(int port, Path usersFile) throws IOException {
        users = JsonParser.parseString(Files.readString(usersFile)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/login", exchange -> answer(exchange, "login"));
        server.createContext("/api/userInfo", exchange -> answer(exchange, "userInfo"));
        server.start();
    }

    /** The base URL to give the app as its `tbc.api.url` setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The form fields of the last request to `login` or `userInfo`. */
    public Map<String, String> lastForm(String api) {
        return lastForms.get(api);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String api) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        lastForms.put(api, form);
        JsonObject user = findUser(form.get("userToken"), form.get("customerId"));
        String reply;
        int status;
        if (user == null) {
            status = 401;
            reply = "{\"error\":\"unauthorized\"}";
        } else if (api.equals("login")) {
            status = 200;
            JsonObject login = new JsonObject();
            login.add("result", user.get("result"));
            login.add("brand", user.get("brand"));
            reply = login.toString();
        } else {
            status = 200;
            reply = user.getAsJsonObject("userInfo").toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject findUser(String userToken, String customerId) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userToken").getAsString().equals(userToken)
                    && user.get("customerId").getAsString().equals(customerId)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path users = Path.of(args.length > 1 ? args[1] : "stubs/users.json");
        StubApiServer server = new StubApiServer(port, users);
        System.out.println("Stub API server: " + server.baseUrl());
    }
}
