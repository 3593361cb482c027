/*
 * Stand-in for the ad server: a small HTTP server on 127.0.0.1 that answers init (/init), the ad
 * request (/) and the reward link (/reward) from a JSON file listing, per app key, whether GDPR
 * applies, the partners to initialize and, per ad type, the ordered networks. It refuses an
 * unknown app key, records reward posts and serves a placeholder creative image. "{server}" in
 * the file stands for its own address.
 */
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {
    public static final String DEFAULT_CONFIG = "stubs/adserver/ads.json";
    private static final Path CREATIVE = Paths.get("stubs/adserver/creative.png");

    private final HttpServer server;
    private final JsonObject apps;
    private final List<JsonObject> rewardPosts = new CopyOnWriteArrayList<>();

    public AdServer(Path config) throws IOException {
        apps = JsonParser.parseString(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JsonObject> getRewardPosts() {
        return rewardPosts;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/creative.png")) {
            answer(exchange, 200, Files.readAllBytes(CREATIVE));
            return;
        }
        JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
        if (path.equals("/reward")) {
            rewardPosts.add(body);
            answer(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement appKey = body.get("app_key");
        JsonObject app = appKey == null ? null : apps.getAsJsonObject(appKey.getAsString());
        JsonObject reply = new JsonObject();
        if (app == null) {
            answer(exchange, 403, "{\"error\":\"unknown app key\"}".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.equals("/init")) {
            reply.add("gdprRequired", app.get("gdprRequired"));
            reply.add("partners", app.get("partners"));
        } else if (path.equals("/")) {
            JsonElement networks = app.getAsJsonObject("ads").get(body.get("at").getAsString());
            reply.add("networks", networks == null ? new JsonArray() : networks);
        } else {
            answer(exchange, 404, new byte[0]);
            return;
        }
        answer(exchange, 200, reply.toString().replace("{server}", getUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
