/*
 * Passes biometric prompt results on the start screen to StartPresenter and its host. An error
 * sends the host on through onPinCleared, and a success calls onDismiss and then onPinCleared.
 * startAuthenticationFlow saves the biometric choice and switches the authentication mode on an
 * I/O thread, showing progress while it runs. Its subscription goes into the presenter's
 * disposables, so the presenter's stop can dispose it.
 */
package com.db.coo.secureauthenticator.activities.start;

import callbacks.BiometricsCallback;

import app.api2.ScanResultListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import strings.StringLookup;

import timber.log.Timber;

/** Biometrics callback listener of the start screen */
class BiometricsListener extends BiometricsCallback {
   final StartPresenter presenter;

   BiometricsListener(final StartPresenter presenter) {
      this.presenter = presenter;
   }

   private void onBiometricsLoading(final Disposable ignored) {
      ((ScanResultListener)presenter.host).showProgressDialog();
   }

   private void onBiometricsFallback() {
      presenter.onBiometricsSkipped();
   }

   private static void logBiometricsError(final Throwable error) {
      Timber.e(error, StringLookup.lookup(2922));
   }

   @Override
   public void onAuthenticationError() {
      ((ScanResultListener)presenter.host).onPinCleared();
   }

   @Override
   public void onAuthenticationSucceeded() {
      ((ScanResultListener)presenter.host).onDismiss();
      ((ScanResultListener)presenter.host).onPinCleared();
   }

   @Override
   public void startAuthenticationFlow() {
      // mergeArray subscribes to all four steps at once, so their order is not fixed, and
      // completion comes only after every step completes. Then onBiometricsFallback shows the
      // success toast and moves on through onPinCleared. An error from any step is only logged,
      // and doFinally hides the progress dialog in both cases.
      final Disposable flow = Completable.mergeArray(presenter.biometricsStorageManager.markPopupSeenAsync(),
                                   presenter.biometricsStorageManager.setBiometricsAsync(true),
                                   presenter.biometricsStorageManager.registerBiometricsAsync(true),
                                   presenter.buildBiometricsFlow())
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnSubscribe(this::onBiometricsLoading)
                                 .doFinally(((ScanResultListener)presenter.host)::hideLoading)
                             .subscribe(this::onBiometricsFallback, BiometricsListener::logBiometricsError);
      presenter.disposables.add(flow);
   }
}
