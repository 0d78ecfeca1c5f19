/*
 * Provides two constant disposables that double as an always-empty queue, plus helpers that finish
 * an observer at once: each helper passes INSTANCE as the subscription first and then delivers the
 * completion or the error, in that order. INSTANCE reports disposed and NEVER does not; dispose
 * does nothing for either.
 */
package rx.internal;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import app.callbacks.ResultObserver;
import app.queues.DisposableQueue;

public enum EmptyDisposable implements DisposableQueue {
	INSTANCE,
	NEVER;
	public static void errorSingle(Throwable throwable,
			ResultObserver observer) {
		observer.onEvent(INSTANCE);
		observer.onError(throwable);
	}

	public static void completeCompletable(CompletableObserver completableObserver) {
		completableObserver.onSubscribe(INSTANCE);
		completableObserver.onComplete();
	}

	public static void completeMaybe(MaybeObserver observer) {
		observer.onSubscribe(INSTANCE);
		observer.onComplete();
	}

	public static void errorCompletable(Throwable throwable,
			CompletableObserver completableObserver) {
		completableObserver.onSubscribe(INSTANCE);
		completableObserver.onError(throwable);
	}

	public static void errorMaybe(Throwable throwable, MaybeObserver observer) {
		observer.onSubscribe(INSTANCE);
		observer.onError(throwable);
	}

	@Override
	public int requestFusion(int i) {
		// Keeps only the 2 bit of the requested mode: a request of 3 yields 2, a request of 1
		// yields 0.
		return i & 2;
	}

	@Override
	public boolean offer(Object obj) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public Object poll() {
		return null;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void clear() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isDisposed() {
		return this == INSTANCE;
	}

}
