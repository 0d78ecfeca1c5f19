package notification;

import app.security2.EncryptedSalts;

import crypto.CryptoUtils;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

/**
 * The push token the backend knows this device by, kept in encrypted storage once the backend
 * has registered it. A new token, or a new activation that clears the store, registers again.
 */
public final class NotificationStorage {

    private static final int ITERATION_COUNT = 300;
    private static final String STORAGE_NAME = "notification_storage";
    private static final String TOKEN_KEY = "registered_token";

    private static final NotificationStorage INSTANCE = new NotificationStorage();

    private Storage storage;

    private NotificationStorage() {
    }

    public static NotificationStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Opened on first use; a failure leaves it closed, so the next call tries again.
     */
    private synchronized Storage getStorage() throws DPAPPSFrameworkException {
        if (storage == null) {
            storage = new Storage(ITERATION_COUNT, CryptoUtils.decrypt(EncryptedSalts.NOTIFICATION_STORAGE_SALT_ENCRYPTED_BYTES), STORAGE_NAME);
        }
        return storage;
    }

    /**
     * A store that cannot be read counts as not registered, so the token is registered again.
     */
    public boolean isRegistered(String token) {
        try {
            Storage store = getStorage();
            return store.contains(TOKEN_KEY) && store.getString(TOKEN_KEY).equals(token);
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
            return false;
        }
    }

    public void setRegistered(String token) throws DPAPPSFrameworkException {
        getStorage().write(TOKEN_KEY, token, true);
    }

    /**
     * The token a new activation registered with the backend.
     */
    public void saveToken(String token) throws DPAPPSFrameworkException {
        setRegistered(token);
    }

    /**
     * An empty store (framework code -24304) is already clear.
     */
    public void clear() throws DPAPPSFrameworkException {
        try {
            getStorage().clear();
        } catch (DPAPPSFrameworkException e) {
            if (e.getErrorCode() != -24304) {
                throw e;
            }
        }
    }
}
