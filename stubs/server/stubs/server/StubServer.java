/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that the
 * app reaches through the "vegas.server" setting (app.config.ServerSetting). Every host the app
 * names becomes the first path segment, so https://api.operator.example/pams/api/v2/x is asked as
 * http://127.0.0.1:<port>/api.operator.example/pams/api/v2/x. It answers from the JSON files
 * under its data folder (stubs/data): a GET reads <data>/<host>/<path>.json, or <data>/<host>/<path>
 * itself where that is a file (e.g. the update package).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubServer implements AutoCloseable {
    private final HttpServer server;
    private final Path data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server answering from the files under {@code data}, on a free port of 127.0.0.1. */
    public static StubServer start(Path data) throws IOException {
        return new StubServer(data);
    }

    /** The value for the app's "vegas.server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Path data() {
        return data;
    }

    /** Every request seen so far, as "METHOD /host/path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Path raw = data.resolve(path.substring(1)).normalize();
        Path file = data.resolve(path.substring(1).replaceAll("/+$", "") + ".json").normalize();
        if (raw.startsWith(data) && Files.isRegularFile(raw)) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(raw));
        } else if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            send(exchange, 200, Files.readString(file));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
