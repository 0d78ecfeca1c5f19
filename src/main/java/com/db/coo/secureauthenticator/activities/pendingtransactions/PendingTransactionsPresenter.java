/*
 * Presenter operations the pending-transactions activity calls on top of the PIN flow: fetching,
 * result marking, intent handling and PIN-reset reporting.
 */
package com.db.coo.secureauthenticator.activities.pendingtransactions;

import app.pin.PinPresenter;

import android.content.Intent;

interface PendingTransactionsPresenter extends PinPresenter {

    void fetchPendingTransactions();

    void markStartedWithResult();

    void handleIntent(Intent intent);

    void sendPinResetError();

}
