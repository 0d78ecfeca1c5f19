/*
 * Collects disposables and disposes them together. add keeps them in a lazily created list, delete
 * and remove take one out, and dispose sets the flag once, detaches the list under the lock and
 * disposes each entry outside it. Once disposed, add disposes its argument and returns false. Each
 * method reads the volatile flag first and rechecks it inside the lock.
 */
package rx.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import yekl.af;

public final class CompositeDisposable implements Disposable, DisposableContainer {
	List observers;
	volatile boolean disposed;

	@Override
	public boolean add(Disposable disposable) {
		Objects.requireNonNull(disposable, af.a(3967));
		if (!disposed) {
			synchronized (this) {
				if (!disposed) {
					List list = observers;
					if (list == null) {
						list = new LinkedList();
						observers = list;
					}
					list.add(disposable);
					return true;
				}
			}
		}
		// Disposed container: the argument is released instead of stored.
		disposable.dispose();
		return false;
	}

	@Override
	public boolean remove(Disposable disposable) {
		if (delete(disposable)) {
			disposable.dispose();
			return true;
		}
		return false;
	}

	@Override
	public boolean delete(Disposable disposable) {
		Objects.requireNonNull(disposable, af.a(3968));
		if (disposed) {
			return false;
		}
		synchronized (this) {
			if (disposed) {
				return false;
			}
			List list = observers;
			if (list != null && list.remove(disposable)) {
				return true;
			}
			return false;
		}
	}

	void disposeAll(List list) {
		if (list == null) {
			return;
		}
		List list2 = null;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			try {
				((Disposable) iterator.next()).dispose();
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				// Non-fatal errors are collected so the loop still reaches every later entry.
				if (list2 == null) {
					list2 = new ArrayList();
				}
				list2.add(e);
			}
		}
		if (list2 != null) {
			// One error is rethrown as-is if unchecked or else wrapped; several become a
			// CompositeException.
			if (list2.size() == 1) {
				throw ExceptionHelper.wrapOrThrow((Throwable) list2.get(0));
			}
			throw new CompositeException(list2);
		}
	}

	@Override
	public void dispose() {
		if (disposed) {
			return;
		}
		List list;
		synchronized (this) {
			if (disposed) {
				return;
			}
			disposed = true;
			list = observers;
			// Disposing after the lock is released keeps entries' dispose code from running while
			// the monitor is held.
			observers = null;
		}
		disposeAll(list);
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

}
