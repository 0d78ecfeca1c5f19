// Stand-in for the app's backend server, which cannot be had here. It serves every call of the
// app's Retrofit interface AuthApi over plain HTTP on this machine and keeps its state in memory:
// the challenge login (auth/challenge, auth/phototanToken) that issues the session token, push
// registration, and the pending transactions with their validation and rejection. Challenges and
// transactions reach the app as the token engine's secure-channel messages, and the answers that
// come back are checked, both through the TokenVerifier of the engine's server side.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import formats.StringKeys;
import strings.StringLookup;
import yekl.af;

public class BackendServer {
    public static final String PENDING = "PENDING";
    public static final String VALIDATED = "VALIDATED";
    public static final String REJECTED = "REJECTED";
    /**
     * Error codes of a response body: the app asks again when a signature does not verify, and
     * gives up on a transaction that is no longer pending.
     */
    public static final int SIGNATURE_NOT_VALID = -5;
    public static final int NOT_PENDING = -7;
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private final TokenVerifier verifier;
    private final HttpServer server;
    /**
     * Writes dates in the pattern the app's Gson reads them with (the same lookup id).
     */
    private final Gson gson = new GsonBuilder().setDateFormat(af.a(5329)).create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> challenges = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    private final Map<Integer, Transaction> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger lastTransactionId = new AtomicInteger();

    /**
     * Starts serving on a free port of this machine's loopback address.
     */
    public BackendServer(TokenVerifier verifier) throws IOException {
        this.verifier = verifier;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL the app's client is set to (client.TransactionClient.BASE_URL_PROPERTY).
     */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Queues a transaction for the token with this serial number, as the bank does when its user
     * starts one elsewhere. Returns the transaction's id.
     */
    public int addTransaction(String serialNumber, String name, String type, boolean popup, String content) {
        String message = verifier.createMessage(serialNumber, content);
        if (message == null) {
            throw new IllegalArgumentException("no activated token " + serialNumber);
        }
        int id = lastTransactionId.incrementAndGet();
        transactions.put(id, new Transaction(id, serialNumber, name, type, popup, message));
        return id;
    }

    /**
     * PENDING, VALIDATED or REJECTED; null for an unknown id.
     */
    public String transactionStatus(int id) {
        Transaction transaction = transactions.get(id);
        return transaction == null ? null : transaction.status;
    }

    /**
     * The push registration id stored for a token, or null.
     */
    public String registrationId(String serialNumber) {
        return registrations.get(serialNumber);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            answer = route(exchange, exchange.getRequestURI().getPath(), body);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new JsonObject();
            answer.addProperty("errorCode", refusal.status);
            answer.addProperty("errorMessage", refusal.getMessage());
            answer.addProperty("serverTime", serverTime());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("errorCode", status);
            answer.addProperty("errorMessage", "malformed request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange exchange, String path, JsonObject body) {
        if (path.equals("/auth/challenge")) {
            return challenge(body);
        }
        if (path.equals("/auth/phototanToken")) {
            return issueToken(body);
        }
        Session session = authorise(exchange);
        switch (path) {
            case "/push-notification/register":
                return register(session, body);
            case "/push/transactions/pending":
                return pending(session, body);
            case "/push/transactions/validate":
                return settle(session, body, true);
            case "/push/transactions/reject":
                return settle(session, body, false);
            default:
                throw new Refusal(404, "no such call");
        }
    }

    /**
     * One challenge for every serial number of an activated token; the others are left out.
     */
    private JsonObject challenge(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement serial : body.getAsJsonArray("serials")) {
            String serialNumber = serial.getAsString();
            String message = verifier.createMessage(serialNumber, randomHex(8));
            if (message != null) {
                String requestKey = randomHex(16);
                challenges.put(requestKey, new String[]{serialNumber, message});
                JsonObject item = new JsonObject();
                item.addProperty("serialNumber", serialNumber);
                item.addProperty("challenge", message);
                item.addProperty("requestKey", requestKey);
                list.add(item);
            }
        }
        JsonObject answer = status(0);
        answer.add("challenges", list);
        return answer;
    }

    /**
     * Every challenge is answered once; the token is issued only when every answer verifies.
     */
    private JsonObject issueToken(JsonObject body) {
        List<String> serials = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("serials")) {
            JsonObject signed = element.getAsJsonObject();
            String serialNumber = signed.get("serialNumber").getAsString();
            String[] challenge = challenges.remove(signed.get("challenge").getAsString());
            if (challenge == null || !challenge[0].equals(serialNumber)
                    || !verifier.verifyResponse(serialNumber, challenge[1], signed.get("response").getAsString())) {
                throw new Refusal(401, "challenge response not valid");
            }
            serials.add(serialNumber);
        }
        if (serials.isEmpty()) {
            throw new Refusal(401, "no challenge answered");
        }
        String token = randomHex(16);
        Date expiry = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        sessions.put(token, new Session(serials, expiry));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("expirationDate", new SimpleDateFormat(StringKeys.DATE_FORMAT, Locale.US).format(expiry));
        answer.add("serials", gson.toJsonTree(serials));
        return answer;
    }

