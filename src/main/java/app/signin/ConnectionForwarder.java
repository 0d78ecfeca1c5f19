/*
 * Adapts ConnectionCallbacks to the BaseGmsClient callback type; connected and suspended events
 * pass unchanged to the wrapped callback with their hint bundle or cause code.
 */
package app.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

final class ConnectionForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    final ConnectionCallbacks callback;

    ConnectionForwarder(ConnectionCallbacks googleApiClientCallbacks) {
        this.callback = googleApiClientCallbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callback.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.callback.onConnected(connectionHint);
    }
}
