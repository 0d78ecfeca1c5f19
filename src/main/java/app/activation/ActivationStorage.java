/*
 * Keeps the activation signature and device code in a framework Storage object, using one lazily
 * created instance shared by all callers. The storage is built from a fixed iteration count, a
 * salt decrypted at construction time and a name from StringLookup. Reads and writes use two fixed
 * keys from the same lookup, and clear tolerates one specific error code.
 */
package app.activation;

import crypto.CryptoUtils;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

import app.security2.EncryptedSalts;

import strings.StringLookup;

public final class ActivationStorage {

    private static final String ACTIVATION_DATA_STORAGE_ID = null;
    private static final String ACTIVATION_SIGNATURE_KEY = null;
    private static final String ACTIVATION_DEVICE_CODE_KEY = null;
    private static final int ACTIVATION_DATA_STORAGE_ITERATION_COUNT = 300;

    private Storage activationStorage;

    private static ActivationStorage activationStorageManager;

    // Populates the constant fields when the class is loaded.
    static {
        StringLookup.init(ActivationStorage.class, 88);
    }

    private ActivationStorage() throws DPAPPSFrameworkException {
        // The salt is decrypted on each construction. If the framework throws here, getInstance
        // never assigns the singleton, so the next call tries again.
        activationStorage = new Storage(ACTIVATION_DATA_STORAGE_ITERATION_COUNT, CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_DATA_STORAGE_SALT_ENCRYPTED_BYTES), StringLookup.get(4223));
    }

    public static ActivationStorage getInstance() throws DPAPPSFrameworkException {
        if (activationStorageManager == null) {
            activationStorageManager = new ActivationStorage();
        }

        return activationStorageManager;
    }

    public void clear() throws DPAPPSFrameworkException {
        try {
            activationStorage.clear();
        } catch (DPAPPSFrameworkException e) {
            // Error code -24304 is logged and swallowed, so clear returns normally; every other
            // framework error is rethrown to the caller.
            if (e.getErrorCode() == -24304) {
                ErrorLogger.log(StringLookup.get(4224), new Object[0]);
            } else {
                throw e;
            }
        }
    }

    /**
     * Signature and device code live under two different StringLookup keys, which are looked up
     * again on every call.
     */
    public String getSignature() throws DPAPPSFrameworkException {
        return activationStorage.getString(StringLookup.get(4228));
    }

    public String getDeviceCode() throws DPAPPSFrameworkException {
        return activationStorage.getString(StringLookup.get(4227));
    }

    public void setDeviceCode(String value) throws DPAPPSFrameworkException {
        activationStorage.write(StringLookup.get(4227), value, true);
    }

    public void setSignature(String value) throws DPAPPSFrameworkException {
        activationStorage.write(StringLookup.get(4228), value, true);
    }

}
