/*
 * Calls a presenter makes on the PIN screen: dialogs, fragment changes and navigation. In
 * PinActivity, hideLoading clears the entered PIN.
 */
package app.pin;

import app.errors.BusinessException;

import app.ui3.ScreenCallbacks;

public interface PinView extends ScreenCallbacks {

    void onPinVerified();

    void showRetryDialog();

    void showPinMismatchDialog();

    void openPlayStore();

    void refreshPinFragment();

    void onPinCleared();

    void showPinFragment();

    void showGenericDialog();

    void showInfoDialog();

    void initViews();

    void showError(BusinessException exception);

    void showAttemptsDialog(int remainingAttempts);

    void navigateToStart();

    void hideLoading();

}
