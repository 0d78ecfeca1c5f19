package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.threeten.bp.LocalDate;

/**
 * Finds the app's stored settings for a screen. The EULA store keeps whether the user accepted
 * the EULA, which version and on which day.
 */
public final class ServiceLocator {

    private static final String EULA_PREFERENCES = "eula";

    private ServiceLocator() {
    }

    public static EulaStorage locate(Context context) {
        return new EulaStorage(context.getApplicationContext().getSharedPreferences(EULA_PREFERENCES, Context.MODE_PRIVATE));
    }

    public static final class EulaStorage {

        /**
         * The version of the EULA the app shows; an acceptance of an older one asks again.
         */
        private static final int CURRENT_VERSION = 2;
        private static final String ACCEPTED_KEY = "accepted";
        private static final String VERSION_KEY = "version";
        private static final String DATE_KEY = "date";

        private final SharedPreferences preferences;

        EulaStorage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * Stores the acceptance of the EULA the app shows, dated today. The start screen calls it
         * when the user accepts.
         */
        public void load() {
            preferences.edit()
                    .putBoolean(ACCEPTED_KEY, true)
                    .putInt(VERSION_KEY, CURRENT_VERSION)
                    .putLong(DATE_KEY, LocalDate.now().toEpochDay())
                    .commit();
        }

        public boolean isAccepted() {
            return preferences.getBoolean(ACCEPTED_KEY, false);
        }

        /**
         * 0 when no EULA was accepted.
         */
        public int getAcceptedVersion() {
            return preferences.getInt(VERSION_KEY, 0);
        }

        /**
         * Null when no EULA was accepted.
         */
        public LocalDate getEulaAcceptanceDate() {
            return preferences.contains(DATE_KEY) ? LocalDate.ofEpochDay(preferences.getLong(DATE_KEY, 0L)) : null;
        }
    }
}
