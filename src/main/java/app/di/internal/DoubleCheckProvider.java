/*
 * Caches the first successful result of a wrapped provider. The work runs once under a lock, and
 * later calls read a volatile field without locking. A private sentinel marks the unset state, and
 * the delegate is dropped once the value is stored.
 */
package app.di.internal;

import javax.inject.Provider;

import yekl.af;

public final class DoubleCheckProvider implements Provider {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider wrap(Provider delegate) {
        Preconditions.checkNonNull(delegate);
        // An already-wrapped provider is returned as is, so wrapping twice adds no second cache
        // layer.
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        return new DoubleCheckProvider(delegate);
    }

    /**
     * Accepts when nothing was stored yet or the same object was stored. A different stored object
     * means a nested call already produced a value, so it throws.
     */
    public static Object checkNotReentrant(Object previous, Object current) {
        if (previous == UNINITIALIZED || previous == current) {
            return current;
        }

        throw new IllegalStateException(af.a(2263) + previous + " & " + current + ". This is likely due to a circular dependency.");
    }

    @Override
    public Object get() {
        Object object = this.instance;
        if (object == UNINITIALIZED) {
            synchronized (this) {
                object = this.instance;
                if (object == UNINITIALIZED) {
                    object = this.delegate.get();
                    // The field is read again because delegate.get() may have called back into
                    // this provider on the same thread. If delegate.get() throws, nothing is
                    // stored and the next call retries.
                    this.instance = checkNotReentrant(this.instance, object);
                    // Nulling the delegate lets it be collected. Later calls return the cached
                    // field and never reach it.
                    this.delegate = null;
                }
            }
        }
        return object;
    }
}
