/*
 * Removes a stored auth-token entry from the app's shared preferences. The key is fetched at run
 * time from StringLookup, once the static block has registered this class with it.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.PreferencesProvider;

import strings.StringLookup;

public abstract class AuthPreferenceCleaner {
    private static final String PREF_AUTH_TOKEN = null;

    static {
        StringLookup.register(AuthPreferenceCleaner.class, 207);
    }

    public static void clearAuthToken(Context context) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        String authTokenKey = StringLookup.get(3303);
        // The contains check skips the edit when no entry exists, so an absent key causes no
        // write.
        if (preferences.contains(authTokenKey)) {
            preferences.edit().remove(authTokenKey).apply();
        }
    }
}
