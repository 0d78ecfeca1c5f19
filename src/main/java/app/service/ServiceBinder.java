/*
 * Binds and unbinds Android services through one process-wide instance and refuses targets whose
 * package is stopped. Every connection that is not a zzt is recorded in the connections map before
 * binding. It is taken out again when binding fails or throws, or on unbind, so unbind finds what
 * bind recorded. bind and bindWithExecutor both go through bindInternal, which calls
 * bindServiceCompat to pick the executor overload or the plain bindService overload.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import yekl.af;

public class ServiceBinder {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ServiceBinder instance;
    private static final Object lock = new Object();
    /**
     * Maps each tracked connection to itself. An entry means a bind was attempted and has not
     * failed or been undone.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    private ServiceBinder() {}

    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder binder = instance;
        Preconditions.checkNotNull(binder);
        return binder;
    }

    /**
     * Swallows these exceptions, such as the IllegalArgumentException Android raises for a
     * connection that is not bound, so unbind does not propagate them.
     */
    private static void unbindQuietly(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {}
    }

    private final boolean bindInternal(Context context, String callingClassName, Intent intent, ServiceConnection serviceConnection, int flags, boolean enabled, Executor executor) {
        boolean bound;
        String packageName;
        ComponentName component = intent.getComponent();
        String TAG = af.a(1909);
        if (component != null) {
            packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package cannot be looked up, the check is skipped and binding still goes
            // ahead.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w(TAG, "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (shouldTrack(serviceConnection)) {
            // putIfAbsent keeps any existing entry, and the two-argument removes below delete an
            // entry only when it maps to this same connection.
            ServiceConnection service = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
            if (service != null && serviceConnection != service) {
                Log.w(TAG, String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callingClassName, intent.getAction()));
            }
            try {
                bound = bindServiceCompat(context, intent, serviceConnection, flags, executor);
                // A refused bind leaves no entry behind, so a later unbind takes the plain path
                // for this connection.
                if (!bound) {
                    this.connections.remove(serviceConnection, serviceConnection);
                }
            } catch (Throwable throwable) {
                // Removes the entry, then rethrows the original throwable unchanged.
                this.connections.remove(serviceConnection, serviceConnection);
                throw throwable;
            }
        } else {
            // zzt connections are bound without being recorded.
            bound = bindServiceCompat(context, intent, serviceConnection, flags, executor);
        }
        return bound;
    }

    private static boolean shouldTrack(ServiceConnection serviceConnection) {
        return !(serviceConnection instanceof zzt);
    }

    private static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        if (executor == null) {
            executor = null;
        }
        // The executor overload exists only from Android Q on, so older versions and a null
        // executor use the flags overload.
        if (PlatformVersion.isAtLeastQ() && executor != null) {
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        return context.bindService(intent, serviceConnection, flags);
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The context's class name is used only in the duplicate-binding warning. No executor is
        // passed, so the flags overload is used.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, true, null);
    }

    public void unbind(Context context, ServiceConnection serviceConnection) {
        if (shouldTrack(serviceConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                // Unbinds the stored value, which is the same object as the key.
                unbindQuietly(context, (ServiceConnection) this.connections.get(serviceConnection));
            } finally {
                // finally removes the entry even when unbinding throws something that is not
                // swallowed.
                this.connections.remove(serviceConnection);
            }
        } else {
            unbindQuietly(context, serviceConnection);
        }
    }

    // The given flags are ignored; a fixed set of bind flags is always used.
    public final boolean bindWithExecutor(Context context, String callingClassName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return bindInternal(context, callingClassName, intent, serviceConnection, 4225, true, executor);
    }
}
