/*
 * Creates a new HmacSHA256 secret key in AndroidKeyStore under a given alias. It uses the
 * biometric spec factory when useBiometric is set and the base factory otherwise. Every failure
 * becomes HashException: -4416 when StrongBox is unavailable on API 28 or later, -4409 in all
 * other cases.
 */
package deviceid;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.StrongBoxUnavailableException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import hasher.HashException;

public final class KeyGenerationHelper {
    public static final KeyGenerationHelper instance = new KeyGenerationHelper();

    private KeyGenerationHelper() {
    }

    public final SecretKey generateKey(String keyAlias, Context context, boolean invalidatedByBiometricEnrollment, boolean useBiometric, boolean strongBox) throws HashException {
        try {
            // Because the AndroidKeyStore provider generates the key, it is also stored under
            // keyAlias and later lookups can find it.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA256", "AndroidKeyStore");
            // invalidatedByBiometricEnrollment has an effect only on the biometric path.
            KeyGenParameterSpec spec = (useBiometric ? new BiometricKeySpecFactory(context, keyAlias, invalidatedByBiometricEnrollment, strongBox).createSpecBuilder() : new BaseKeySpecFactory(context, keyAlias, strongBox).createBaseSpecBuilder()).build();
            keyGenerator.init(spec);
            SecretKey generateKey = keyGenerator.generateKey();
            return generateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new HashException(-4409, e);
        } catch (InvalidAlgorithmParameterException e2) {
            throw new HashException(-4409, e2);
        } catch (NoSuchProviderException e3) {
            throw new HashException(-4409, e3);
        } catch (Exception ex) {
            // StrongBoxUnavailableException exists only from API 28. The version test
            // short-circuits before the instanceof check runs on older devices.
            if (Build.VERSION.SDK_INT < 28 || !(ex instanceof StrongBoxUnavailableException)) {
                throw new HashException(-4409, ex);
            }
            throw new HashException(-4416, ex);
        }
    }
}
