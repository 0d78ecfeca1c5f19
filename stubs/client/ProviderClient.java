// Stand-in for the push service's registration (Firebase Cloud Messaging in the real app), which
// cannot be had here. Like the real service it gives this app installation one registration id:
// made at random on first use and kept in the app's preferences.
package client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import api.ApiFactory;
import io.reactivex.rxjava3.core.Single;

public class ProviderClient implements ApiFactory.Provider {
    private static final String PREFERENCES_NAME = "push_registration";
    private static final String REGISTRATION_ID_KEY = "registration_id";
    private final Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    @Override
    public Single<String> get() {
        return Single.fromCallable(() -> {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String registrationId = preferences.getString(REGISTRATION_ID_KEY, null);
            if (registrationId == null) {
                registrationId = UUID.randomUUID().toString();
                preferences.edit().putString(REGISTRATION_ID_KEY, registrationId).apply();
            }
            return registrationId;
        });
    }
}
