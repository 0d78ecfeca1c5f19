/*
 * Thread factory that makes threads through the default factory, wraps each task in
 * WrappedRunnable and gives every thread the same name passed in. A null name fails at
 * construction.
 */
package util.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import yekl.af;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, af.a(538));
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(new WrappedRunnable(r, 0));
        thread.setName(name);
        return thread;
    }
}
