/*
 * Keeps one count of started activities, raised on each start and lowered on each stop, and
 * answers foreground or background from it. The two lifecycle methods that change the count and
 * both queries hold the instance's lock. The other callbacks do nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the app is in the foreground while at least one of them is
 * started. The application registers it when it starts.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    /**
     * Read and written only under the instance's lock.
     */
    private int startedActivities;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInForeground() {
        return startedActivities > 0;
    }

    public synchronized boolean isInBackground() {
        return startedActivities == 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a matching
        // start, such as for an activity started before the tracker was registered. isInBackground
        // depends on the count being exactly zero.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
