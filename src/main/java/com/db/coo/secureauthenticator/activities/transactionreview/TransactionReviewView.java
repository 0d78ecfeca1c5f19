package com.db.coo.secureauthenticator.activities.transactionreview;

import android.content.Intent;

import exceptions.MessageException;
import app.ui3.ScreenCallbacks;

interface TransactionReviewView extends ScreenCallbacks {
    void showRejectedConfirmation();

    void showErrorThen(Runnable runnable);

    void startAndFinish(Intent intent);

    void continueWithIntent(Intent intent);

    void showGenericError();

    void close();

    void showAcceptedConfirmation();

    void showErrorMessage(MessageException error);

    void showProgress();

    void showValidationDialog();

    void hideProgress();

    void finishWithIntent(Intent intent);
}
