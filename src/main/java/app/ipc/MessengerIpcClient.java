/*
 * Queues numbered IPC requests onto a connection queue and returns each request's Task. One shared
 * client is built on the first getInstance call, together with a single-thread scheduler. send
 * wraps the bundle in a SimpleRequest and sendWithReply wraps it in a BundleRequest; each takes
 * the next message id before enqueue offers the request. Id allocation and queueing are both
 * synchronized on the client, so concurrent callers get distinct ids.
 */
package app.ipc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.google.android.gms.tasks.Task;

import platform.ExecutorSetup;

import util.concurrent.NamedThreadFactory;

import strings.StringLookup;

public final class MessengerIpcClient {

    //region Lifecycle
    public static synchronized MessengerIpcClient getInstance(Context context) {
        // The class-level lock on getInstance ensures only one client and one scheduler are ever
        // built.
        if (instance == null) {
            ExecutorSetup.prepare();
            // Wrapping the pool as unconfigurable stops holders from casting it back to change its
            // settings.
            ScheduledExecutorService unconfigurableScheduler =
                    Executors.unconfigurableScheduledExecutorService(
                            Executors.newScheduledThreadPool(1,
                                    new NamedThreadFactory(StringLookup.get(1748))));
            instance = new MessengerIpcClient(context, unconfigurableScheduler);
        }
        return instance;
    }

    MessengerIpcClient(Context context, ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
        // Keeping only the application context avoids holding on to the Activity or Service the
        // caller passed.
        appContext = context.getApplicationContext();
    }
    //endregion

    static Context appContextOf(MessengerIpcClient client) {
        return client.appContext;
    }

    static ScheduledExecutorService schedulerOf(MessengerIpcClient client) {
        return client.scheduler;
    }

    private final synchronized int nextMessageId() {
        // Ids start at 1 and grow by one per request.
        return nextId++;
    }

    private final synchronized Task enqueue(IpcRequest request) {
        if (Log.isLoggable(StringLookup.get(1749), Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        // A queue that no longer accepts requests is replaced by a fresh one
        if (!requestQueue.offer(request)) {
            requestQueue = new ConnectionQueue(this, null);
            requestQueue.offer(request);
        }
        return request.resultSource.getResult();
    }

    public final Task send(int what, Bundle bundle) {
        return enqueue(new SimpleRequest(nextMessageId(), what, bundle));
    }

    public final Task sendWithReply(int what, Bundle bundle) {
        return enqueue(new BundleRequest(nextMessageId(), what, bundle));
    }

    private final ScheduledExecutorService scheduler;
    private final Context appContext;
    private static MessengerIpcClient instance;
    private ConnectionQueue requestQueue = new ConnectionQueue(this, null);
    private int nextId = 1;
}
