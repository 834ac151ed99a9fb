/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that the
 * app reaches through the "vegas.server" setting (app.config.ServerSetting). Every host the app
 * names becomes the first path segment, so https://api.operator.example/pams/api/v2/x is asked as
 * http://127.0.0.1:<port>/api.operator.example/pams/api/v2/x. It answers from the JSON files
 * under its data folder (stubs/data): a request reads <data>/<host>/<path>.json, or <data>/<host>/<path>
 * itself where that is a file (e.g. the update package or a picture). The live tables' hub
 * (LiveTableHub) answers at the configuration's signalRUrl, and the sign-in side (Accounts) keeps
 * the players and their sessions, and the game side (Games) their game logins, favourites, played
 * games and the games' pages, the cashier (Cashier) their deposits, withdrawals and transactions,
 * and the notification socket (Notifications, STOMP) their balance and logout events.
 */
package stubs.server;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StubServer implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private final Path data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final LiveTableHub hub;
    private final Accounts accounts;
    private final Games games;
    private final Cashier cashier;
    private final Verification verification;
    private final Avatars avatars;
    private final Notifications notifications;

    private StubServer(Path data) throws IOException {
        this.data = data;
        hub = new LiveTableHub(data.resolve("live.operator.example/gamesync/tables.json"));
        accounts = new Accounts(data);
        games = new Games(data, accounts);
        cashier = new Cashier(accounts, data);
        verification = new Verification(accounts, data);
        avatars = new Avatars(accounts, data);
        notifications = new Notifications(accounts, data);
        accounts.notifications = notifications;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (IOException e) {
                    return json(500, "{\"error\":\"" + e.getMessage() + "\"}");
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** Ends the open sessions of the player {@code username} (e.g. logged out on another device). */
    public void endSessions(String username) {
        accounts.endSessions(username);
    }

    /** Whether a notification socket of the player {@code username} is subscribed. */
    public boolean listening(String username) {
        return notifications.listening(username);
    }

    /** Starts a server answering from the files under {@code data}, on a free port of 127.0.0.1. */
    public static StubServer start(Path data) throws IOException {
        return new StubServer(data);
    }

    /** The value for the app's "vegas.server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public Path data() {
        return data;
    }

    /** Every request seen so far, as "METHOD /host/path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private MockResponse handle(RecordedRequest request) throws IOException {
        String path = request.getRequestUrl().encodedPath();
        requests.add(request.getMethod() + " " + path);
        if (path.startsWith("/live.operator.example/gamesync")) {
            return hub.answer(path, request.getHeader("Upgrade"));
        }
        MockResponse signIn = accounts.answer(path, request);
        if (signIn != null) return signIn;
        MockResponse game = games.answer(path, request);
        if (game != null) return game;
        MockResponse socket = notifications.answer(path, request);
        if (socket != null) return socket;
        MockResponse cashierPage = cashier.answer(path, request);
        if (cashierPage != null) return cashierPage;
        MockResponse verify = verification.answer(path, request);
        if (verify != null) return verify;
        MockResponse avatar = avatars.answer(path, request);
        if (avatar != null) return avatar;
        Path raw = data.resolve(path.substring(1)).normalize();
        Path file = data.resolve(path.substring(1).replaceAll("/+$", "") + ".json").normalize();
        if (raw.startsWith(data) && Files.isRegularFile(raw)) {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(Files.readAllBytes(raw)));
        } else if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            return json(404, "{\"error\":\"not found\"}");
        } else {
            return json(200, Files.readString(file));
        }
    }

    static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Buffer().write(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void close() throws IOException {
        hub.close();
        server.shutdown();
    }
}
