package dpapps;

import android.app.Activity;

import app.security2.EncryptedSalts;
import crypto.CryptoUtils;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;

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
         * Starts the framework (DPApplicationContext) with the salts of its holders; the listener,
         * where given, hears when it is ready.
         */
        public void initialize(Activity activity, Listener listener) throws DPAPPSFrameworkException {
            DPApplicationContext.initialize(CryptoUtils.decrypt(EncryptedSalts.OBNEZA_HOLDER_SALT_ENCRYPTED_BYTES),
                    CryptoUtils.decrypt(EncryptedSalts.PASSWORD_HOLDER_SALT_ENCRYPTED_BYTES));
            initialized = true;
            if (listener != null) {
                listener.onFrameworkReady();
            }
        }
    }
}
