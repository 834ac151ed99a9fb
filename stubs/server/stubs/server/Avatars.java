/*
 * Stand-in for the operator's user-profile avatar service (not the real service), part of the stub
 * server. GET user-profile/api/avatar answers the logged-in player's saved avatar ("avatar" in
 * players/accounts.json; none yet: every part empty), PUT keeps the one sent, and avatar/icons lists
 * the icons of a part and category from players/avatar-icons.json, whose pictures the stub serves
 * under cdn.operator.example/avatars/<size>/<fileName>.png.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Avatars {
    private static final String AVATAR = "/api.operator.example/user-profile/api/avatar";
    private static final String ICONS = "/api.operator.example/user-profile/api/avatar/icons";

    private final Accounts accounts;
    private final Path icons;

    Avatars(Accounts accounts, Path data) {
        this.accounts = accounts;
        icons = data.resolve("players/avatar-icons.json");
    }

    /** The answer to an avatar request, or null when [path] is none of them. */
    MockResponse answer(String path, RecordedRequest request) throws IOException {
        if (!path.equals(AVATAR) && !path.equals(ICONS)) return null;
        synchronized (accounts) {
            Accounts.Session session = accounts.session(request);
            if (session == null) return Accounts.error(401, "Session expired.");
            if (path.equals(ICONS)) return icons(request);
            JsonObject player = accounts.player(session.username);
            if (request.getMethod().equals("PUT")) {
                player.add("avatar", JsonParser.parseString(request.getBody().readUtf8()));
                accounts.save(player);
                return new MockResponse().setResponseCode(200);
            }
            return StubServer.json(200, (player.has("avatar") ? player.get("avatar") : empty()).toString());
        }
    }

    /** The icons of the asked part and category, at most "limit" of them. */
    private MockResponse icons(RecordedRequest request) throws IOException {
        String part = request.getRequestUrl().queryParameter("part");
        String category = request.getRequestUrl().queryParameter("category");
        String limit = request.getRequestUrl().queryParameter("limit");
        JsonObject all = JsonParser.parseString(Files.readString(icons)).getAsJsonObject();
        JsonElement parts = all.get(String.valueOf(part));
        JsonElement found = parts == null ? null : parts.getAsJsonObject().get(String.valueOf(category));
        if (found == null) return Accounts.error(400, "Unknown avatar part or category.");
        JsonArray list = new JsonArray();
        for (JsonElement icon : found.getAsJsonArray()) {
            if (limit == null || list.size() < Integer.parseInt(limit)) list.add(icon);
        }
        JsonObject answer = new JsonObject();
        answer.add("icons", list);
        return StubServer.json(200, answer.toString());
    }

    /** The avatar of a player who has not made one. */
    private static JsonObject empty() {
        JsonObject avatar = new JsonObject();
        for (String part : new String[] {"head", "jersey"}) {
            avatar.addProperty(part + "Key", "");
            avatar.addProperty(part + "Category", "EMPTY");
            avatar.addProperty(part + "Image", "");
        }
        avatar.addProperty("bgColor", "");
        avatar.addProperty("influencer", false);
        return avatar;
    }
}
