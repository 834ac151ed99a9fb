/*
 * Stand-in for the sign-in side of the backend (not the real service), part of the stub server. It
 * keeps the players of <data>/players/accounts.json (a JSON array: username, password, client data
 * and balance, phoneVerified with the SMS code, consent with the terms' version, twoFactor with its
 * code, passwordExpired) and writes their changes back there; it holds the sessions it opens, each under the SESSION
 * cookie it sets at login (with the pt-tmp game token). A session still owes the validations its
 * player needs (two-factor code, phone verification, new terms, a new password), which validate-login-session
 * lists and takes; a keep-alive after 30 minutes without the player's action ends it. URL types are answered from <data>/players/urls.json, with [token] filled in.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Accounts {
    private static final String LOGIN_HOST = "/api.gaming-platform.example/";
    private static final String PLAYER_HOST = "/gm.operator.example/";
    private static final String MAIL = "/api.operator.example/native/api/v4_22_0/mail/send";
    private static final String BONUS_SUBMIT = "/api.operator.example/native/api/v4_22_0/v1/bonus/submit";
    private static final int TWO_FACTOR_TRIES = 3;
    private static final long INACTIVITY_LIMIT_MILLIS = 30 * 60 * 1000;

    /** A session opened by a login: its player, the validations it still owes, its start and its game (pt-tmp) token. */
    static final class Session {
        final String username;
        final List<String> pending = new ArrayList<>();
        final long loginSeconds = System.currentTimeMillis() / 1000;
        final String gameToken;
        int wrongCodes;
        boolean open = true;
        boolean gameLogin;

        Session(String username, String gameToken) {
            this.username = username;
            this.gameToken = gameToken;
        }

        /** The token that the session's pages carry ([token] of the URL types): <username>-<login time>. */
        String pageToken() {
            return username + "-" + loginSeconds;
        }
    }

    private final Path file;
    private final Path urls;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    Notifications notifications;

    Accounts(Path data) {
        file = data.resolve("players/accounts.json");
        urls = data.resolve("players/urls.json");
    }

    /** The answer to a sign-in request, or null when [path] is none of them. */
    synchronized MockResponse answer(String path, RecordedRequest request) throws IOException {
        if (path.equals(MAIL)) return mail(request);
        if (path.equals(BONUS_SUBMIT)) return submitBonus(request);
        if (path.startsWith(LOGIN_HOST)) {
            switch (path.substring(LOGIN_HOST.length())) {
                case "v2/_login-native": return login(body(request));
                case "_logout-native": return logout(request);
                case "v1/_validate-login-session": return validate(request, body(request));
                case "_keep-alive-native": return keepAlive(request);
                default: return null;
            }
        }
        if (!path.startsWith(PLAYER_HOST)) return null;
        switch (path.substring(PLAYER_HOST.length())) {
            case "clientOverview": return overview(request);
            case "client/getUrlResponse": return urlResponse(request, request.getHeader("urlType"), "urls");
            case "urlsMap": return urlResponse(request, request.getRequestUrl().queryParameter("urlType"), "urlsMap");
            case "player/bonusDetails": return bonusDetails(request, request.getRequestUrl().queryParameter("bonusId"));
            case "client/waitingMessages": return waitingBonuses(request);
            case "player/gamingBonuses":
            case "player/bonuses": return activeBonuses(request);
            default: return null;
        }
    }

    /**
     * The contact form (multipart, one text part a field): kept in players/mails.json; a form with
     * an empty name, e-mail, topic or message is refused.
     */
    private MockResponse mail(RecordedRequest request) throws IOException {
        JsonObject form = new JsonObject();
        String type = request.getHeader("Content-Type");
        try (MultipartReader reader = new MultipartReader(request.getBody(), MediaType.get(type).parameter("boundary"))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                String name = part.headers().get("Content-Disposition").replaceAll(".*name=\"([^\"]*)\".*", "$1");
                form.addProperty(name, part.body().readUtf8());
            }
        }
        for (String field : new String[] {"firstName", "surName", "email", "topic", "message"}) {
            // The form shows the status line's reason.
            if (!form.has(field) || form.get(field).getAsString().isBlank()) {
                return error(400, "Please fill in every field.").setStatus("HTTP/1.1 400 Please fill in every field.");
            }
        }
        Path mails = file.resolveSibling("mails.json");
        JsonArray all = Files.exists(mails) ? JsonParser.parseString(Files.readString(mails)).getAsJsonArray() : new JsonArray();
        all.add(form);
        Files.writeString(mails, all.toString());
        return StubServer.json(200, "{}");
    }

    /** The bonuses offered to the session's player ("bonusOffers" still "offered"), as the login's dialogs. */
    private MockResponse waitingBonuses(RecordedRequest request) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject player = player(session.username);
        JsonArray dialogs = new JsonArray();
        for (JsonElement offer : player.has("bonusOffers") ? player.getAsJsonArray("bonusOffers") : new JsonArray()) {
            if (!offer.getAsJsonObject().get("status").getAsString().equals("offered")) continue;
            JsonObject parameters = new JsonObject();
            parameters.add("message", offer.getAsJsonObject().get("message"));
            JsonObject dialog = new JsonObject();
            dialog.add("dialogId", offer.getAsJsonObject().get("id"));
            dialog.add("parameters", parameters);
            JsonObject item = new JsonObject();
            item.add("actionShowDialog", dialog);
            dialogs.add(item);
        }
        return StubServer.json(200, dialogs.toString());
    }

    /** The session's player's current bonuses ("activeBonuses"). */
    private MockResponse activeBonuses(RecordedRequest request) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject player = player(session.username);
        JsonObject answer = new JsonObject();
        answer.add("bonuses", player.has("activeBonuses") ? player.get("activeBonuses") : new JsonArray());
        return StubServer.json(200, answer.toString());
    }

    /** One of the session's player's current bonuses by its instance code, with the games it is played on. */
    private MockResponse bonusDetails(RecordedRequest request, String id) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject player = player(session.username);
        for (JsonElement active : player.has("activeBonuses") ? player.getAsJsonArray("activeBonuses") : new JsonArray()) {
            JsonObject bonus = active.getAsJsonObject();
            if (!bonus.get("bonusInstanceCode").getAsString().equals(id)) continue;
            JsonObject context = new JsonObject();
            context.add("selectedGames", bonus.get("selectedGames"));
            JsonObject template = new JsonObject();
            template.add("gamingContext", context);
            JsonObject answer = new JsonObject();
            answer.add("bonus", bonus);
            answer.add("bonusTemplate", template);
            return StubServer.json(200, answer.toString());
        }
        return error(404, "No such bonus.");
    }

    /** Accepts or declines a bonus still offered to the session's player; any other is refused. */
    private MockResponse submitBonus(RecordedRequest request) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject player = player(session.username);
        String id = request.getRequestUrl().queryParameter("bonusIdentifier");
        String accept = request.getRequestUrl().queryParameter("accept");
        for (JsonElement offer : player.has("bonusOffers") ? player.getAsJsonArray("bonusOffers") : new JsonArray()) {
            JsonObject bonus = offer.getAsJsonObject();
            if (bonus.get("id").getAsString().equals(id) && bonus.get("status").getAsString().equals("offered") && accept != null) {
                bonus.addProperty("status", Boolean.parseBoolean(accept) ? "accepted" : "declined");
                save(player);
                return StubServer.json(200, "{}");
            }
        }
        return error(404, "No such bonus offered.");
    }

    /** The open session the request's SESSION cookie names, or null. */
    Session session(RecordedRequest request) {
        String id = sessionId(request);
        Session session = id == null ? null : sessions.get(id);
        return session != null && session.open ? session : null;
    }

    /** The SESSION cookie of the request, or null. */
    private static String sessionId(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) return null;
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("SESSION")) return pair[1];
        }
        return null;
    }

    /** Ends the open sessions of [username], as when the player is logged out elsewhere; their sockets are told. */
    void endSessions(String username) {
        sessions.forEach((id, session) -> {
            if (session.open && session.username.equalsIgnoreCase(username)) {
                session.open = false;
                notifications.logout(session.username, id);
            }
        });
    }

    /** The player of the session [id], open or not, or null. */
    String username(String id) {
        Session session = sessions.get(id);
        return session == null ? null : session.username;
    }

    /** The player [username], as the data file has it now, or null. */
    JsonObject player(String username) throws IOException {
        for (JsonElement element : players()) {
            JsonObject player = element.getAsJsonObject();
            if (player.get("username").getAsString().equalsIgnoreCase(username)) return player;
        }
        return null;
    }

    /** The player that a page token (see Session.pageToken) names, or null. */
    JsonObject playerOfToken(String token) throws IOException {
        return token == null || token.lastIndexOf('-') < 0 ? null : player(token.substring(0, token.lastIndexOf('-')));
    }

    /** Writes [player] back over its entry in the data file. */
    void save(JsonObject player) throws IOException {
        JsonArray all = players();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("username").getAsString().equals(player.get("username").getAsString())) {
                all.set(i, player);
            }
        }
        // Written beside it and moved over it, so a reader never sees a half-written file.
        Path written = file.resolveSibling("accounts.json.new");
        Files.writeString(written, new Gson().toJson(all));
        Files.move(written, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private JsonArray players() throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonArray();
    }

    private MockResponse login(JsonObject body) throws IOException {
        String username = string(body, "username");
        JsonObject player = username == null ? null : player(username);
        String password = string(body, "password");
        String rememberMe = string(body, "rememberMeToken");
        boolean known = player != null && ((password != null && password.equals(string(player, "password")))
                || (rememberMe != null && rememberMe.equals(string(player, "rememberMeToken"))));
        if (!known) {
            return StubServer.json(401, "{\"userErrors\":[{\"message\":\"Wrong user name or password.\"}],"
                    + "\"actions\":[{\"actionType\":\"showRedirect\",\"url\":\"https://www.operator.example/zapomenute-heslo\"}]}");
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session(player.get("username").getAsString(), id.substring(0, 8));
        boolean twoFactor = player.get("twoFactor").getAsBoolean();
        if (twoFactor) session.pending.add("twoFactorValidation");
        if (!player.get("phoneVerified").getAsBoolean()) session.pending.add("mobilePhoneVerification");
        if (!player.get("consent").getAsBoolean()) session.pending.add("termsAndConditions");
        if (player.has("passwordExpired") && player.get("passwordExpired").getAsBoolean()) session.pending.add("passwordChange");
        sessions.put(id, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("logged", !twoFactor);
        answer.addProperty("betsysId", player.get("internalClientId").getAsInt());
        answer.addProperty("notificationToken", "nt-" + id);
        if (body.has("rememberMe") && body.get("rememberMe").getAsBoolean()) {
            player.addProperty("rememberMeToken", "rm-" + UUID.randomUUID());
            save(player);
            answer.addProperty("rememberMeToken", string(player, "rememberMeToken"));
        }
        if (twoFactor) {
            JsonObject required = new JsonObject();
            required.addProperty("showTrustDeviceOption", true);
            answer.add("twoFactorRequired", required);
        }
        return StubServer.json(200, answer.toString())
                .addHeader("Set-Cookie", "SESSION=" + id + "; Path=/")
                .addHeader("Set-Cookie", "pt-tmp=" + session.gameToken + "|" + session.loginSeconds + "; Path=/");
    }

    private MockResponse logout(RecordedRequest request) {
        Session session = session(request);
        if (session != null) session.open = false;
        return StubServer.json(200, "{\"loggedout\":" + (session != null) + "}");
    }

    /** Takes the validations the body sends, then lists those the session still owes. */
    private MockResponse validate(RecordedRequest request, JsonObject body) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject player = player(session.username);
        JsonArray sent = body.has("sessionValidationData") ? body.getAsJsonArray("sessionValidationData") : new JsonArray();
        for (JsonElement element : sent) {
            JsonObject validation = element.getAsJsonObject();
            if (validation.has("twoFactorValidation")) {
                if (session.wrongCodes >= TWO_FACTOR_TRIES) return error(401, "Two-factor authentication is blocked.");
                if (!string(validation.getAsJsonObject("twoFactorValidation"), "token").equals(string(player, "twoFactorCode"))) {
                    return ++session.wrongCodes >= TWO_FACTOR_TRIES
                            ? error(401, "Two-factor authentication is blocked.") : error(409, "The code is not valid.");
                }
                session.pending.remove("twoFactorValidation");
            } else if (validation.has("mobilePhoneVerification")) {
                if (!string(validation.getAsJsonObject("mobilePhoneVerification"), "number").equals(string(player, "smsCode"))) {
                    return error(409, "The verification code is not valid.");
                }
                player.addProperty("phoneVerified", true);
                session.pending.remove("mobilePhoneVerification");
            } else if (validation.has("termsAndConditions")) {
                if (!string(player, "termsVersion").equals(string(validation.getAsJsonObject("termsAndConditions"), "signature"))) {
                    return error(409, "These are not the current terms.");
                }
                player.addProperty("consent", true);
                session.pending.remove("termsAndConditions");
            } else if (validation.has("passwordChange")) {
                // A forced change: the session owes it, and the new password is not the current one.
                if (!session.pending.contains("passwordChange")) return error(409, "The password has already been changed.");
                String next = string(validation.getAsJsonObject("passwordChange"), "newPassword");
                if (next.equals(string(player, "password"))) return error(400, "The new password must differ from the current one.");
                player.addProperty("password", next);
                player.addProperty("passwordExpired", false);
                session.pending.remove("passwordChange");
            }
        }
        save(player);
        JsonArray pending = new JsonArray();
        for (String kind : session.pending) {
            JsonObject details = new JsonObject();
            if (kind.equals("twoFactorValidation")) details.addProperty("showTrustDeviceOption", true);
            if (kind.equals("mobilePhoneVerification")) details.addProperty("startMobilePhoneVerification", true);
            if (kind.equals("termsAndConditions")) {
                details.addProperty("url", string(player, "termsUrl"));
                details.addProperty("signature", string(player, "termsVersion"));
            }
            JsonObject entry = new JsonObject();
            entry.add(kind, details);
            pending.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("sessionValidationData", pending);
        return StubServer.json(200, answer.toString());
    }

    /** Keeps the session open, unless the player has done nothing for longer than the limit: that ends it. */
    private MockResponse keepAlive(RecordedRequest request) {
        Session session = session(request);
        String idle = request.getRequestUrl().queryParameter("millisFromLastAction");
        // The keep-alive's own answer tells the app; the socket's LOGOUT is for sessions ended elsewhere.
        if (session != null && idle != null && Long.parseLong(idle) > INACTIVITY_LIMIT_MILLIS) session.open = false;
        return session == null || !session.open ? error(401, "Session expired.") : StubServer.json(200, "{}");
    }

    private MockResponse overview(RecordedRequest request) throws IOException {
        Session session = session(request);
        if (session == null || session.pending.contains("twoFactorValidation")) return error(401, "Session expired.");
        JsonObject account = player(session.username);
        JsonObject player = account.deepCopy();
        for (String secret : new String[]{"password", "rememberMeToken", "twoFactorCode", "smsCode", "termsVersion", "balance", "bonus"}) {
            player.remove(secret);
        }
        JsonArray balances = new JsonArray();
        balances.add(balance(account, "casino_gaming", "balance"));
        balances.add(balance(account, "bonus_total", "bonus"));
        player.add("balances", balances);
        player.addProperty("firstLoginTimestamp", String.valueOf(session.loginSeconds));
        player.addProperty("mobilePhoneVerified", String.valueOf(account.get("phoneVerified").getAsBoolean()));
        player.addProperty("consentStatus", account.get("consent").getAsBoolean() ? "GIVEN" : "NOT_GIVEN");
        return StubServer.json(200, player.toString());
    }

    private MockResponse urlResponse(RecordedRequest request, String type, String field) throws IOException {
        Session session = session(request);
        if (session == null) return error(401, "Session expired.");
        JsonObject all = JsonParser.parseString(Files.readString(urls)).getAsJsonObject();
        if (type == null || !all.has(type)) return StubServer.json(200, "{\"errorText\":\"Unknown URL type " + type + "\"}");
        // A type names one URL (index "1") or a map of them (e.g. the account's menu by index).
        JsonElement value = all.get(type);
        JsonObject urlsByIndex = value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        if (!value.isJsonObject()) urlsByIndex.add("1", value);
        JsonObject holder = new JsonObject();
        for (Map.Entry<String, JsonElement> url : urlsByIndex.entrySet()) {
            holder.addProperty(url.getKey(), url.getValue().getAsString().replace("[token]", session.pageToken()));
        }
        JsonObject answer = new JsonObject();
        answer.add(field, holder);
        return StubServer.json(200, answer.toString());
    }

    private static JsonObject balance(JsonObject player, String type, String field) {
        JsonObject balance = new JsonObject();
        balance.addProperty("amount", player.has(field) ? player.get(field).getAsDouble() : 0.0);
        balance.addProperty("currencyCode", player.get("currency").getAsString());
        balance.addProperty("type", type);
        return balance;
    }

    /** An error answer in the gateway's form, with [message] as the player's message. */
    static MockResponse error(int status, String message) {
        JsonObject userError = new JsonObject();
        userError.addProperty("message", message);
        JsonArray userErrors = new JsonArray();
        userErrors.add(userError);
        JsonObject information = new JsonObject();
        information.add("userErrors", userErrors);
        information.addProperty("errorText", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error", message);
        answer.addProperty("message", message);
        answer.add("additionalInformation", information);
        return StubServer.json(status, answer.toString());
    }

    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
