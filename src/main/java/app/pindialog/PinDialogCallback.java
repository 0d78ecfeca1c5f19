package app.pindialog;

/**
 * Hears from the dialogs of PinDialogFactory.
 */
public interface PinDialogCallback {

    void onReady();

    void onDismissed(int reason);

    void hideProgressDialog();

    void showProgressDialog();
}
