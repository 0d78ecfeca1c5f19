/*
 * Starts a KeyGenParameterSpec builder for an Android Keystore key under the given alias.
 * StrongBox backing is requested only when asked for and supported. Callers add options and call
 * build.
 */
package deviceid;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import strings.StringLookup;

public final class BaseKeySpecFactory {
    private final Context context;

    private final String keyAlias;

    private final boolean strongBox;

    public BaseKeySpecFactory(Context context, String keyAlias, boolean strongBox) {
        this.context = context;
        this.keyAlias = keyAlias;
        this.strongBox = strongBox;
    }

    public KeyGenParameterSpec.Builder createBaseSpecBuilder() {
        // Purpose 4 is KeyProperties.PURPOSE_SIGN, the purpose an HMAC key needs for Mac
        // operations.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, 4);
        // StrongBox is only requested when the device reports the feature.
        if (strongBox && Build.VERSION.SDK_INT >= 28 && context.getPackageManager().hasSystemFeature(StringLookup.get(185))) {
            // setIsStrongBoxBacked exists only from API 28. On older devices the builder is
            // returned without it even when strongBox is true.
            builder.setIsStrongBoxBacked(true);
        }
        return builder;
    }
}
