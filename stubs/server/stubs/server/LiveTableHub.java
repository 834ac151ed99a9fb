/*
 * Stand-in for the live tables' SignalR hub (not the real service), part of the stub server. It
 * speaks the JSON hub protocol over a WebSocket: the client's negotiate gets one WebSocket
 * transport, its handshake gets "{}" and then "Init" with the tables of the data file
 * (<data>/live.operator.example/gamesync/tables.json, a JSON array of tables); every two seconds
 * each table of that file, as the file is then, goes out again as "UpdateTable", so a change to the
 * file reaches the app's tiles.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.ByteString;

final class LiveTableHub {
    private static final char SEPARATOR = '\u001e';
    private static final long UPDATE_MILLIS = 2000;

    private final Path tables;
    private final AtomicInteger connections = new AtomicInteger();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "live-table-hub");
        thread.setDaemon(true);
        return thread;
    });

    LiveTableHub(Path tables) {
        this.tables = tables;
    }

    MockResponse answer(String path, String upgrade) {
        if (path.endsWith("/negotiate")) {
            int id = connections.incrementAndGet();
            return StubServer.json(200, "{\"negotiateVersion\":1,\"connectionId\":\"c-" + id
                    + "\",\"connectionToken\":\"t-" + id + "\",\"availableTransports\":"
                    + "[{\"transport\":\"WebSockets\",\"transferFormats\":[\"Text\",\"Binary\"]}]}");
        }
        if ("websocket".equalsIgnoreCase(upgrade)) {
            // The socket is accepted without checking its id query parameter against a token
            // handed out by negotiate, which a SignalR server requires.
            return new MockResponse().withWebSocketUpgrade(new Connection());
        }
        return StubServer.json(404, "{\"error\":\"not found\"}");
    }

    void close() {
        timer.shutdownNow();
    }

    private JsonArray readTables() {
        try {
            return Files.isRegularFile(tables) ? JsonParser.parseString(Files.readString(tables)).getAsJsonArray() : new JsonArray();
        } catch (IOException e) {
            return new JsonArray();
        }
    }

    private static String invocation(String target, JsonElement... arguments) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray list = new JsonArray();
        for (JsonElement argument : arguments) list.add(argument);
        message.add("arguments", list);
        return message + String.valueOf(SEPARATOR);
    }

    /** One client's socket: the handshake, then the tables and their updates. */
    private final class Connection extends WebSocketListener {
        private ScheduledFuture<?> updates;

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            onMessage(socket, bytes.utf8());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Only the handshake and close messages are acted on here: client invocations and
            // pings get no answer, where a SignalR hub would run the invoked method and reply with
            // a completion.
            for (String message : text.split(String.valueOf(SEPARATOR))) {
                if (message.isBlank()) continue;
                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                // Any handshake with a protocol field is answered with {} and JSON messages,
                // whatever protocol it names, whereas a SignalR server answers an unsupported
                // protocol with an error in the handshake response.
                if (json.has("protocol")) {
                    socket.send("{}" + SEPARATOR);
                    socket.send(invocation("Init", readTables()));
                    updates = timer.scheduleWithFixedDelay(() -> sendUpdates(socket),
                            UPDATE_MILLIS, UPDATE_MILLIS, TimeUnit.MILLISECONDS);
                } else if (json.has("type") && json.get("type").getAsInt() == 7) {
                    socket.close(1000, null);
                }
            }
        }

        private void sendUpdates(WebSocket socket) {
            socket.send("{\"type\":6}" + SEPARATOR);
            for (JsonElement table : readTables()) {
                socket.send(invocation("UpdateTable", table, new JsonPrimitive("update")));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            stop();
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable error, Response response) {
            stop();
        }

        private void stop() {
            if (updates != null) updates.cancel(false);
        }
    }
}
