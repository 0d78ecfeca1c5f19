/*
 * Screen callbacks used by the scan presenter: errors, confirm and notice dialogs, activation
 * hand-off, transaction details and closing.
 */
package com.db.coo.secureauthenticator.activities.scan;

import listeners.ConfirmListener;
import listeners.NoticeListener;

import app.transaction.Transaction;

import app.ui3.ScreenCallbacks;

interface ScanView extends ScreenCallbacks {
    void showError(Throwable error);
    void showConfirmDialog(String message, ConfirmListener confirmListener);
    void showNoticeDialog(NoticeListener noticeListener);
    void openActivation(String codeToConfirm);
    void showScanResult(Transaction transaction);
    void closeScreen();
}
