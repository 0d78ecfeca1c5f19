/*
 * Starts a request whose outcome is delivered to the given ResultCallback.
 */
package app.callbacks;

public interface ResultRequester {
    void request(ResultCallback callback);
}
