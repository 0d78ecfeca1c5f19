/*
 * Adapts a connection-failed listener to the BaseGmsClient listener type, passing each
 * ConnectionResult unchanged to the wrapped callback.
 */
package app.signin;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

final class ConnectionFailedForwarder implements BaseGmsClient.BaseOnConnectionFailedListener {
    final OnConnectionFailedListener callback;

    ConnectionFailedForwarder(OnConnectionFailedListener googleApiClientCallbacks) {
        this.callback = googleApiClientCallbacks;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.callback.onConnectionFailed(result);
    }
}
