package app.queues;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Makes one object usable both as an IndexedQueue and as a Disposable.
 */
public interface DisposableQueue extends IndexedQueue, Disposable {
}
