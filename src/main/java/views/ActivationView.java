package views;

import app.pin.PinView;

import intents.ActivationResult;

import messages.StatusMessage;

/**
 * The activation screen as its presenter drives it: the fragment shown for each step, the dialogs,
 * and the answers to another app's request.
 */
public interface ActivationView extends PinView {

    void finishActivity();

    void onViewReady();

    void setSecureCheckEnabled(boolean enabled);

    void showCodeEntryFragment();

    void showInfoFragment();

    void showRegistrationFragment();

    void showCameraFragment();

    void showMessageFragment();

    void showStepFragment();

    void showDialogFragment();

    void showErrorDialog(Throwable exception);

    void showStatusMessage(StatusMessage message);

    void showProgressFragment();

    void showErrorFragment(String activationCode);

    void navigateBack();

    void openManualEntry(ActivationResult arguments);

    void openManualCode(ActivationResult arguments);

    void openScanResult(ActivationResult arguments);

    void checkPermissions();

    void openScanner();

    void openAppSettings();

    void stopAndExit();

    void showConfirmDialogForBack();

    void showRegistrationErrorPrompt();

    void showRegistrationErrorDialog();
}
