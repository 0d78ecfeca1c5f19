/*
 * Handles the biometric prompt's result for BiometricSettingsPresenter by writing settings and
 * updating the presenter's flag and switch. Success merges three writes. Failure and the disabled
 * case merge two writes that turn biometrics and registration off. Each chain shows progress on
 * subscribe, hides it in doFinally, and adds its Disposable to the presenter's disposables.
 */
package com.db.coo.secureauthenticator.activities.settings.biometric;

import biometricevents.BiometricToggleListener;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

import logging.ErrorLogger;

import strings.StringLookup;

class BiometricsListener extends BiometricToggleListener {

    /**
     * Package access to the presenter lets this class read biometricsStorageManager and write
     * biometricsEnabled directly.
     */
    final BiometricSettingsPresenter presenter;

    BiometricsListener(BiometricSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAuthenticationFailed() {
        // mergeArray subscribes to both writes together and completes only when both do. The first
        // error ends the chain and goes to logEnableError, which leaves the flag and switch
        // untouched.
        final Disposable disposable = Completable.mergeArray(
                presenter.biometricsStorageManager.setBiometricsAsync(false),
                presenter.biometricsStorageManager.registerBiometricsAsync(false)
        )
                .doOnSubscribe(this::onEnableLoaded)
                .doFinally(presenter.host::hideProgressDialog)
                .subscribe(this::rollbackEnable, BiometricsListener::logEnableError);
        presenter.disposables.add(disposable);
    }

    @Override
    public void onBiometricsDisabled() {
        // Runs the same writes as a failed attempt, then calls the host's hideKeyboard, which the
        // activity uses to show the disabled toast.
        this.onAuthenticationFailed();
        presenter.host.hideKeyboard();
    }

    @Override
    public void onAuthenticationSucceeded() {

        // The presenter flag is set only if all three writes succeed. On error the switch is
        // reset.
        final Disposable disposable = Completable.mergeArray(
                presenter.biometricsStorageManager.markPopupSeenAsync(),
                presenter.biometricsStorageManager.setBiometricsAsync(true),
                presenter.biometricsStorageManager.registerBiometricsAsync(true)
        )
                .doOnSubscribe(this::onDisableLoaded)
                .doFinally(presenter.host::hideProgressDialog)
                .subscribe(this::markEnabled, error -> {
                    logDisableError(error);
                    rollbackEnable();
                });
        presenter.disposables.add(disposable);
    }

    private void rollbackEnable() {
        // Runs both after the disabling writes and when enabling fails, so the flag and the switch
        // end up off either way.
        presenter.biometricsEnabled = false;
        presenter.host.setLoading(false);
    }

    private void markEnabled() {
        presenter.biometricsEnabled = true;
    }

    private void onEnableLoaded(Disposable disposable) {
        presenter.host.showProgressDialog();
    }

    private void onDisableLoaded(Disposable disposable) {
        presenter.host.showProgressDialog();
    }

    private static void logEnableError(Throwable error) {
        ErrorLogger.debug(error, StringLookup.get(1636));
    }

    private static void logDisableError(Throwable error) {
        ErrorLogger.debug(error, StringLookup.get(1637));
    }

}
