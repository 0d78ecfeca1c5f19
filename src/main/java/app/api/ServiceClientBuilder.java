/*
 * This builder is plugged into ApiClient's static Api. Whenever the Google API framework needs a
 * connection client for that Api, it gets a new ConsentGmsClient.
 */
package app.api;

import android.content.Context;
import android.os.Looper;

import app.consent.ConsentGmsClient;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import com.google.android.gms.common.api.Api;

final class ServiceClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context applicationContext,
            Looper backgroundLooper,
            ClientSettings consentClientSettings,
            Object options,
            ConnectionCallbacks connectionListener,
            OnConnectionFailedListener connectionFailedListener
    ) {
        // The options argument is not forwarded, since ApiClient constructs with NO_OPTIONS. The
        // looper, client settings and both listeners are passed through unchanged.
        return new ConsentGmsClient(
                applicationContext,
                backgroundLooper,
                consentClientSettings,
                connectionListener,
                connectionFailedListener
        );
    }
}
