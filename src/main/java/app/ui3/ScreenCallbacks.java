/*
 * Screen operations a presenter can call: progress dialog, error and message display.
 */
package app.ui3;

import app.error.ErrorType;

public interface ScreenCallbacks {
    void hideProgressDialog();

    void showError(ErrorType errorType);

    void showProgressDialog();

    void showMessage(String message);
}
