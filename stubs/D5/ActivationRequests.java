package D5;

import java.util.Map;

import E5.SecureChannelMessage;
import G5.LookupResult;
import G5.OtpResult;
import G5.PropertiesResult;
import G5.SignatureResult;
import G5.TokenResult;
import G5.YuvToNv21Converter;
import engine.TokenEngine;

/**
 * Stand-in for the vendor's native token engine, which an obneza generates with (Obneza). Only the
 * called operations, computed with TokenEngine from the instance's own vectors (seed: serial and
 * instance key; key data: the state), the challenge, the transaction data and the time, so that
 * server.TokenServer can check every code:
 *
 * e/g time-based codes, i/k counter-based codes, m/o transaction signatures over a secure channel
 * message, d the text of a secure channel message, x/b a challenge or transaction taken without a
 * code, v parsing a message, q the properties, changePassword the instance's password.
 *
 * An activated instance may carry a password verifier: a generation with another password is
 * refused (-4030) and counted, and after five refusals the instance is locked (-4031).
 */
public final class ActivationRequests {

    private static final int ERROR_VECTOR = -4000;
    private static final int ERROR_MESSAGE = -4010;
    private static final int ERROR_STATUS = -4020;
    private static final int ERROR_PASSWORD = -4030;
    private static final int ERROR_LOCKED = -4031;
    private static final int MAX_FAILURES = 5;

    private ActivationRequests() {
    }

    /** A challenge taken without a code: it only has to come to an activated instance. */
    public static YuvToNv21Converter x(byte[] seed, byte[] keyData, String challenge, String deviceId) {
        int code = challenge == null || challenge.isEmpty() ? ERROR_MESSAGE : activeError(seed, keyData);
        return new YuvToNv21Converter(keyData, code, 0, sequence(keyData), null);
    }

    /** A transaction taken without a code, like x. */
    public static TokenResult b(byte[] seed, byte[] keyData, String transactionData, String challenge, String deviceId) {
        int code = transactionData == null ? ERROR_MESSAGE : activeError(seed, keyData);
        return new TokenResult(keyData, code, 0, sequence(keyData), null);
    }

    /** The text of a transaction message, once its mac checks under the instance key. */
    public static OtpResult d(byte[] seed, byte[] keyData, SecureChannelMessage message, String deviceId) {
        int code = activeError(seed, keyData);
        if (code == 0 && !("T".equals(message.getType()) && TokenEngine.verify(message, key(seed)))) {
            code = ERROR_MESSAGE;
        }
        return new OtpResult(code, code == 0 ? message.getPayloadText() : null);
    }

    public static SignatureResult e(byte[] seed, byte[] keyData, String challenge, String password, long time, int transientPassword, String deviceId) {
        return g(seed, keyData, challenge, password, time, transientPassword, deviceId, (byte) 0);
    }

    /** A time-based code over the challenge (or none). */
    public static SignatureResult g(byte[] seed, byte[] keyData, String challenge, String password, long time, int transientPassword, String deviceId, byte flags) {
        Map<String, String> state = TokenEngine.read(keyData);
        int code = checkPassword(seed, state, password);
        if (code != 0) {
            return refused(code, state, keyData);
        }
        String otp = TokenEngine.timeCode(key(seed), serial(seed), time / TokenEngine.TIME_STEP, transientPassword, challenge);
        return generated(seed, state, otp, time);
    }

    public static SignatureResult i(byte[] seed, byte[] keyData, String password, long time, int transientPassword, String deviceId) {
        return k(seed, keyData, password, time, transientPassword, deviceId, (byte) 0);
    }

    /** A counter-based code; each one moves the instance's counter on. */
    public static SignatureResult k(byte[] seed, byte[] keyData, String password, long time, int transientPassword, String deviceId, byte flags) {
        Map<String, String> state = TokenEngine.read(keyData);
        int code = checkPassword(seed, state, password);
        if (code != 0) {
            return refused(code, state, keyData);
        }
        long counter = Long.parseLong(state.get("counter")) + 1;
        state.put("counter", String.valueOf(counter));
        return generated(seed, state, TokenEngine.counterCode(key(seed), serial(seed), counter, transientPassword), time);
    }

    public static SignatureResult m(byte[] seed, byte[] keyData, SecureChannelMessage message, String password, long time, int counter, String deviceId) {
        return o(seed, keyData, message, password, time, counter, deviceId, (byte) 0);
    }

