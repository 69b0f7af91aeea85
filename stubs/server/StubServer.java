/*
 * Stand-in for the school's e-diary server, which can't be had here: a small working replacement
 * on this machine's loopback. Schools, accounts, journals and unread counts come from data.json
 * beside it; a login issues a token that the later calls must carry in Authorization.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    private static final Gson GSON = new Gson();
    private final JsonObject schools;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        try (Reader data = Files.newBufferedReader(Paths.get("stubs/server/data.json"))) {
            schools = GSON.fromJson(data, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/login", this::login);
        http.createContext("/journals", exchange -> answerFromAccount(exchange, "journals"));
        http.createContext("/unread", exchange -> answerFromAccount(exchange, "unread"));
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject school = schools.getAsJsonObject(request.get("school").getAsString());
        JsonObject account = school == null ? null : school.getAsJsonObject("accounts").getAsJsonObject(request.get("login").getAsString());
        if (account == null || !account.get("password").equals(request.get("password"))) {
            reply(exchange, 401, message("Неверный логин или пароль"));
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        JsonObject session = new JsonObject();
        session.add("school", request.get("school"));
        session.add("login", request.get("login"));
        session.addProperty("token", token);
        session.add("schoolName", school.get("name"));
        session.add("gender", account.get("gender"));
        reply(exchange, 200, session);
    }

    /** The signed-in account's member: the journals as the data of the answer, the unread counts as they are. */
    private void answerFromAccount(HttpExchange exchange, String member) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject account = token == null ? null : sessions.get(token);
        if (account == null) {
            reply(exchange, 401, message("Сессия истекла, войдите снова"));
        } else if (member.equals("journals")) {
            JsonObject answer = new JsonObject();
            answer.add("data", account.get(member));
            reply(exchange, 200, answer);
        } else {
            reply(exchange, 200, account.get(member));
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
