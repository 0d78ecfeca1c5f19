package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.config.PreferencesProvider;

/**
 * The id the backend knows this installation of the app by.
 */
public class DeviceIdProvider {
    private static final String UNIQUE_ID_KEY = "uniqueDeviceId";
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Made at random on first use and kept in the app's preferences, so it stays the same until
     * the app's data is cleared.
     */
    public String getUniqueId() {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        String uniqueId = preferences.getString(UNIQUE_ID_KEY, null);
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            preferences.edit().putString(UNIQUE_ID_KEY, uniqueId).apply();
        }
        return uniqueId;
    }
}
