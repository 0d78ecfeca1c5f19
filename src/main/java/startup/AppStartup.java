package startup;

import android.app.Application;

import timber.log.Timber;

/**
 * Start-up of the app's libraries: gives Timber, which the whole app logs through, its tree.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void init(Application application) {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
