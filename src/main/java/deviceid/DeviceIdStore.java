package deviceid;

import android.content.SharedPreferences;

/**
 * Keeps the generated device id in the app's preferences, bound to the secure setting it was made
 * under: after the setting changes (a new user or a reset) no id is found and a new one is made.
 */
public final class DeviceIdStore {

    public static final Companion Companion = new Companion();

    private final SharedPreferences preferences;
    private final String key;

    public static final class Companion {

        private Companion() {
        }

        public String getPreferencesName() {
            return "deviceIdStore";
        }
    }

    public DeviceIdStore(SharedPreferences preferences, String settingValue) {
        this.preferences = preferences;
        this.key = "deviceId." + settingValue;
    }

    public String getSavedId() {
        return preferences.getString(key, null);
    }

    public void saveId(String id) {
        preferences.edit().putString(key, id).apply();
    }
}
