/*
 * Callbacks the presenter uses to drive the review screen: showing and hiding progress, error
 * reporting, accepted or rejected confirmation, closing, and leaving through an intent for the
 * calling app.
 */
package com.db.coo.secureauthenticator.activities.transactionreview;

import android.content.Intent;

import app.errors.BusinessException;
import app.ui3.ScreenCallbacks;

interface TransactionReviewView extends ScreenCallbacks {
    void showRejectedConfirmation();

    void showErrorThen(Runnable runnable);

    void startAndFinish(Intent intent);

    void continueWithIntent(Intent intent);

    void showGenericError();

    void close();

    void showAcceptedConfirmation();

    void showErrorMessage(BusinessException error);

    void showProgress();

    void showValidationDialog();

    void hideProgress();

    void finishWithIntent(Intent intent);
}
