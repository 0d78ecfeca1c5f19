package app.signin;

/**
 * Passes each connection-failure result straight to the wrapped callback.
 */
final class ConnectionFailedForwarder implements e4.c_2.b_2 {
    final d4.h_2 callback;

    ConnectionFailedForwarder(d4.h_2 googleApiClientCallbacks) {
        this.callback = googleApiClientCallbacks;
    }

    @Override
    public final void b(b4.a_2 result) {
        this.callback.b(result);
    }
}
