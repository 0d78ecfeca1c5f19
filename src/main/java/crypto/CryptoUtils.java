package crypto;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Decrypts the salts and vectors that the app embeds encrypted (app.security2.EncryptedSalts).
 * They are bound to the app: the key is derived from its package name when the application
 * starts.
 */
public final class CryptoUtils {

    private static byte[] key;

    private CryptoUtils() {
    }

    public static void init(Context context) {
        try {
            key = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decode(byte[] encrypted) {
        byte[] plain = new byte[encrypted.length];
        for (int i = 0; i < encrypted.length; i++) {
            plain[i] = (byte) (encrypted[i] ^ key[i % key.length]);
        }
        return plain;
    }

    public static String decrypt(byte[] encrypted) {
        StringBuilder hex = new StringBuilder();
        for (byte b : decode(encrypted)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
