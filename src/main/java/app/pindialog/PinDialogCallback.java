package app.pindialog;

/**
 * Hears from the dialogs of PinDialogFactory. As on the screens, unlockScreen shows the progress
 * and lockScreen takes it down.
 */
public interface PinDialogCallback {

    void onReady();

    void onDismissed(int reason);

    void lockScreen();

    void unlockScreen();
}
