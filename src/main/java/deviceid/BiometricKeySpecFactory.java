/*
 * Builds on the base keystore spec so the key needs user authentication before each use. It can
 * also have the key invalidated when biometric enrollment changes.
 */
package deviceid;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

public final class BiometricKeySpecFactory {
    private final Context context;

    private final String keyAlias;

    private final boolean invalidatedByBiometricEnrollment;

    private final boolean strongBox;

    public BiometricKeySpecFactory(Context context, String keyAlias, boolean invalidatedByBiometricEnrollment, boolean strongBox) {
        this.context = context;
        this.keyAlias = keyAlias;
        this.invalidatedByBiometricEnrollment = invalidatedByBiometricEnrollment;
        this.strongBox = strongBox;
    }

    public KeyGenParameterSpec.Builder createSpecBuilder() {
        // Alias, purpose and StrongBox handling come from BaseKeySpecFactory, so both kinds of key
        // share those settings.
        KeyGenParameterSpec.Builder builder = new BaseKeySpecFactory(context, keyAlias, strongBox).createBaseSpecBuilder();
        builder.setUserAuthenticationRequired(true);
        // When true, enrolling a new biometric permanently invalidates the key, as the Keystore
        // API defines.
        builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
        return builder;
    }
}
