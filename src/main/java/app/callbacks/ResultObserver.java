/*
 * Receives a success value, an error, or a Disposable through onEvent.
 */
package app.callbacks;

import io.reactivex.rxjava3.disposables.Disposable;

public interface ResultObserver {
    void onError(Throwable error);
    void onSuccess(Object result);
    void onEvent(Disposable item);
}
