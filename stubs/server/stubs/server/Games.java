/*
 * Stand-in for the game side of the backend (not the real service), part of the stub server. For
 * the session that Accounts opened: the game platform's login (the pt-tmp token of that session),
 * the game URL templates (from <data>/players/urls.json), the player's favourite games and the
 * games the player played (the player's "favourites" and "recentGames" in accounts.json). The game
 * pages themselves (games.operator.example, demo.operator.example) are plain pages standing in for
 * a game: loading a real one records the game as played, and each page links the routes that the
 * app's game web view handles (close, cashier pages, game switch, PDF rules, SMS, logout).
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

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Games {
    private static final String PAS = "/api.operator.example/native/api/v4_22_0/";
    private static final String FAVOURITES = "/gm.operator.example/player/favorites";
    private static final String PLAYER_TAGS = "/api.operator.example/pams/api/v2/vegasapp/playertags";
    private static final String GAME_PAGE = "/games.operator.example/play/";
    private static final String DEMO_PAGE = "/demo.operator.example/play/";
    private static final int RECENT_LIMIT = 10;

    private final Accounts accounts;
    private final Path urls;

    Games(Path data, Accounts accounts) {
        this.accounts = accounts;
        urls = data.resolve("players/urls.json");
    }

    /** The answer to a game request, or null when [path] is none of them. */
    MockResponse answer(String path, RecordedRequest request) throws IOException {
        synchronized (accounts) {
            HttpUrl url = request.getRequestUrl();
            Accounts.Session session = accounts.session(request);
            if (path.equals(PAS + "login")) return gameLogin(session, url);
            if (path.equals(PAS + "getUrlTypes")) return urlTemplate(session, url.queryParameter("urlTypeList"));
            if (path.equals(PAS + "client/favourite/game")) return StubServer.json(200, list(session, "favourites").toString());
            if (path.equals(FAVOURITES)) {
                return "POST".equals(request.getMethod()) ? changeFavourites(session, request) : favourites(session);
            }
            if (path.equals(PLAYER_TAGS)) return recentGames(session);
            if (path.startsWith(GAME_PAGE)) return page(path.substring(GAME_PAGE.length()), url.queryParameter("token"));
            if (path.startsWith(DEMO_PAGE)) return page(path.substring(DEMO_PAGE.length()), null);
            return null;
        }
    }

    /** Logs the session into the game platform when the token is its pt-tmp token. */
    private MockResponse gameLogin(Accounts.Session session, HttpUrl url) {
        boolean valid = session != null && session.username.equalsIgnoreCase(url.queryParameter("username"))
                && session.gameToken.equals(url.queryParameter("sessionToken"));
        if (valid) session.gameLogin = true;
        return StubServer.json(200, valid ? "{\"errorCode\":0,\"errorText\":null}"
                : "{\"errorCode\":1,\"errorText\":\"Invalid session token.\"}");
    }

    private MockResponse urlTemplate(Accounts.Session session, String type) throws IOException {
        JsonObject all = JsonParser.parseString(Files.readString(urls)).getAsJsonObject();
        if (session == null || !session.gameLogin) return StubServer.json(200, "{\"errorText\":\"Not logged in.\",\"urlList\":[]}");
        if (type == null || !all.has(type)) return StubServer.json(200, "{\"errorText\":\"Unknown URL type " + type + "\",\"urlList\":[]}");
        JsonObject entry = new JsonObject();
        entry.addProperty("url", all.get(type).getAsString().replace("[token]", session.pageToken()));
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject answer = new JsonObject();
        answer.add("urlList", list);
        return StubServer.json(200, answer.toString());
    }

    private MockResponse favourites(Accounts.Session session) throws IOException {
        if (session == null) return Accounts.error(401, "Session expired.");
        JsonArray games = new JsonArray();
        for (JsonElement code : list(session, "favourites")) {
            JsonObject game = new JsonObject();
            game.addProperty("id", games.size() + 1);
            game.add("gameType", code);
            games.add(game);
        }
        JsonObject answer = new JsonObject();
        answer.add("favoriteGames", games);
        return StubServer.json(200, answer.toString());
    }

    /** Adds or removes the games of the body ({"favoriteGames":{"favoriteGameType":[{"gameType":..}]},"requestType":"add"|"remove"}). */
    private MockResponse changeFavourites(Accounts.Session session, RecordedRequest request) throws IOException {
        if (session == null) return Accounts.error(401, "Session expired.");
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String type = body.get("requestType").getAsString();
        if (!type.equals("add") && !type.equals("remove")) return Accounts.error(400, "Unknown request type " + type + ".");
        JsonObject player = accounts.player(session.username);
        JsonArray favourites = list(player, "favourites");
        for (JsonElement game : body.getAsJsonObject("favoriteGames").getAsJsonArray("favoriteGameType")) {
            JsonElement code = game.getAsJsonObject().get("gameType");
            favourites.remove(code);
            if (type.equals("add")) favourites.add(code);
        }
        player.add("favourites", favourites);
        accounts.save(player);
        return StubServer.json(200, "{}");
    }

    /** The player's tags: the games played last, newest first; none without a session. */
    private MockResponse recentGames(Accounts.Session session) throws IOException {
        JsonArray tags = new JsonArray();
        if (session != null) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", "uam/hidden/playerRecentGames");
            tag.addProperty("type", "STRING");
            tag.addProperty("value", list(session, "recentGames").toString());
            tags.add(tag);
        }
        return StubServer.json(200, tags.toString());
    }

    /** A game's page; with the token of a session (a real game, not a demo) the game counts as played. */
    private MockResponse page(String code, String token) throws IOException {
        if (token != null) {
            JsonObject player = accounts.playerOfToken(token);
            if (player == null) return StubServer.json(401, "{\"error\":\"unknown token\"}");
            JsonArray recent = list(player, "recentGames");
            recent.remove(new JsonPrimitive(code));
            JsonArray played = new JsonArray();
            played.add(code);
            for (int i = 0; i < recent.size() && played.size() < RECENT_LIMIT; i++) played.add(recent.get(i));
            player.add("recentGames", played);
            accounts.save(player);
        }
        String base = "https://games.operator.example/play/" + code;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + code + "</title></head><body>"
                + "<h1>" + code + (token == null ? " (demo)" : "") + "</h1>"
                + "<a href=\"" + base + "?closepage=1\">close</a>"
                + "<a href=\"" + base + "?native-navigation=deposit\">deposit</a>"
                + "<a href=\"" + base + "?native-navigation=quickdeposit\">quick deposit</a>"
                + "<a href=\"" + base + "?native-navigation=pendingwithdraw\">pending withdrawals</a>"
                + "<a href=\"" + base + "?gamecode=[gamecode]\">reload</a>"
                + "<a href=\"https://www.operator.example/pravidla/" + code + ".pdf\">rules</a>"
                + "<a href=\"sms:+420600000000?body=" + code + "\">sms</a>"
                + "<a href=\"ftnvegascz://logoutall\">log out</a>"
                + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    private JsonArray list(Accounts.Session session, String field) throws IOException {
        return session == null ? new JsonArray() : list(accounts.player(session.username), field);
    }

    private static JsonArray list(JsonObject player, String field) {
        return player.has(field) ? player.getAsJsonArray(field).deepCopy() : new JsonArray();
    }
}
