/*
 * Hands callers the default shared preferences of the given context through one static method; the
 * class cannot be instantiated.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's shared preferences.
 */
public final class PreferencesProvider {

    private PreferencesProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
