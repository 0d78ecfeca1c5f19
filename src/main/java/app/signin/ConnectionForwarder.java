package app.signin;

import android.os.Bundle;

/**
 * Passes both connection callbacks to the wrapped callback, with arguments unchanged.
 */
final class ConnectionForwarder implements e4.c_2.a_2 {
    final d4.c_2 callback;

    ConnectionForwarder(d4.c_2 googleApiClientCallbacks) {
        this.callback = googleApiClientCallbacks;
    }

    @Override
    public final void a(int cause) {
        this.callback.a(cause);
    }

    @Override
    public final void c(Bundle connectionHint) {
        this.callback.c(connectionHint);
    }
}
