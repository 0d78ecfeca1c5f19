/*
 * Presenter for the scan screen: receives scanned codes and handles leaving the screen.
 */
package com.db.coo.secureauthenticator.activities.scan;

import app.ui3.Presenter;

interface ScanPresenter extends Presenter {
    void onCodeScanned(String code);
    void handleBack();
}
