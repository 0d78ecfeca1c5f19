/*
 * Base for Binder proxies: keeps the remote IBinder and a descriptor string, and returns that
 * IBinder from asBinder.
 */
package service.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseBinderProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
