/*
 * Callbacks the presenter drives on the activity: listing transactions, opening standard or
 * app-to-app reviews, reporting errors, returning to the start screen and handing off response
 * intents; isOnlineDeepLink decides whether the app-to-app path applies.
 */
package com.db.coo.secureauthenticator.activities.pendingtransactions;

import app.pin.PinView;

import android.content.Intent;

import app.bundle.AppToAppBundle;

import app.transaction.TransactionRecord;

import java.util.List;

interface PendingTransactionsView extends PinView {

    void onPinAccepted();

    void showTransactions(List<TransactionRecord> transactions);

    void openTransactionReview(TransactionRecord failedTransaction);

    boolean isOnlineDeepLink();

    void openAppToAppReview(TransactionRecord transaction, AppToAppBundle appToAppBundle);

    void showGenericError();

    void openStart();

    void launchIntent(Intent intent);
}
