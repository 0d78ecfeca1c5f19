package crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's native crypto engine that the secure storage code (storage/*) calls.
 * Only the operations it calls, over the JCA: algorithm 3 is AES for ciphers and SHA-256 for
 * hashes and HMACs; cipher mode 3 is CBC with PKCS#5 padding (storage files), mode 4 is CTR
 * (values kept in memory). Failures come back as a negative return code, never as an exception.
 */
public final class CryptoEngine {

    /** Unknown algorithm or mode. */
    private static final int ERROR_ALGORITHM = -4350;
    /** The engine refused the input (key, vector or data). */
    private static final int ERROR_INPUT = -4351;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoEngine() {
    }

    public static CryptoResponse hmac(byte algorithm, byte[] data, byte[] key) {
        if (algorithm != 3) {
            return new CryptoResponse(ERROR_ALGORITHM, null);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return new CryptoResponse(0, mac.doFinal(data));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new CryptoResponse(ERROR_INPUT, null);
        }
    }

    public static CryptoResponse hash(byte algorithm, byte[] data) {
        if (algorithm != 3) {
            return new CryptoResponse(ERROR_ALGORITHM, null);
        }
        try {
            return new CryptoResponse(0, MessageDigest.getInstance("SHA-256").digest(data));
        } catch (GeneralSecurityException e) {
            return new CryptoResponse(ERROR_ALGORITHM, null);
        }
    }

    public static CryptoResponse randomBytes(int length) {
        byte[] out = new byte[length];
        RANDOM.nextBytes(out);
        return new CryptoResponse(0, out);
    }

    public static CryptoResponse encrypt(byte algorithm, byte mode, byte[] key, byte[] iv, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, algorithm, mode, key, iv, data);
    }

    public static CryptoResponse decrypt(byte algorithm, byte mode, byte[] key, byte[] iv, byte[] data) {
        return run(Cipher.DECRYPT_MODE, algorithm, mode, key, iv, data);
    }

    private static CryptoResponse run(int direction, byte algorithm, byte mode, byte[] key, byte[] iv, byte[] data) {
        String transformation = mode == 3 ? "AES/CBC/PKCS5Padding" : mode == 4 ? "AES/CTR/NoPadding" : null;
        if (algorithm != 3 || transformation == null) {
            return new CryptoResponse(ERROR_ALGORITHM, null);
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(direction, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new CryptoResponse(0, cipher.doFinal(data));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new CryptoResponse(ERROR_INPUT, null);
        }
    }
}
