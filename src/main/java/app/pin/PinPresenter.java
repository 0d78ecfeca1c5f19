/*
 * Callbacks a PIN screen sends to its presenter, covering entry, dialogs, biometrics and fallback.
 */
package app.pin;

import app.ui3.Presenter;

public interface PinPresenter extends Presenter {

    void onPinEntered(String pin);

    void onRetry();

    void onCancel();

    boolean hasStoredPin();

    void onBiometricRequested();

    void onFallbackRequested();

}
