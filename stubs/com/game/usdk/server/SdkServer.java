// Stand-in for the SDK server (not rebuilt here): a loopback HTTP server for the tests and the example.
// Made, it points the JVM's HTTP proxy at it, so the code's addresses stay as written. It answers the
// login check, order and deduct (code 0 to any other call), and keeps each form it was sent.
package com.game.usdk.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer implements HttpHandler {

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Set<String> issuedMoids = new HashSet<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms sent to the path (such as /api/login), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<Map<String, String>>()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Uri query = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        for (String key : query.getQueryParameterNames()) {
            form.put(key, query.getQueryParameter(key));
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0).put("data", answer(exchange.getRequestURI().getPath(), form));
        } catch (Exception e) {
            answer = new JSONObject(Map.of("code", 1, "msg", String.valueOf(e.getMessage())));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
        received.putIfAbsent(path, new ArrayList<Map<String, String>>());
        received.get(path).add(form);
        JSONObject data = new JSONObject();
        String moid = form.get("moid");
        switch (path) {
            case "/api/login":
                if (form.get("puid") == null || form.get("ptoken") == null) {
                    throw new IllegalArgumentException("puid and ptoken are needed");
                }
                return data.put("uid", "u_" + form.get("puid")).put("token", UUID.randomUUID().toString());
            case "/api/order":
                int coins = Integer.parseInt(form.get("amount")) * 10;
                moid = "M" + UUID.randomUUID().toString().replace("-", "");
                issuedMoids.add(moid);
                return data.put("moid", moid).put("ext", new JSONObject().put("pay_data", String.valueOf(coins)).toString());
            case "/api/deduct":
                if (!issuedMoids.contains(moid)) {
                    throw new IllegalArgumentException("no such order: " + moid);
                }
                return data.put("moid", moid);
            default:
                return data;
        }
    }
}
