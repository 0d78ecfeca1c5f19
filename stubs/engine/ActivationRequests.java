package engine;

import java.util.LinkedHashMap;
import java.util.Map;

import E5.SecureChannelMessage;
import results.ActivationResult;
import results.LookupResult;
import results.PreactivationResult;
import results.SignatureResult;

/**
 * Stand-in for the vendor's native activation engine, which the framework's multi-device
 * activation calls (MultiDeviceActivation), and for its weak-password check (PinManager). Only the
 * called operations, computed with TokenEngine from the messages of server.TokenServer:
 *
 * preactivate opens a licence message (L) with the key of the app's static vector and gives the
 * device code the user hands the server; activate takes the server's instance activation message
 * (I) and derives the instance key; generateSignature gives the signature that proves it.
 * The instance is bound to the device fingerprint it was preactivated with.
 */
public final class ActivationRequests {

    private static final int ERROR_MESSAGE = -4010;
    private static final int ERROR_SERIAL = -4011;
    private static final int ERROR_STATUS = -4020;
    private static final int ERROR_FINGERPRINT = -4021;
    private static final int ERROR_VECTOR = -4000;

    private ActivationRequests() {
    }

    public static LookupResult parseMessage(String message) {
        SecureChannelMessage parsed = SecureChannelMessage.parse(message);
        return new LookupResult(parsed == null ? ERROR_MESSAGE : 0, parsed);
    }

    /** Opens a licence message: the instance gets the licence key, a PREACTIVATED state and a device code. */
    public static PreactivationResult preactivate(SecureChannelMessage licence, String staticVector, String fingerprint, byte protectionLevel, long appTime) {
        byte[] licenceKey = TokenEngine.licenceKey(staticVector);
        byte[] key = "L".equals(licence.getType()) && TokenEngine.verify(licence, licenceKey)
                ? TokenEngine.open(licenceKey, licence.getPayload()) : null;
        if (key == null) {
            return new PreactivationResult(ERROR_MESSAGE, null, null, null);
        }
        String serial = licence.getSerial();
        String nonce = TokenEngine.digits(TokenEngine.random(16), "nonce", 6);
        String deviceCode = nonce + TokenEngine.deviceCodeCheck(key, serial, nonce);
        Map<String, String> state = new LinkedHashMap<String, String>();
        state.put("status", "P");
        state.put("deviceCode", deviceCode);
        state.put("fingerprint", TokenEngine.hex(TokenEngine.sha256(String.valueOf(fingerprint))));
        state.put("level", String.valueOf(protectionLevel));
        state.put("preactivated", String.valueOf(appTime));
        return new PreactivationResult(0, seed(serial, key), TokenEngine.write(state), deviceCode);
    }

    /** Takes the instance activation message: the instance key replaces the licence key. */
    public static ActivationResult activate(byte[] seed, byte[] keyData, SecureChannelMessage message, String deviceId, String fingerprint) {
        Map<String, String> vector = TokenEngine.read(seed);
        Map<String, String> state = TokenEngine.read(keyData);
        int error = check(vector, state, message, "P", fingerprint);
        if (error != 0) {
            return new ActivationResult(error, null, null);
        }
        byte[] licenceKey = TokenEngine.unhex(vector.get("key"));
        if (!TokenEngine.verify(message, licenceKey) || !message.getPayloadText().matches("[0-9]{1,9}")) {
            return new ActivationResult(ERROR_MESSAGE, null, null);
        }
        long sequence = Long.parseLong(message.getPayloadText());
        state.put("status", "A");
        state.put("sequence", String.valueOf(sequence));
        state.put("counter", "0");
        state.put("verifier", "");
        state.put("failures", "0");
        byte[] instanceKey = TokenEngine.instanceKey(licenceKey, state.get("deviceCode"), sequence);
        return new ActivationResult(0, seed(message.getSerial(), instanceKey), TokenEngine.write(state));
    }

    /** The activation signature of an activated instance, for the message it was activated with. */
    public static SignatureResult generateSignature(byte[] seed, byte[] keyData, SecureChannelMessage message, String deviceId, long appTime, int counter, String fingerprint) {
        Map<String, String> vector = TokenEngine.read(seed);
        Map<String, String> state = TokenEngine.read(keyData);
        int error = check(vector, state, message, "A", fingerprint);
        if (error == 0 && !message.getPayloadText().equals(state.get("sequence"))) {
            error = ERROR_MESSAGE;
        }
        if (error != 0) {
            return new SignatureResult(error, keyData, null);
        }
        state.put("signatures", String.valueOf(counter));
        String signature = TokenEngine.activationSignature(TokenEngine.unhex(vector.get("key")), vector.get("serial"), Long.parseLong(state.get("sequence")));
        return new SignatureResult(0, TokenEngine.write(state), signature);
    }

    /**
     * The weak-password check: TRUE when the password is weak, that is all one digit or a run of
     * consecutive digits up or down ("111111", "123456", "987654").
     */
    public static Boolean validate(String password) {
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    private static int check(Map<String, String> vector, Map<String, String> state, SecureChannelMessage message, String status, String fingerprint) {
        if (vector == null || state == null || !vector.containsKey("key")) {
            return ERROR_VECTOR;
        }
        if (!"I".equals(message.getType())) {
            return ERROR_MESSAGE;
        }
        if (!message.getSerial().equals(vector.get("serial"))) {
            return ERROR_SERIAL;
        }
        if (!status.equals(state.get("status"))) {
            return ERROR_STATUS;
        }
        if (!TokenEngine.hex(TokenEngine.sha256(String.valueOf(fingerprint))).equals(state.get("fingerprint"))) {
            return ERROR_FINGERPRINT;
        }
        return 0;
    }

    private static byte[] seed(String serial, byte[] key) {
        Map<String, String> vector = new LinkedHashMap<String, String>();
        vector.put("serial", serial);
        vector.put("key", TokenEngine.hex(key));
        return TokenEngine.write(vector);
    }
}
