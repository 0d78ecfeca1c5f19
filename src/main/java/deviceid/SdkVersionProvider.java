/*
 * Exposes Build.VERSION.SDK_INT through a singleton, so the API level can be read through an
 * instance method.
 */
package deviceid;

import android.os.Build;

public final class SdkVersionProvider {
    public static final SdkVersionProvider instance = new SdkVersionProvider();

    private SdkVersionProvider() {
    }

    public final int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
