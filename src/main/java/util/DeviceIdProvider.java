package util;

import android.content.Context;
import android.provider.Settings;

/**
 * The id the backend knows this device by.
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Android's id for this app on this device; it stays the same until a factory reset.
     */
    public String getUniqueId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
