/*
 * Stand-in for the operator's cashier pages (not the real service), part of the stub server. The
 * pages under www.operator.example/pokladna/ are plain pages for the player that their token
 * (<username>-<login time>) names: the deposit and quick-deposit pages credit the amount of their
 * link (?amount=N) to the player's balance, the withdrawal page takes it off as a pending
 * withdrawal, the pending-withdrawals page lists those and www.operator.example/ucet/transakce (or /ucet) all; the deposit pages
 * also link the identity verification (native-navigation=sylano, =jumio) and the credit slip (=ssbtDeposit). Each change is kept in the player's
 * "transactions" in accounts.json, which client/detailedTransactionHistory answers (by type) and paymentStatistics counts, and
 * the new balance goes to the player's notification sockets. The retail credit slips
 * (players/creditslips.json: barcode, PIN and control number, amount, whether used) are
 * deposited by ssbt/creditslip/deposit/barcode or /pin: a known, unused slip is credited to the
 * session's player and marked used; any other is refused as an invalid ticket, a used one as failed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Cashier {
    private static final String PAGES = "/www.operator.example/pokladna/";
    private static final String HISTORY = "/gm.operator.example/client/detailedTransactionHistory";
    private static final String HISTORY_PAGE = "/www.operator.example/ucet/transakce";
    private static final String ACCOUNT_PAGE = "/www.operator.example/ucet";
    private static final String STATISTICS = "/gm.operator.example/paymentStatistics";
    private static final String SLIPS = "/api.operator.example/native/api/v4_22_0/ssbt/creditslip/deposit/";

    private final Accounts accounts;
    private final Path slips;

    Cashier(Accounts accounts, Path data) {
        this.accounts = accounts;
        slips = data.resolve("players/creditslips.json");
    }

    /** The answer to a cashier request, or null when [path] is none of them. */
    MockResponse answer(String path, RecordedRequest request) throws IOException {
        synchronized (accounts) {
            if (path.equals(HISTORY)) return history(accounts.session(request), request);
            if (path.equals(STATISTICS)) return statistics(accounts.session(request));
            if (path.startsWith(SLIPS)) return creditSlip(accounts.session(request), path.substring(SLIPS.length()), request);
            String kind = path.startsWith(PAGES) ? path.substring(PAGES.length()) : path.equals(HISTORY_PAGE) || path.equals(ACCOUNT_PAGE) ? "transakce" : null;
            if (kind == null) return null;
            HttpUrl url = request.getRequestUrl();
            String token = url.queryParameter("token");
            JsonObject player = accounts.playerOfToken(token);
            if (player == null) return page("Neplatný odkaz", "");
            String amount = url.queryParameter("amount");
            String message = amount == null ? "" : change(player, kind, Double.parseDouble(amount));
            String base = "https://www.operator.example/pokladna/" + kind + "?token=" + token;
            StringBuilder body = new StringBuilder("<p>" + message + "</p><p>Zůstatek: " + player.get("balance").getAsDouble() + "</p>");
            switch (kind) {
                case "vklad":
                case "rychly-vklad":
                    body.append("<a href=\"").append(base).append("&amount=500\">Vložit 500</a>")
                            .append("<a href=\"nuveicashier://scanCard\">Naskenovat kartu</a><a href=\"nuveicashier://scanQR\">QR kód</a>")
                            .append("<a href=\"").append(base).append("&native-navigation=sylano\">Ověřit totožnost</a>")
                            .append("<a href=\"").append(base).append("&native-navigation=jumio&userPaymentOptionId=7\">Ověřit přes Jumio</a>")
                            .append("<a href=\"").append(base).append("&native-navigation=ssbtDeposit\">Vložit tiket</a>");
                    break;
                case "vyber":
                    body.append("<a href=\"").append(base).append("&amount=200\">Vybrat 200</a>");
                    break;
                case "cekajici-vybery":
                case "transakce":
                    for (JsonElement transaction : transactions(player)) {
                        JsonObject t = transaction.getAsJsonObject();
                        if (kind.equals("transakce") || t.get("status").getAsString().equals("PENDING")) {
                            body.append("<p>").append(t.get("type").getAsString()).append(" ").append(t.get("amount").getAsDouble())
                                    .append(" ").append(t.get("status").getAsString()).append("</p>");
                        }
                    }
                    break;
                default:
                    return page("Stránka nenalezena", "");
            }
            return page(kind, body.toString());
        }
    }

    /** Credits a deposit or takes a withdrawal off the balance; returns the page's message. */
    private String change(JsonObject player, String kind, double amount) throws IOException {
        double balance = player.get("balance").getAsDouble();
        boolean withdrawal = kind.equals("vyber");
        if (amount <= 0 || (withdrawal && amount > balance)) return "Částku nelze použít.";
        player.addProperty("balance", withdrawal ? balance - amount : balance + amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("type", withdrawal ? "WITHDRAW" : "DEPOSIT");
        transaction.addProperty("amount", amount);
        transaction.addProperty("status", withdrawal ? "PENDING" : "COMPLETED");
        JsonArray all = transactions(player);
        all.add(transaction);
        player.add("transactions", all);
        accounts.save(player);
        accounts.notifications.balance(player.get("username").getAsString(), player.get("balance").getAsDouble(), player.get("currency").getAsString());
        return withdrawal ? "Výběr čeká na zpracování." : "Vklad připsán.";
    }

    /** The session player's transactions of the body's type ({"type":"WITHDRAW",...}). */
    private MockResponse history(Accounts.Session session, RecordedRequest request) throws IOException {
        if (session == null) return Accounts.error(401, "Session expired.");
        String type = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("type").getAsString();
        JsonArray chosen = new JsonArray();
        for (JsonElement transaction : transactions(accounts.player(session.username))) {
            if (transaction.getAsJsonObject().get("type").getAsString().equals(type)) chosen.add(transaction);
        }
        JsonObject answer = new JsonObject();
        answer.add("transactions", chosen);
        return StubServer.json(200, answer.toString());
    }

    /** The session player's count of deposits. */
    private MockResponse statistics(Accounts.Session session) throws IOException {
        if (session == null) return Accounts.error(401, "Session expired.");
        int deposits = 0;
        for (JsonElement transaction : transactions(accounts.player(session.username))) {
            if (transaction.getAsJsonObject().get("type").getAsString().equals("DEPOSIT")) deposits++;
        }
        return StubServer.json(200, "{\"totalDepositCount\":" + deposits + "}");
    }

    /** Deposits the slip that the body names, by its barcode or by its PIN and control number. */
    private MockResponse creditSlip(Accounts.Session session, String by, RecordedRequest request) throws IOException {
        if (session == null) return Accounts.error(401, "Session expired.");
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        JsonArray all = JsonParser.parseString(Files.readString(slips)).getAsJsonArray();
        JsonObject slip = null;
        for (JsonElement element : all) {
            JsonObject candidate = element.getAsJsonObject();
            boolean named = by.equals("barcode") ? candidate.get("barcode").getAsString().equals(body.get("barcode").getAsString())
                    : by.equals("pin") && candidate.get("pin").getAsString().equalsIgnoreCase(body.get("pin").getAsString())
                    && candidate.get("controlNumber").getAsString().equals(body.get("controlNumber").getAsString());
            if (named) slip = candidate;
        }
        JsonObject answer = new JsonObject();
        if (slip == null || slip.get("used").getAsBoolean()) {
            answer.addProperty("success", false);
            answer.addProperty("message", slip == null ? "ssbt.creditslip.deposit.failed.invalidticket" : "ssbt.creditslip.deposit.failed");
            return StubServer.json(200, answer.toString());
        }
        slip.addProperty("used", true);
        Files.writeString(slips, all.toString());
        change(accounts.player(session.username), "vklad", slip.get("amount").getAsDouble());
        answer.addProperty("success", true);
        return StubServer.json(200, answer.toString());
    }

    private static JsonArray transactions(JsonObject player) {
        return player.has("transactions") ? player.getAsJsonArray("transactions").deepCopy() : new JsonArray();
    }

    static MockResponse page(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>");
    }
}