    /** The signature of a transaction message that checks under the instance key. */
    public static SignatureResult o(byte[] seed, byte[] keyData, SecureChannelMessage message, String password, long time, int counter, String deviceId, byte flags) {
        Map<String, String> state = TokenEngine.read(keyData);
        int code = checkPassword(seed, state, password);
        if (code == 0 && !("T".equals(message.getType()) && TokenEngine.verify(message, key(seed)))) {
            code = ERROR_MESSAGE;
        }
        if (code != 0) {
            return refused(code, state, keyData);
        }
        String otp = TokenEngine.transactionCode(key(seed), serial(seed), time / TokenEngine.TIME_STEP, counter, message.getPayloadText());
        return generated(seed, state, otp, time);
    }

    public static LookupResult v(String message) {
        SecureChannelMessage parsed = SecureChannelMessage.parse(message);
        return new LookupResult(parsed == null ? ERROR_MESSAGE : 0, null, parsed);
    }

    public static PropertiesResult q(byte[] seed, byte[] keyData) {
        Map<String, String> vector = TokenEngine.read(seed);
        Map<String, String> state = TokenEngine.read(keyData);
        if (vector == null || state == null) {
            return new PropertiesResult((byte) 1, null, false, 0, false);
        }
        boolean activated = "A".equals(state.get("status"));
        return new PropertiesResult((byte) 1, vector.get("serial"), activated && !"true".equals(state.get("locked")),
                sequence(keyData), activated);
    }

    /**
     * Sets the password verifier of an activated instance. Where one is set, the old password must
     * match it; a null new password removes it.
     */
    public static TokenResult changePassword(byte[] seed, byte[] keyData, String oldPassword, String newPassword) {
        Map<String, String> state = TokenEngine.read(keyData);
        int code = activeError(seed, keyData);
        if (code == 0 && !state.get("verifier").isEmpty()) {
            code = checkPassword(seed, state, oldPassword);
        }
        if (code != 0) {
            return new TokenResult(state == null ? keyData : TokenEngine.write(state), code, 0, sequence(keyData), null);
        }
        state.put("verifier", newPassword == null ? "" : TokenEngine.passwordVerifier(key(seed), newPassword));
        state.put("failures", "0");
        return new TokenResult(TokenEngine.write(state), 0, 0, sequence(keyData), null);
    }

    private static int activeError(byte[] seed, byte[] keyData) {
        Map<String, String> vector = TokenEngine.read(seed);
        Map<String, String> state = TokenEngine.read(keyData);
        if (vector == null || state == null || !vector.containsKey("key")) {
            return ERROR_VECTOR;
        }
        if ("true".equals(state.get("locked"))) {
            return ERROR_LOCKED;
        }
        return "A".equals(state.get("status")) ? 0 : ERROR_STATUS;
    }

    /** Checks the password against the verifier, counting refusals in the state. */
    private static int checkPassword(byte[] seed, Map<String, String> state, String password) {
        int code = activeError(seed, state == null ? null : TokenEngine.write(state));
        if (code != 0 || state.get("verifier").isEmpty()) {
            return code;
        }
        if (password != null && TokenEngine.passwordVerifier(key(seed), password).equals(state.get("verifier"))) {
            state.put("failures", "0");
            return 0;
        }
        int failures = Integer.parseInt(state.get("failures")) + 1;
        state.put("failures", String.valueOf(failures));
        if (failures >= MAX_FAILURES) {
            state.put("locked", "true");
            return ERROR_LOCKED;
        }
        return ERROR_PASSWORD;
    }

    private static SignatureResult refused(int code, Map<String, String> state, byte[] keyData) {
        return new SignatureResult(code, 0, sequence(keyData), null, null, null, state == null ? keyData : TokenEngine.write(state));
    }

    private static SignatureResult generated(byte[] seed, Map<String, String> state, String otp, long time) {
        int expiry = (int) (TokenEngine.TIME_STEP - time % TokenEngine.TIME_STEP);
        byte[] keyData = TokenEngine.write(state);
        return new SignatureResult(0, expiry, sequence(keyData), otp, serial(seed), null, keyData);
    }

    private static byte[] key(byte[] seed) {
        return TokenEngine.unhex(TokenEngine.read(seed).get("key"));
    }

    private static String serial(byte[] seed) {
        return TokenEngine.read(seed).get("serial");
    }

    private static int sequence(byte[] keyData) {
        Map<String, String> state = TokenEngine.read(keyData);
        return state == null || !state.containsKey("sequence") ? 0 : Integer.parseInt(state.get("sequence"));
    }
}
