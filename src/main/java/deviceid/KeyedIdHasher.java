/*
 * Hashes a caller string of at least 64 characters with HMAC-SHA256, using a keystore key chosen
 * for that string. The key alias is the input hashed by KeyStoreHelper and placed after a decoded
 * prefix. The same input therefore finds the same key on later calls, and the key is created on
 * first use. The MAC output is returned as upper-case hex.
 */
package deviceid;

import android.content.Context;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import charset.CharsetConstants;
import hasher.HashException;
import hasher.IdHasher;

public final class KeyedIdHasher implements IdHasher {

    private final Context context;
    /**
     * This is used only when the key is first created; an existing key under the alias is reused
     * as is.
     */
    private final boolean useStrongBox;

    public KeyedIdHasher(Context context, boolean useStrongBox) {
        this.context = context;
        this.useStrongBox = useStrongBox;
    }

    private String getKeyPrefix() {
        byte[] arr = new byte[25];
        int[] ord = {79, 111, 103, 80, 116, 100, 104, 88, 76, 108, 124, 98, 111, 104, 76, 102, 126, 117, 123, 125, 115, 74, 69, 82, 71};
        for (int idx = 0; idx < arr.length; idx++) {
            // Each byte is the stored value XORed with its index.
            arr[idx] = (byte) (ord[idx] ^ idx);
        }
        return new String(arr, CharsetConstants.DEFAULT);
    }

    @Override
    public String hash(String input) {
        try {
            // Unlike in the other hashers, these checks sit outside the inner try. A null input's
            // NullPointerException therefore skips the -4400 mapping and escapes unwrapped through
            // sneakyThrow.
            if (input.length() == 0) {
                throw new HashException(-4403, null, 2, null);
            }
            if (input.length() < 64) {
                throw new HashException(-4404, null, 2, null);
            }
            try {
                KeyStoreHelper keyStoreHelper = KeyStoreHelper.instance;
                // The alias is derived from the input itself, so every distinct input gets its own
                // alias.
                String hashedKeyAlias = keyStoreHelper.hashWithPrefix(input, getKeyPrefix());
                // Mask 8 forces useBiometric to false, so the key needs no user authentication.
                // Passing false for invalidatedByBiometricEnrollment therefore has no effect.
                SecretKey key = KeyStoreHelper.getOrCreateKey(keyStoreHelper, context, hashedKeyAlias, false, false, useStrongBox, 8, null);
                String toBeHashed = input;
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(key);
                Charset charset = CharsetConstants.DEFAULT;
                // The MAC input is encoded with CharsetConstants.DEFAULT, while the alias
                // derivation uses UTF-8. Changing either encoding changes the digest or which key
                // is found.
                byte[] bytes = toBeHashed.getBytes(charset);
                return HexUtils.toHex(mac.doFinal(bytes));
            } catch (HashException deviceCryptoLibraryException) {
                throw deviceCryptoLibraryException;
            } catch (SecurityException es) {
                throw new HashException(-4402, null, 2, null);
            } catch (Exception ex) {
                throw new HashException(-4400, ex);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
