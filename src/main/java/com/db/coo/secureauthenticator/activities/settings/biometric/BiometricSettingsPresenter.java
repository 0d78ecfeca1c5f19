/*
 * Keeps biometricsEnabled in step with the stored settings and the switch. start reads the stored
 * flag and pushes it to the view. onRetry either writes the disabled state or opens the biometric
 * prompt, whose result BiometricsListener handles by writing settings and updating this class's
 * package-visible fields. stop nulls biometricsStorageManager, so start must run before onRetry or
 * the listener use it.
 */
package com.db.coo.secureauthenticator.activities.settings.biometric;

import wrapper.BiometricsWrapper;

import biometricevents.BiometricToggleListener;

import app.security.BiometricSettings;
import app.security.BiometricSupport;

import io.reactivex.rxjava3.disposables.Disposable;

import logging.ErrorLogger;

import app.ui3.BasePresenter;

import presenter.ActivationView;
import presenter.SmsCodeView;

import strings.StringLookup;

public class BiometricSettingsPresenter extends BasePresenter<ActivationView> implements SmsCodeView {

    /**
     * Package-visible so BiometricsListener can set it after its writes. It records what the
     * switch should show.
     */
    boolean biometricsEnabled;
    BiometricSettings biometricsStorageManager;
    private final BiometricToggleListener biometricsListener;
    private final BiometricsWrapper biometricsWrapper;

    {
        // Instance initializer: one listener per presenter, bound to it before the constructor
        // body runs.
        biometricsListener = new BiometricsListener(this);
    }

    BiometricSettingsPresenter(ActivationView host, BiometricsWrapper biometricsWrapper) {
        super(host);
        this.biometricsWrapper = biometricsWrapper;
    }

    @Override
    public void start() {
        this.biometricsStorageManager = new BiometricSettings();
        // The switch starts from the stored isUserSetBiometrics value.
        biometricsEnabled = biometricsStorageManager.isUserSetBiometrics();
        host.setLoading(biometricsEnabled);
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels any prompt in progress before the settings object is dropped.
        biometricsWrapper.cancel();
        biometricsStorageManager = null;
    }

    @Override
    public void onRetry() {
        // True means biometrics are on, so the tap turns them off without a prompt. Turning them
        // on needs a successful prompt, which BiometricsListener handles.
        if (biometricsEnabled) {
            enableBiometrics();
        } else {
            biometricsWrapper.authenticate(biometricsListener);
        }
    }

    private void enableBiometrics() {
        // Support is disabled and the in-memory flag cleared only after the stored write
        // completes.
        final Disposable disposable = biometricsStorageManager
                .setBiometricsAsync(false)
                .doOnSubscribe(this::onBiometricsEnabled)
                .doFinally(host::hideProgressDialog)
                .subscribe(this::markBiometricsDisabled, error -> {
                    // On failure the switch is reset to the unchanged flag, so it still shows
                    // enabled.
                    host.setLoading(biometricsEnabled);
                    logBiometricError(error);
                });
        disposables.add(disposable);
    }

    private void onBiometricsEnabled(Disposable disposable) {
        host.showProgressDialog();
    }

    private void markBiometricsDisabled() {
        BiometricSupport.disableBiometricSupport();
        biometricsEnabled = false;
    }

    private static void logBiometricError(Throwable error) {
        ErrorLogger.debug(error, StringLookup.get(2923));
    }

}
