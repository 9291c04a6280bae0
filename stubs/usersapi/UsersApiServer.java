// Stand-in for the users API behind the app's "spanaUsers" client (its server can't be had): a
// small HTTP server on this machine. POST /users keeps the posted JSON profile in memory and
// answers 200 with it; run main to point the app's apigateway.endpoint at it.
package usersapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UsersApiServer {
    private final HttpServer server;
    private final List<String> profiles = new ArrayList<>();

    /** Starts serving at once on 127.0.0.1; port 0 takes any free port. */
    public UsersApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored profiles, oldest first. */
    public synchronized List<String> profiles() {
        return new ArrayList<>(profiles);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (!"/users".equals(exchange.getRequestURI().getPath())) {
            reply(exchange, 404, "{\"error\":\"not found\"}");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Allow", "POST");
            reply(exchange, 405, "{\"error\":\"method not allowed\"}");
        } else {
            String body = read(exchange.getRequestBody()).trim();
            JsonElement profile;
            try {
                profile = body.isEmpty() ? null : JsonParser.parseString(body);
            } catch (JsonParseException e) {
                profile = null;
            }
            if (profile == null) {
                reply(exchange, 400, "{\"error\":\"body must be a JSON profile\"}");
                return;
            }
            synchronized (this) {
                profiles.add(body);
            }
            reply(exchange, 200, profile.toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        UsersApiServer server = new UsersApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Users API listening on http://127.0.0.1:" + server.getPort() + "/users");
    }
}