    /**
     * The token travels in the header the app's RequestSigner names (the same lookup id), after
     * the scheme word of its value.
     */
    private Session authorise(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst(StringLookup.get(5262));
        Session session = value == null ? null : sessions.get(value.substring(value.lastIndexOf(' ') + 1));
        if (session == null || session.expiry.before(new Date())) {
            throw new Refusal(401, "not signed in");
        }
        return session;
    }

    private JsonObject register(Session session, JsonObject body) {
        String serialNumber = body.get("serialNumber").getAsString();
        if (!session.serials.contains(serialNumber)
                || !verifier.verifySignature(serialNumber, serialNumber, body.get("otp").getAsString())) {
            return status(SIGNATURE_NOT_VALID);
        }
        registrations.put(serialNumber, body.get("vascoNotificationIdentifier").getAsString());
        return status(0);
    }

    private JsonObject pending(Session session, JsonObject body) {
        List<String> serials = new ArrayList<>();
        for (JsonElement serial : body.getAsJsonArray("serials")) {
            serials.add(serial.getAsString());
        }
        JsonArray list = new JsonArray();
        for (int id = 1; id <= lastTransactionId.get(); id++) {
            Transaction transaction = transactions.get(id);
            if (transaction != null && PENDING.equals(transaction.status) && serials.contains(transaction.serialNumber)
                    && session.serials.contains(transaction.serialNumber)) {
                JsonObject item = new JsonObject();
                item.addProperty("transactionId", transaction.id);
                item.addProperty("name", transaction.name);
                item.addProperty("popup", transaction.popup);
                item.addProperty("secureChannelMessage", transaction.message);
                item.addProperty("type", transaction.type);
                item.add("time", gson.toJsonTree(transaction.time));
                list.add(item);
            }
        }
        JsonObject answer = status(0);
        answer.add("pendingTransactions", list);
        return answer;
    }

    /**
     * A pending transaction of a token of this session is validated when its signature verifies,
     * or rejected.
     */
    private JsonObject settle(Session session, JsonObject body, boolean validate) {
        String serialNumber = body.get("serialNumber").getAsString();
        Transaction transaction = transactions.get(body.get("transactionIdentifier").getAsInt());
        if (transaction == null || !PENDING.equals(transaction.status) || !transaction.serialNumber.equals(serialNumber)
                || !session.serials.contains(serialNumber)) {
            return status(NOT_PENDING);
        }
        if (validate && !verifier.verifyResponse(serialNumber, transaction.message, body.get("signature").getAsString())) {
            return status(SIGNATURE_NOT_VALID);
        }
        transaction.status = validate ? VALIDATED : REJECTED;
        return status(0);
    }

    private JsonObject status(int errorCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", errorCode == 0 ? 0 : 1);
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("serverTime", serverTime());
        answer.addProperty("message", errorCode == 0 ? "OK" : errorCode == SIGNATURE_NOT_VALID
                ? "signature not valid" : "transaction not pending");
        return answer;
    }

    private static double serverTime() {
        return System.currentTimeMillis() / 1000.0;
    }

    private String randomHex(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return String.format("%0" + (count * 2) + "x", new BigInteger(1, bytes));
    }

    private static final class Session {
        final List<String> serials;
        final Date expiry;

        Session(List<String> serials, Date expiry) {
            this.serials = serials;
            this.expiry = expiry;
        }
    }

    private static final class Transaction {
        final int id;
        final String serialNumber;
        final String name;
        final String type;
        final boolean popup;
        final String message;
        final Date time = new Date();
        volatile String status = PENDING;

        Transaction(int id, String serialNumber, String name, String type, boolean popup, String message) {
            this.id = id;
            this.serialNumber = serialNumber;
            this.name = name;
            this.type = type;
            this.popup = popup;
            this.message = message;
        }
    }

    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
