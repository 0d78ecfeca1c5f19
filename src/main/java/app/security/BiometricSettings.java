/*
 * Stores biometric yes/no flags in encrypted SDK Storage. When biometrics are switched on or off,
 * it also moves the PIN between a channel and PinRepository. Each read or write builds a fresh
 * Storage from a decrypted salt, so no instance is shared between calls. A failure to build one is
 * logged and yields null. The public Async methods wrap the blocking work in a Completable that
 * runs on the io scheduler and delivers on the main thread; nothing runs until it is subscribed. A
 * flag reads as set only when its stored text equals the value storeFlag writes for true.
 */
package app.security;

import app.obneza.ChannelFactory;

import app.pin2.PinRepository;

import app.security2.EncryptedSalts;

import crypto.CryptoUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

import app.strings.StringLookup;

public class BiometricSettings {

    private static final String STORAGE_ID = null;

    private static final String KEY_USER_SET_BIOMETRICS = null;
    private static final String KEY_USER_HAS_SEEN_OPTION_POPUPS = null;
    private static final String KEY_BIOMETRICS_CHECK_TRY = null;

    private static final String STORED_TRUE = null;
    private static final String STORED_FALSE = null;

    private static final int ITERATION_COUNT = 0;

    static {
        // Runs when the class is first initialised, before any instance method can call
        // StringLookup.get.
        StringLookup.initStrings(BiometricSettings.class, 96);
    }

    /**
     * On a DPAPPSFrameworkException the error is logged and null is returned; isFlagStored and
     * storeFlag treat that null as no storage and do nothing.
     */
    private Storage createStorage() {
        Storage storage = null;

        try {
            storage = new Storage(
                    300,
                    CryptoUtils.decrypt(EncryptedSalts.BIOMETRY_STORAGE_SALT_ENCRYPTED_BYTES),
                    StringLookup.get(508)
            );
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, "Error while creating storage");
        }

        return storage;
    }

    private boolean isFlagStored(String storageKey) {
        Storage storage = createStorage();
        if (storage == null) return false;

        String storedValue = null;
        try {
            storedValue = storage.getString(storageKey);
        } catch (DPAPPSFrameworkException e) {
            // error code -24311 is expected here and not logged
            if (e.getErrorCode() != -24311) {
                ErrorLogger.error(e, StringLookup.get(509));
            }
        }

        // A missing key, a read error or any stored text other than the true value all give false.
        return storedValue != null && storedValue.equals(StringLookup.get(514));
    }

    public Completable setBiometricsAsync(final boolean isEnabled) {
        return Completable.fromAction(
                () -> saveBiometricsState(isEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()
                );
    }

    private void saveBiometricsState(boolean isEnabled) throws DPAPPSFrameworkException {
        if (isEnabled) {
            // When enabling, resetBiometricsCheck runs first; if it throws, the flag below is not
            // written and the Completable ends with that error.
            resetBiometricsCheck();
        }

        storeFlag(StringLookup.get(510), isEnabled);
    }

    public Completable registerBiometricsAsync(final boolean isEnabled) {
        return Completable.fromAction(
                () -> syncBiometricsRegistration(isEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disabling removes the saved PIN. Enabling blocks on the channel's receive and saves the PIN
     * it yields. A DPAPPSFrameworkException from either path becomes the Completable's error.
     */
    private static void syncBiometricsRegistration(boolean isEnabled) throws DPAPPSFrameworkException {

        PinRepository pinRepository = new PinRepository();

        if (!isEnabled) {
            pinRepository.clearPin();
        } else {
            String pin = ChannelFactory.createChannel().receive();
            pinRepository.savePin(pin);
        }
    }

    public Completable markPopupSeenAsync() {
        return Completable.fromAction(
                this::markPopupSeen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void markPopupSeen() {
        storeFlag(StringLookup.get(511), true);
    }

    public boolean isUserSetBiometrics() {
        return isFlagStored(StringLookup.get(510));
    }

    public boolean isBiometricsCheckTried() {
        return isFlagStored(StringLookup.get(510));
    }

    public void clearStorage() throws DPAPPSFrameworkException {
        Storage storage = createStorage();
        storage.clear();
    }

    private void resetBiometricsCheck() throws DPAPPSFrameworkException {
        Storage storage = createStorage();
        storage.write(StringLookup.get(513), "0", true);
        storage.save();
    }

    /**
     * Failures are logged and swallowed. Null storage means nothing is written. write and save share one
     * try, so a failed write skips save.
     */
    private void storeFlag(String storageKey, boolean lastDeviceExists) {
        Storage storage = createStorage();
        if (storage == null) return;

        // Any stored text other than the looked-up true value reads back as false in isFlagStored.
        String storedValue = lastDeviceExists ? StringLookup.get(514) : "PshN9qk3fs7wpJ9uGKpf";

        try {
            storage.write(storageKey, storedValue, true);
            storage.save();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, "Error while store value");
        }
    }

    private static void doNothing() {
    }

    private static void logError(Throwable e) {
        ErrorLogger.error(e, StringLookup.get(512));
    }

    public Disposable enableBiometricsAndReport(boolean enable) {
        // Subscribes at once; completion is ignored and errors are logged. storeFlag catches its
        // own DPAPPSFrameworkException, so errors that reach logError come from the rest of
        // saveBiometricsState. The returned Disposable lets the caller cancel the pending write.
        return this.setBiometricsAsync(enable)
                .subscribe(BiometricSettings::doNothing, BiometricSettings::logError);
    }
}
