/*
 * Holds one disposable in an atomic reference; replace swaps a new one in without disposing the
 * old, and dispose marks the holder disposed and releases the current value, after which replace
 * disposes whatever it is given.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class DisposableHolder extends AtomicReference implements Disposable {
	public DisposableHolder() {
	}

	public DisposableHolder(Disposable disposable) {
		lazySet(disposable);
	}

	public boolean replace(Disposable disposable) {
		return DisposableHelper.replace(this, disposable);
	}

	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		return DisposableHelper.isDisposed((Disposable) get());
	}

}
