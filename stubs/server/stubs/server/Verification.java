/*
 * Stand-in for the operator's identity verification (not the real service), part of the stub
 * server. client/initiateDocumentUpload opens a verification session for the logged-in player
 * (kept in players/documents.json); the verification page (verify.operator.example/?document_id=..
 * &session_id=..) asks the app's camera bridge for each capture kind, and each capture it gets back
 * is posted to verify.operator.example/api/media and kept in players/kyc/, named in the session's
 * "media".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Verification {
    private static final String INITIATE = "/api.operator.example/native/api/v4_22_0/client/initiateDocumentUpload";
    private static final String PAGE = "/verify.operator.example/";
    private static final String MEDIA = "/verify.operator.example/api/media";

    /** What the page's buttons ask the bridge (WVAndroidShim), one capture kind each. */
    private static final String[][] CAPTURES = {
        {"Fotografie dokladu", "nativeOpenPhotoCamera", "{\"automatic_document_detection\":false,\"frame\":\"whitePassport\",\"imageFileName\":\"doklad\",\"imageFileExtension\":\".jpg\",\"text\":\"Vyfoťte přední stranu dokladu\"}"},
        {"Automatické snímání dokladu", "nativeOpenPhotoCamera", "{\"automatic_document_detection\":true,\"detector\":\"mrz\",\"frame\":\"whiteMrz\",\"imageFileName\":\"mrz\",\"imageFileExtension\":\".jpg\",\"text\":\"Namiřte na zadní stranu dokladu\"}"},
        {"Ověření živosti", "nativeOpenVideoCameraFront", "{\"token\":\"liveness\",\"challenge\":\"look_left\",\"automatic_liveness_detection\":true,\"text\":\"Otočte hlavu doleva\",\"nativeLivenessCenterFace\":\"Umístěte obličej do středu\",\"nativeLivenessOtherPeople\":\"V záběru smíte být jen vy\",\"nativeLivenessHoldStill\":\"Nehýbejte se\"}"},
        {"Video", "nativeOpenVideoCameraFront", "{\"token\":\"video\",\"automatic_liveness_detection\":false,\"recording_time\":3,\"text\":\"Řekněte své jméno\"}"},
    };

    private final Accounts accounts;
    private final Path documents;

    Verification(Accounts accounts, Path data) {
        this.accounts = accounts;
        documents = data.resolve("players/documents.json");
    }

    /** The answer to a verification request, or null when [path] is none of them. */
    MockResponse answer(String path, RecordedRequest request) throws IOException {
        synchronized (accounts) {
            if (path.equals(INITIATE)) return initiate(request);
            if (path.equals(MEDIA)) return media(request);
            if (path.equals(PAGE)) return page(request);
            return null;
        }
    }

    /** A new verification session of the session's player for the document type of the body. */
    private MockResponse initiate(RecordedRequest request) throws IOException {
        Accounts.Session session = accounts.session(request);
        if (session == null) return Accounts.error(401, "Session expired.");
        JsonElement type = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("documentType");
        if (type == null || type.getAsString().isBlank()) return Accounts.error(400, "No document type.");
        JsonObject document = new JsonObject();
        document.addProperty("username", session.username);
        document.addProperty("documentType", type.getAsString());
        document.addProperty("reference", "DOC-" + UUID.randomUUID().toString().substring(0, 8));
        document.addProperty("sessionId", UUID.randomUUID().toString());
        document.add("media", new JsonArray());
        JsonArray all = all();
        all.add(document);
        Files.writeString(documents, all.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", UUID.randomUUID().toString());
        answer.addProperty("reference", document.get("reference").getAsString());
        answer.addProperty("sentDate", Instant.now().toString());
        answer.addProperty("sessionId", document.get("sessionId").getAsString());
        return StubServer.json(200, answer.toString());
    }

    /** The verification page of an open session: a button a capture kind, and the upload of what comes back. */
    private MockResponse page(RecordedRequest request) throws IOException {
        JsonObject document = find(request.getRequestUrl().queryParameter("session_id"), request.getRequestUrl().queryParameter("document_id"));
        if (document == null) return Cashier.page("Neplatný odkaz", "");
        StringBuilder body = new StringBuilder("<video id=\"video\"></video>");
        for (String[] capture : CAPTURES) {
            body.append("<button data-call=\"").append(capture[1]).append("\" data-request='").append(capture[2]).append("'>")
                    .append(capture[0]).append("</button>");
        }
        String upload = "/api/media?session_id=" + document.get("sessionId").getAsString() + "&document_id=" + document.get("reference").getAsString();
        body.append("<script>document.querySelectorAll('button').forEach(function (b) { b.onclick = function () { WVAndroidShim[b.dataset.call](b.dataset.request); }; });")
                .append("window.addEventListener('onMediaReady', function (e) { var photo = e.detail.photo;")
                .append(" fetch('").append(upload).append("', {method: 'POST', body: JSON.stringify(photo ? {kind: 'photo', data: photo} : {kind: 'video', data: document.getElementById('video').src})}); });</script>");
        return Cashier.page("Ověření totožnosti", body.toString());
    }

    /** Keeps a capture of an open session: {"kind": "photo"|"video", "data": a data URL}. */
    private MockResponse media(RecordedRequest request) throws IOException {
        JsonArray all = all();
        JsonObject document = find(all, request.getRequestUrl().queryParameter("session_id"), request.getRequestUrl().queryParameter("document_id"));
        if (document == null) return Accounts.error(404, "No such verification session.");
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String kind = body.get("kind").getAsString();
        String data = body.get("data").getAsString();
        if (!data.startsWith("data:") || !data.contains(";base64,")) return Accounts.error(400, "Not a data URL.");
        byte[] bytes = Base64.getDecoder().decode(data.substring(data.indexOf(";base64,") + 8));
        if (bytes.length == 0) return Accounts.error(400, "Empty capture.");
        JsonArray media = document.getAsJsonArray("media");
        Path file = documents.resolveSibling("kyc").resolve(document.get("reference").getAsString() + "-" + media.size() + (kind.equals("video") ? ".mp4" : ".jpg"));
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        item.addProperty("file", "kyc/" + file.getFileName());
        item.addProperty("bytes", bytes.length);
        media.add(item);
        Files.writeString(documents, all.toString());
        return StubServer.json(200, "{}");
    }

    private JsonArray all() throws IOException {
        return Files.exists(documents) ? JsonParser.parseString(Files.readString(documents)).getAsJsonArray() : new JsonArray();
    }

    private JsonObject find(String sessionId, String reference) throws IOException {
        return find(all(), sessionId, reference);
    }

    private static JsonObject find(JsonArray all, String sessionId, String reference) {
        for (JsonElement element : all) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("sessionId").getAsString().equals(sessionId) && document.get("reference").getAsString().equals(reference)) return document;
        }
        return null;
    }
}
