package com.db.coo.secureauthenticator.activities.start;

import callbacks.BiometricsCallback;

import app.api2.ScanResultListener;

import strings.StringLookup;

/** Biometrics callback listener of the start screen */
class BiometricsListener extends BiometricsCallback {
   final StartPresenter presenter;

   BiometricsListener(final StartPresenter presenter) {
      this.presenter = presenter;
   }

   private void onBiometricsLoading(final h6.b_2 ignored) {
      ((ScanResultListener)presenter.host).showLoading();
   }

   private void onBiometricsFallback() {
      presenter.onBiometricsSkipped();
   }

   private static void logBiometricsError(final Throwable error) {
      H7.a_2.d(error, StringLookup.lookup(2922));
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
      // Marks the popup seen, turns biometrics on, registers them and selects BIOMETRIC mode.
      // Loading is shown at the start and hidden at the end.
      final h6.b_2 flow = g6.b_2.i(presenter.biometricsStorageManager.markPopupSeenAsync(),
                                   presenter.biometricsStorageManager.setBiometricsAsync(true),
                                   presenter.biometricsStorageManager.registerBiometricsAsync(true),
                                   presenter.buildBiometricsFlow())
                                 .o(x6.a_2.c())
                                 .j(f6.b_2.e())
                                 .g(this::onBiometricsLoading)
                                 .e(((ScanResultListener)presenter.host)::hideLoading)
                             .m(this::onBiometricsFallback, BiometricsListener::logBiometricsError);
      presenter.disposables.a(flow);
   }
}
