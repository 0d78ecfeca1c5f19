/*
 * Submits the user's decision on a pending transaction and tells the view what to show next.
 * confirmTransaction and confirmWithNotification both go through executeTransaction, which shows
 * progress, checks that a token exists for the serial number, runs the signed or unsigned request
 * on an IO thread and handles the result on the main thread. Success leads to reportAcceptance or
 * reportRejection and errors to handleError. Whether an app-to-app bundle was given at
 * construction decides whether outcomes become intents for the calling app or local confirmation
 * and close actions.
 */
package com.db.coo.secureauthenticator.activities.transactionreview;

import api.TransactionApi;
import app.bundle.AppToAppBundle;
import app.auth.AuthTokenStore;
import app.provider2.ClientFactory;
import obneza.ObnezaManager;
import app.error.CodedException;
import app.error.ErrorType;
import app.errors.BusinessException;
import app.ui3.BasePresenter;
import app.intents.AppToAppIntents;
import app.securechannel.SecureChannelFactory;
import app.transaction.TransactionRecord;

import android.content.Intent;

import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import signing.MessageSigner;

import strings.StringLookup;

import timber.log.Timber;

public class TransactionReviewPresenterImpl extends BasePresenter implements
    TransactionReviewPresenter {
    private final TransactionApi.Service notificationService;
    private final AppToAppBundle appToAppBundle;
    /**
     * Set once in the constructor when a bundle is present; every report method and the reject and
     * abort paths branch on it.
     */
    private boolean isMobilePendingTransaction;

    TransactionReviewPresenterImpl(TransactionReviewView view, ClientFactory clientFactory,
                                   AppToAppBundle appToAppBundle) {
        super(view);
        notificationService = clientFactory.getPrimaryClient();
        this.appToAppBundle = appToAppBundle;
        if (this.appToAppBundle != null) {
            isMobilePendingTransaction = true;
        }
    }

    /**
     * Builds the request body for accepting the transaction, including the current
     * authentication mode value and the token's signature over the transaction's message.
     */
    private TransactionHandlerRequestBody buildSignedRequestBody(TransactionRecord transaction,
                                                                 String pin)
        throws DPAPPSFrameworkException {
        // The value arriving as pin is the transaction data passed by executeTransaction; it is
        // parsed by the secure channel, the parsed result is signed, and the signature is sent
        // together with the current authentication mode value.
        return new TransactionHandlerRequestBody(transaction.getSerialNumber(),
            transaction.getTransactionId(), MessageSigner.getInstance().sign(SecureChannelFactory.get().parse(pin))
            .getSignature(), AuthTokenStore.getInstance()
            .getAuthenticationMode()
            .getValue());
    }

    /**
     * Builds the request body for rejecting the transaction.
     */
    private TransactionHandlerRequestBody buildUnsignedRequestBody(TransactionRecord transaction,
                                                                   String pin) {
        // Sends the same data unsigned in the third field, with no authentication mode value.
        return new TransactionHandlerRequestBody(transaction.getSerialNumber(),
            transaction.getTransactionId(),
            pin);
    }

    /**
     * Code -5 hides progress and shows the validation dialog; code -7 and unrecognised throwables
     * go to reportFailure without hiding progress, because reportFailure shows its error on that
     * same dialog.
     */
    private void handleError(Throwable e2) {
        if (e2 instanceof CodedException) {
            CodedException codedException = (CodedException) e2;
            switch (codedException.getErrorCode()) {
                case -5:
                    ((TransactionReviewView) host).hideProgress();
                    ((TransactionReviewView) host).showValidationDialog();
                    break;
                case -7:
                    reportFailure();
                    break;
                default:
                    ((TransactionReviewView) host).hideProgress();
                    ((TransactionReviewView) host).showGenericError();
                    break;
            }
        } else if (e2 instanceof BusinessException) {
            ((TransactionReviewView) host).hideProgress();
            ((TransactionReviewView) host).showErrorMessage((BusinessException) e2);
        } else if (e2 instanceof ErrorType) {
            ((TransactionReviewView) host).hideProgress();
            ((TransactionReviewView) host).showError((ErrorType) e2);
        } else {
            reportFailure();
        }
    }

    private void executeTransaction(TransactionRecord pendingTransaction,
                                    Function request,
                                    Action onSuccess) {
        // Exceptions from the token lookup or from building the request, such as a signing
        // failure, are logged and reported here rather than reaching the subscriber's error
        // handler.
        try {
            ((TransactionReviewView) host).showProgress();
            // The request is only sent when a token exists for the transaction's serial number
            if (ObnezaManager.getInstance().findBySerialNumber(pendingTransaction.getSerialNumber()) != null) {
                Disposable requestDisposable =
                    ((Completable) request.apply(pendingTransaction.getTransaction().getData()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, e -> handleError(e));
                // Kept in the base presenter's disposables collection.
                disposables.add(requestDisposable);
            } else {
                ((TransactionReviewView) host).hideProgress();
            }
        } catch (Throwable throwable) {
            Timber.e(throwable, StringLookup.get(4719), new Object[0]);
            reportFailure();
        }
    }

    /**
     * Submits the accepted transaction.
     */
    private Completable sendSignedRequest(TransactionRecord pendingTransaction, String pin)
        throws DPAPPSFrameworkException {
        return notificationService.submitTransaction(buildSignedRequestBody(pendingTransaction,
            pin));
    }

    /**
     * Submits the rejected transaction.
     */
    private Completable sendUnsignedRequest(TransactionRecord pendingTransaction, String pin) {
        return notificationService.processTransaction(buildUnsignedRequestBody(pendingTransaction,
            pin));
    }

    private void reportAcceptance() {
        if (isMobilePendingTransaction) {
            Intent intent = AppToAppIntents.createAcceptedIntent(appToAppBundle);
            ((TransactionReviewView) host).continueWithIntent(intent);
        } else {
            ((TransactionReviewView) host).showAcceptedConfirmation();
        }
    }

    /**
     * For app-to-app, after the error animation the caller gets a gateway-error reply; otherwise
     * the screen closes.
     */
    private void reportFailure() {
        if (isMobilePendingTransaction) {
            ((TransactionReviewView) host).showErrorThen(this::returnGatewayError);
        } else {
            ((TransactionReviewView) host).showErrorThen(((TransactionReviewView) host)::close);
        }
    }

    private void reportRejection() {
        if (isMobilePendingTransaction) {
            Intent intent = AppToAppIntents.createRejectedIntent(appToAppBundle);
            ((TransactionReviewView) host).finishWithIntent(intent);
        } else {
            ((TransactionReviewView) host).showRejectedConfirmation();
        }
    }

    private void returnGatewayError() {
        // Reached only when isMobilePendingTransaction is true, so the bundle is non-null; its
        // result code is changed before the error intent is built from it.
        appToAppBundle.setResultCode(AppToAppBundle.ResultCode.GATEWAY_SIGNATURE_VALIDATION_KO);
        Intent gatewayErrorIntent =
            AppToAppIntents.buildErrorIntent(appToAppBundle);
        ((TransactionReviewView) host).startAndFinish(gatewayErrorIntent);
    }

    @Override
    public void confirmTransaction(TransactionRecord pendingTransaction) {
        executeTransaction(pendingTransaction,
            pin -> sendSignedRequest(pendingTransaction, (String) pin),
            this::reportAcceptance);
    }

    @Override
    public void rejectTransaction(TransactionRecord pendingTransaction) {
        // For app-to-app, back still submits an unsigned rejection so the calling app gets an
        // answer; a local review just closes without a request.
        if (isMobilePendingTransaction) {
            confirmWithNotification(pendingTransaction);
        } else {
            ((TransactionReviewView) host).close();
        }
    }

    @Override
    public void abortTransaction() {
        // Aborting from the validation dialog sends no request: it either replies with the gateway
        // error or closes.
        if (isMobilePendingTransaction) {
            returnGatewayError();
        } else {
            ((TransactionReviewView) host).close();
        }
    }

    @Override
    public void confirmWithNotification(TransactionRecord pendingTransaction) {
        executeTransaction(pendingTransaction,
            pin -> sendUnsignedRequest(pendingTransaction, (String) pin),
            this::reportRejection);
    }
}
