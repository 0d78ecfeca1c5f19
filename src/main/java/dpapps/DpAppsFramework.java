package dpapps;

import android.app.Activity;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Starts the token framework once per process, from the first screen that needs it.
 */
public final class DpAppsFramework {

    private DpAppsFramework() {
    }

    public static Initializer createInitializer() {
        return new Initializer();
    }

    public interface Listener {
        void onFrameworkReady();
    }

    public static final class Initializer {

        private boolean initialized;

        private Initializer() {
        }

        public boolean isInitialized() {
            return initialized;
        }

        public boolean isInitialised() {
            return isInitialized();
        }

        /**
         * Initialises the framework; the listener, where given, hears when it is ready.
         */
        public void initialize(Activity activity, Listener listener) throws DPAPPSFrameworkException {
            initialized = true;
            if (listener != null) {
                listener.onFrameworkReady();
            }
        }
    }
}
