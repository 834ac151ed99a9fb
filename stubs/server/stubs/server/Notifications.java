/*
 * Stand-in for the player notification socket (not the real service), part of the stub server: a
 * small STOMP 1.1 endpoint over a WebSocket at the configuration's stompSocketUrl
 * (gm.operator.example/notifications/websocket?notification_token=nt-<session>). It answers
 * CONNECT with CONNECTED, keeps each SUBSCRIBE's destination, and sends MESSAGE frames to the
 * sockets of a player when something happens to the player on the stub: BALANCE when the cashier
 * changes the balance, LOGOUT when the stub ends a session. It also answers the notifications hub's
 * REST calls (gm.operator.example/notifications/hub/notifications) from the player's "hub" list,
 * and keeps each device's push opt-in (notify/configure) in players/devices.json by its push token.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Notifications {
    private static final String PATH = "/gm.operator.example/notifications/websocket";
    static final String TOPIC = "/user/topic/notifications";
    private static final String HUB = "/gm.operator.example/notifications/hub/notifications";
    private static final int PAGE = 5;
    private static final String CONFIGURE = "/api.operator.example/pams/api/v2/notify/configure";

    /** The open sockets, each with the session token it was opened with. */
    private final Map<Connection, String> connections = new ConcurrentHashMap<>();
    private final Accounts accounts;
    private final Path devices;

    Notifications(Accounts accounts, Path data) {
        this.accounts = accounts;
        this.devices = data.resolve("players/devices.json");
    }

    MockResponse answer(String path, RecordedRequest request) throws IOException {
        if (path.startsWith(HUB)) return hub(path.substring(HUB.length()), request);
        if (path.equals(CONFIGURE) && request.getMethod().equals("POST")) return configure(request);
        if (!path.equals(PATH)) return null;
        String token = request.getRequestUrl().queryParameter("notification_token");
        if (token == null || !token.startsWith("nt-") || !"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return Accounts.error(401, "No notification token.");
        }
        return new MockResponse().withWebSocketUpgrade(new Connection(token.substring(3)));
    }

    /** Keeps a device's opt-in to marketing pushes ("mkt") under its push token; a request without a token is refused. */
    private synchronized MockResponse configure(RecordedRequest request) throws IOException {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        JsonElement token = body.get("fcmToken");
        if (token == null || token.getAsString().isEmpty() || !body.has("mkt")) {
            return Accounts.error(400, "No push token.");
        }
        JsonObject all = Files.exists(devices) ? JsonParser.parseString(Files.readString(devices)).getAsJsonObject() : new JsonObject();
        all.add(token.getAsString(), body);
        Files.writeString(devices, all.toString());
        return StubServer.json(200, "{}");
    }

    /** Sends [player]'s new balance to the player's sockets. */
    void balance(String player, double amount, String currency) {
        JsonObject update = new JsonObject();
        update.addProperty("currencyCode", currency);
        update.addProperty("amount", String.valueOf(amount));
        update.addProperty("balanceName", "casino_gaming");
        JsonArray updates = new JsonArray();
        updates.add(update);
        JsonObject body = new JsonObject();
        body.add("balanceUpdates", updates);
        send(player, null, "BALANCE", body);
    }

    /**
     * The notifications hub of the session's player, kept as "hub" in the player's entry: pages of
     * five after lastId, the unread count, displayed and read marks (notificationIds), and delete.
     */
    private MockResponse hub(String rest, RecordedRequest request) throws IOException {
        synchronized (accounts) {
            Accounts.Session session = accounts.session(request);
            if (session == null) return Accounts.error(401, "Session expired.");
            JsonObject player = accounts.player(session.username);
            JsonArray items = player.has("hub") ? player.getAsJsonArray("hub") : new JsonArray();
            String method = request.getMethod();
            if (rest.isEmpty() && method.equals("GET")) {
                String after = request.getRequestUrl().queryParameter("lastId");
                JsonArray page = new JsonArray();
                boolean started = after == null;
                for (JsonElement item : items) {
                    if (started && page.size() < PAGE) page.add(item);
                    if (!started && item.getAsJsonObject().get("id").getAsString().equals(after)) started = true;
                }
                return StubServer.json(200, page.toString());
            }
            if (rest.equals("/count")) {
                int unread = 0;
                for (JsonElement item : items) if (!item.getAsJsonObject().get("read").getAsBoolean()) unread++;
                return StubServer.json(200, "{\"count\":" + unread + "}");
            }
            if (rest.equals("/displayed") || rest.equals("/read")) {
                JsonArray ids = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().getAsJsonArray("notificationIds");
                for (JsonElement item : items) {
                    if (ids.contains(item.getAsJsonObject().get("id"))) item.getAsJsonObject().addProperty(rest.substring(1), true);
                }
            } else if (method.equals("DELETE") && !items.remove(find(items, rest.substring(1)))) {
                return Accounts.error(404, "No such notification.");
            }
            player.add("hub", items);
            accounts.save(player);
            return StubServer.json(200, "{}");
        }
    }

    private static JsonElement find(JsonArray items, String id) {
        for (JsonElement item : items) if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item;
        return null;
    }

    /** Whether a socket of [player] has subscribed to the player's notifications. */
    boolean listening(String player) {
        return connections.entrySet().stream().anyMatch(entry -> entry.getKey().subscriptions.containsKey(TOPIC)
                && player.equalsIgnoreCase(accounts.username(entry.getValue())));
    }

    /** Tells the socket of the session [sessionId] that the stub ended it. */
    void logout(String player, String sessionId) {
        JsonObject body = new JsonObject();
        body.addProperty("message", "Session ended.");
        send(player, sessionId, "LOGOUT", body);
    }

    private void send(String player, String sessionId, String type, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("name", type);
        header.addProperty("uuid", UUID.randomUUID().toString());
        header.addProperty("created", String.valueOf(System.currentTimeMillis()));
        JsonObject notification = new JsonObject();
        notification.addProperty("type", type);
        notification.add("header", header);
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        notification.add("body", body);
        connections.forEach((connection, session) -> {
            if ((sessionId == null || sessionId.equals(session)) && player.equalsIgnoreCase(accounts.username(session))) {
                connection.message(TOPIC, notification.toString());
            }
        });
    }

    private static String frame(String command, String headers, String body) {
        return command + "\n" + headers + "\n" + (body == null ? "" : body) + "\u0000";
    }

    /** One client's socket: the STOMP handshake and its subscriptions. */
    private final class Connection extends WebSocketListener {
        private final String session;
        private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        private WebSocket socket;
        private int sent;

        Connection(String session) {
            this.session = session;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            this.socket = socket;
            connections.put(this, session);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            for (String frame : text.split("\u0000")) {
                String[] lines = frame.trim().split("\n");
                if (lines[0].isEmpty()) continue;
                Map<String, String> headers = new ConcurrentHashMap<>();
                for (int i = 1; i < lines.length && lines[i].contains(":"); i++) {
                    String[] pair = lines[i].split(":", 2);
                    headers.put(pair[0], pair[1]);
                }
                switch (lines[0]) {
                    case "CONNECT": socket.send(frame("CONNECTED", "version:1.1\nheart-beat:0,0\n", null)); break;
                    case "SUBSCRIBE": subscriptions.put(headers.get("destination"), headers.get("id")); break;
                    case "UNSUBSCRIBE": subscriptions.values().remove(headers.get("id")); break;
                    case "DISCONNECT": socket.close(1000, null); break;
                    default: break;
                }
            }
        }

        synchronized void message(String destination, String body) {
            String subscription = subscriptions.get(destination);
            if (subscription == null) return;
            socket.send(frame("MESSAGE", "destination:" + destination + "\nsubscription:" + subscription
                    + "\nmessage-id:" + (++sent) + "\ncontent-type:application/json\n", body));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            connections.remove(this);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable error, Response response) {
            connections.remove(this);
        }
    }
}
