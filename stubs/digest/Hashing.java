package digest;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Stand-in for the vendor's native hashing library that the device-id code (deviceid/*) calls:
 * algorithm 3 is SHA-256, over the JCA. Another algorithm gives a negative status.
 */
public final class Hashing {

    /** Unknown algorithm. */
    private static final int ERROR_ALGORITHM = -4450;

    private Hashing() {
    }

    public static HashResult hash(byte algorithm, byte[] data) {
        if (algorithm != 3) {
            return new HashResult(ERROR_ALGORITHM, null);
        }
        try {
            return new HashResult(0, MessageDigest.getInstance("SHA-256").digest(data));
        } catch (GeneralSecurityException e) {
            return new HashResult(ERROR_ALGORITHM, null);
        }
    }
}
