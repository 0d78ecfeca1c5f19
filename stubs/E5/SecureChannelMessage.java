package E5;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the parsed message type of the vendor's native token engine. It is the one message
 * format the engine stand-ins (engine.ActivationRequests, D5.ActivationRequests) and the server
 * stand-in (server.TokenServer) share; stubs/README.md describes it:
 *
 *   DP1.&lt;type&gt;.&lt;serial&gt;.&lt;payload&gt;.&lt;mac&gt;
 *
 * type L (licence activation), I (instance activation), T (transaction) or D (deactivation);
 * serial ten digits; payload and mac base64url without padding. The mac is the first 16 bytes of
 * HMAC-SHA256 over "DP1.type.serial.payload" under the key of the type.
 */
public final class SecureChannelMessage {

    public static final String PREFIX = "DP1";

    private final String type;
    private final String serial;
    private final byte[] payload;
    private final byte[] mac;

    public SecureChannelMessage(String type, String serial, byte[] payload, byte[] mac) {
        this.type = type;
        this.serial = serial;
        this.payload = payload;
        this.mac = mac;
    }

    /** Parses the text form; null when it is not one. */
    public static SecureChannelMessage parse(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("\\.", -1);
        if (parts.length != 5 || !PREFIX.equals(parts[0]) || !"LITD".contains(parts[1]) || parts[1].length() != 1
                || !parts[2].matches("[0-9]{10}")) {
            return null;
        }
        try {
            Base64.Decoder decoder = Base64.getUrlDecoder();
            return new SecureChannelMessage(parts[1], parts[2], decoder.decode(parts[3]), decoder.decode(parts[4]));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The text the mac covers. */
    public String signedText() {
        return PREFIX + "." + type + "." + serial + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload);
    }

    /** The text form. */
    public String format() {
        return signedText() + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac);
    }

    public String getType() {
        return type;
    }

    public String getSerial() {
        return serial;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPayloadText() {
        return new String(payload, StandardCharsets.UTF_8);
    }

    public byte[] getMac() {
        return mac;
    }
}
