/*
 * Finds an HMAC secret key in AndroidKeyStore by alias, and creates it through KeyGenerationHelper
 * when there is none. It also derives key aliases by hashing a string and adding a prefix to its
 * Base64 form. getOrCreateKey is a static entry point that applies defaults chosen by a bit mask,
 * then calls getOrCreateSecretKey. All failures become HashException, with -4416 kept separate for
 * StrongBox being unavailable.
 */
package deviceid;

import android.content.Context;
import android.os.Build;
import android.security.keystore.StrongBoxUnavailableException;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

import charset.CharsetConstants;
import digest.HashResult;
import digest.Hashing;
import hasher.HashException;

public final class KeyStoreHelper {
    public static final KeyStoreHelper instance = new KeyStoreHelper();

    private KeyStoreHelper() {
    }

    // Bit 8 of the mask defaults useBiometric to false, bit 16 defaults strongBox to true.
    public static SecretKey getOrCreateKey(KeyStoreHelper keyStoreHelper, Context context, String keyAlias, boolean invalidatedByBiometricEnrollment, boolean useBiometric, boolean strongBox, int defaultsMask, Object marker) throws HashException {
        // A set bit overrides whatever the caller passed. KeyedIdHasher passes mask 8, so
        // useBiometric is forced false while its own strongBox value is kept.
        if ((defaultsMask & 8) != 0) {
            useBiometric = false;
        }
        if ((defaultsMask & 16) != 0) {
            strongBox = true;
        }
        return keyStoreHelper.getOrCreateSecretKey(context, keyAlias, invalidatedByBiometricEnrollment, useBiometric, strongBox);
    }

    public final String hashWithPrefix(String str, String prefix) throws HashException {
        Charset charset = Charset.forName("UTF-8");
        byte[] bytes = str.getBytes(charset);
        // The string is UTF-8 encoded and hashed with the same Hashing call and status check the
        // hashers use.
        HashResult result = Hashing.hash((byte) 3, bytes);
        if (result.getStatus() != 0) {
            throw new HashException(-4400, null, 2, null);
        }
        // Flag 0 is Base64.DEFAULT, which wraps the encoded text into lines. The alias returned is
        // the prefix followed by that text.
        byte[] byteArray = Base64.encode(result.getOutputData(), 0);
        return prefix + new String(byteArray, CharsetConstants.DEFAULT);
    }

    public final SecretKey getOrCreateSecretKey(Context context, String keyAlias, boolean invalidatedByBiometricEnrollment, boolean useBiometric, boolean strongBox) throws HashException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before any lookup. AndroidKeyStore takes no input
            // stream, hence null.
            keyStore.load(null);
            Key key = keyStore.getKey(keyAlias, null);
            // If the entry under this alias is not a secret key, it is treated as absent and a new
            // key is generated.
            SecretKey tKey = key instanceof SecretKey ? (SecretKey) key : null;
            if (tKey == null) {
                KeyGenerationHelper keyGenerationHelper = KeyGenerationHelper.instance;
                // Generation failures come back as HashException and are wrapped again by the
                // handler below.
                tKey = keyGenerationHelper.generateKey(keyAlias, context, invalidatedByBiometricEnrollment, useBiometric, strongBox);
            }
            return tKey;
        } catch (KeyStoreException e) {
            throw new HashException(-4409, e);
        } catch (IOException e) {
            throw new HashException(-4409, e);
        } catch (CertificateException e) {
            throw new HashException(-4409, e);
        } catch (NoSuchAlgorithmException e) {
            throw new HashException(-4409, e);
        } catch (UnrecoverableKeyException e) {
            throw new HashException(-4409, e);
        } catch (HashException deviceCryptoLibraryException) {
            // KeyGenerationHelper already reports StrongBox trouble as a HashException whose cause
            // is StrongBoxUnavailableException. Checking that cause keeps the outer code at -4416
            // instead of -4409.
            if (Build.VERSION.SDK_INT >= 28 && deviceCryptoLibraryException.getCause() instanceof StrongBoxUnavailableException) {
                throw new HashException(-4416, deviceCryptoLibraryException);
            }
            throw new HashException(-4409, deviceCryptoLibraryException);
        } catch (Exception ex) {
            // Any remaining exception is mapped the same way as in KeyGenerationHelper, with the
            // same version guard.
            if (Build.VERSION.SDK_INT < 28 || !(ex instanceof StrongBoxUnavailableException)) {
                throw new HashException(-4409, ex);
            }
            throw new HashException(-4416, ex);
        }
    }
}
