// Stand-in for the content server: serves its data at /content, takes /register, on loopback.
package com.norrirex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {

    private final HttpServer server;
    private final Map<String, JsonObject> users = new HashMap<>();

    // Starts on a free loopback port, serving the given data (JSON).
    public ContentServer(final String content) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content", exchange -> reply(exchange, content));
        server.createContext("/register", exchange -> reply(exchange, register(
                new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), "UTF-8"), JsonObject.class)).toString()));
        server.start();
    }

    // A new email is stored and answered with the user and its id; a known one is refused.
    private synchronized JsonObject register(JsonObject user) {
        JsonObject answer = new JsonObject();
        String email = user.get("email").getAsString();
        if (users.containsKey(email)) {
            answer.addProperty("message", email + " is already registered.");
        } else {
            user.addProperty("id", String.valueOf(users.size() + 1));
            users.put(email, user);
            answer.add("user", user);
        }
        return answer;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
