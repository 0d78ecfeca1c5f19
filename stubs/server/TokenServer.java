package server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.LongFunction;

import E5.SecureChannelMessage;
import backend.TokenVerifier;
import engine.TokenEngine;

/**
 * Stand-in for the server side of the tokens (the activation server and the code verification
 * the backend asks for), in the message format of stubs/README.md, so that a backend stand-in
 * can issue activation data and check what the app's tokens compute. It keeps its tokens in
 * memory:
 *
 * issueLicence creates a token and its licence activation message; activateDevice checks the
 * device code the app showed and answers with the instance activation message;
 * verifyActivationSignature and verifyCode check what the activated token gives. As the backend
 * stand-in's TokenVerifier it sends text to an activated token in a transaction message and checks
 * the token's transaction signature over it (counter 0) and its time-based code over data.
 */
public final class TokenServer implements TokenVerifier {

    /** How many time steps a code may be early or late. */
    private static final int TIME_WINDOW = 1;

    private final String staticVector;
    private final Map<String, Token> tokens = new HashMap<String, Token>();

    private static final class Token {
        byte[] licenceKey;
        long sequence;
        byte[] instanceKey;
        boolean activated;
    }

    /** A server for the app whose static vector is given (the app's STATIC_VECTOR_V1). */
    public TokenServer(String staticVector) {
        this.staticVector = staticVector;
    }

    /** Creates a token with a new key under the ten-digit serial and gives its licence message. */
    public String issueLicence(String serial) {
        Token token = new Token();
        token.licenceKey = TokenEngine.random(32);
        tokens.put(serial, token);
        byte[] key = TokenEngine.licenceKey(staticVector);
        return TokenEngine.message("L", serial, TokenEngine.seal(key, token.licenceKey), key);
    }

    /**
     * Checks the device code the app showed for the token (12 digits, or the first 12 of it) and
     * gives the instance activation message; null when the code is wrong.
     */
    public String activateDevice(String serial, String deviceCode) {
        Token token = tokens.get(serial);
        String code = deviceCode.replaceAll("[^0-9]", "");
        if (token == null || code.length() != 12
                || !TokenEngine.deviceCodeCheck(token.licenceKey, serial, code.substring(0, 6)).equals(code.substring(6))) {
            return null;
        }
        token.sequence++;
        token.instanceKey = TokenEngine.instanceKey(token.licenceKey, code, token.sequence);
        byte[] payload = String.valueOf(token.sequence).getBytes(StandardCharsets.UTF_8);
        return TokenEngine.message("I", serial, payload, token.licenceKey);
    }

    /** Checks the activation signature; a right one marks the token activated. */
    public boolean verifyActivationSignature(String serial, String signature) {
        Token token = tokens.get(serial);
        if (token == null || token.instanceKey == null
                || !TokenEngine.activationSignature(token.instanceKey, serial, token.sequence).equals(signature)) {
            return false;
        }
        token.activated = true;
        return true;
    }

    /**
     * Checks a time-based code of an activated token for the challenge (or none), at the time
     * given in seconds, allowing one time step either way.
     */
    public boolean verifyCode(String serial, String challenge, String code, long time) {
        Token token = tokens.get(serial);
        if (token == null || !token.activated || code == null) {
            return false;
        }
        return inTimeWindow(time, code, s -> TokenEngine.timeCode(token.instanceKey, serial, s, 0, challenge));
    }

    /** Whether the code is the one of a time step around the time given in seconds. */
    private static boolean inTimeWindow(long time, String code, LongFunction<String> codeOfStep) {
        long step = time / TokenEngine.TIME_STEP;
        for (long s = step - TIME_WINDOW; s <= step + TIME_WINDOW; s++) {
            if (codeOfStep.apply(s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String createMessage(String serialNumber, String text) {
        Token token = tokens.get(serialNumber);
        if (token == null || !token.activated) {
            return null;
        }
        return TokenEngine.message("T", serialNumber, text.getBytes(StandardCharsets.UTF_8), token.instanceKey);
    }

    /** Checks the transaction signature now, allowing one time step either way. */
    @Override
    public boolean verifyResponse(String serialNumber, String message, String response) {
        Token token = tokens.get(serialNumber);
        SecureChannelMessage parsed = SecureChannelMessage.parse(message);
        if (token == null || !token.activated || parsed == null || !serialNumber.equals(parsed.getSerial())) {
            return false;
        }
        return inTimeWindow(System.currentTimeMillis() / 1000L, response,
                s -> TokenEngine.transactionCode(token.instanceKey, serialNumber, s, 0, parsed.getPayloadText()));
    }

    @Override
    public boolean verifySignature(String serialNumber, String data, String signature) {
        return verifyCode(serialNumber, data, signature, System.currentTimeMillis() / 1000L);
    }
}
