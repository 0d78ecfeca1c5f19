package app.ui3;

import app.error.ErrorType;

/**
 * Screen operations a presenter calls through its host reference.
 */
public interface ScreenCallbacks {
    void lockScreen();

    void showError(ErrorType errorType);

    void unlockScreen();

    void showMessage(String message);
}
