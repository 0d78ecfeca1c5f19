/*
 * Reports one outcome: a success value or an error, plus whether to retry.
 */
package app.callbacks;

public interface ResultCallback {
    void onSuccess(Object result);
    void onError(Throwable error);
    boolean shouldRetry(Throwable error);
}
