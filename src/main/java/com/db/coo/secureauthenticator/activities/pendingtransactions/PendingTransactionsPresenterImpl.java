/*
 * Loads pending transactions, sorts them and routes them: the first pop-up transaction opens a
 * review unless the screen came back with a result, and otherwise the whole list is shown. For
 * online deep links, handleIntent builds and validates an AppToAppBundle from the intent and
 * answers invalid requests at once with a response intent. routeTransactions and sendPinResetError
 * later reuse that same bundle, so handleIntent must have run for the current intent. Load
 * failures go to the start screen for auth errors, and otherwise to an error, a message or a
 * generic error.
 */
package com.db.coo.secureauthenticator.activities.pendingtransactions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.HttpException;

import app.error.ErrorType;

import app.errors.ApiErrorMapper;

import app.pin.BasePinPresenter;

import android.content.Intent;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import api.ApiServices;

import app.bundle.AppToAppBundle;

import app.provider2.ClientFactory;

import app.intents.AppToAppIntents;

import app.transaction.TransactionRecord;
import app.transaction.TransactionType;

import java.util.List;

import timber.log.Timber;

import utils.StringChecks;

import strings.StringLookup;

public class PendingTransactionsPresenterImpl extends BasePinPresenter implements PendingTransactionsPresenter {

    private final ApiServices.PendingTransactionService pendingTransactionService;
    /**
     * Set by markStartedWithResult and cleared only by handleIntent for an online deep link; while
     * it is true, routeTransactions always shows the list.
     */
    private boolean startedWithTransactionResult;
    /**
     * This stays null until handleIntent sees an online deep link.
     */
    private AppToAppBundle appToAppBundle;

    PendingTransactionsPresenterImpl(
            PendingTransactionsView view,
            ClientFactory clientFactory,
            NetworkConnectionChecker networkConnectionChecker,
            AuthenticationManager authenticationManager
    ) {
        super(view, networkConnectionChecker, authenticationManager);
        this.pendingTransactionService = clientFactory.createPendingTransactionService();
    }

    @Override
    public void fetchPendingTransactions() {
        ((PendingTransactionsView) host).showProgressDialog();
        // The request runs on the io scheduler, sorting runs on computation, and results arrive on
        // the main thread; toSortedList uses natural ordering, so TransactionRecord must be
        // Comparable or the sort fails with a ClassCastException.
        Disposable d = pendingTransactionService.getPendingTransactions()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flattenAsObservable(list -> list)
                .toSortedList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onTransactionsLoaded,
                        this::onLoadFailed
                );

        // The subscription is kept in the base class's disposables container rather than in a
        // field.
        disposables.add(d);
    }

    @Override
    public void markStartedWithResult() {
        this.startedWithTransactionResult = true;
    }

    private void onTransactionsLoaded(List<TransactionRecord> transactions) {
        // Routing happens before the progress dialog is hidden, so a review screen may already be
        // opening when the dialog closes.
        routeTransactions(transactions);
        ((PendingTransactionsView) host).hideProgressDialog();
    }

    private void onLoadFailed(Throwable e) {
        Timber.e(e, StringLookup.get(1123));
        ((PendingTransactionsView) host).hideProgressDialog();
        this.handleError(e);
    }

    private void routeTransactions(List<TransactionRecord> transactions) {
        // The loop stops at the first pop-up in sorted order; for a sorted list [A not pop-up, B
        // pop-up, C pop-up], B opens a review, C is ignored and the list is not shown.
        for (TransactionRecord transaction : transactions) {
            if (transaction.isPopup() && !startedWithTransactionResult) {
                if (TransactionType.isMobile(transaction.getTransactionType()) && ((PendingTransactionsView) host).isOnlineDeepLink()) {
                    // This uses the bundle built by handleIntent for the current online deep link
                    // and attaches the chosen transaction to it.
                    appToAppBundle.setTransaction(transaction);
                    ((PendingTransactionsView) host).openAppToAppReview(transaction, appToAppBundle);
                } else {
                    ((PendingTransactionsView) host).openTransactionReview(transaction);
                }
                // Returning here skips showTransactions, so the list is only shown when no pop-up
                // was routed.
                return;
            }
        }
        ((PendingTransactionsView) host).showTransactions(transactions);
    }

    private void handleError(Throwable t) {
        // Auth errors are checked first, so they lead to the start screen even when the throwable
        // is also an ErrorType or HttpException.
        if (StringChecks.isAuthError(t)) {
            ((PendingTransactionsView) host).navigateToStart();
        } else if (t instanceof ErrorType) {
            ((PendingTransactionsView) host).showError((ErrorType) t);
        } else if (t instanceof HttpException) {
            this.handleServerError((HttpException) t);
        } else {
            ((PendingTransactionsView) host).showGenericError();
        }
    }

    private void handleServerError(HttpException error) {
        ApiErrorMapper r = new ApiErrorMapper(error);

        // Unauthorized responses are checked before business errors, so they always lead to the
        // start screen.
        if (StringChecks.isUnauthorized(error)) {
            ((PendingTransactionsView) host).navigateToStart();
        } else if (r.hasBusinessError()) {
            ((PendingTransactionsView) host).showError(r.getBusinessException());
        } else {
            // This falls back to the HTTP status message, or to the generic error when that
            // message is empty.
            this.showMessageOrError(error.message());
        }
    }

    private void showMessageOrError(String message) {
        if (StringChecks.isNotEmpty(message)) {
            ((PendingTransactionsView) host).showMessage(message);
        } else {
            ((PendingTransactionsView) host).showGenericError();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (((PendingTransactionsView) host).isOnlineDeepLink()) {
            // The flag is cleared so that a pop-up from a new deep link opens even if an earlier
            // review returned a result.
            startedWithTransactionResult = false;
            appToAppBundle = new AppToAppBundle();
            appToAppBundle.parseIntent(intent);
            // Valid bundles are kept for routeTransactions and sendPinResetError; invalid ones are
            // answered right away.
            appToAppBundle.validate();

            if (!appToAppBundle.isValid()) {
                // If building or launching the response fails, it is logged and the user goes to
                // the start screen instead.
                try {
                    Intent appToAppResult = AppToAppIntents.buildResponseIntent(appToAppBundle);
                    ((PendingTransactionsView) host).launchIntent(appToAppResult);
                } catch (Exception e) {
                    Timber.e(e, StringLookup.get(1124));
                    ((PendingTransactionsView) host).openStart();
                }
            }
        }
    }

    @Override
    public void sendPinResetError() {
        if (((PendingTransactionsView) host).isOnlineDeepLink()) {
            // This reuses the bundle from handleIntent and changes only its status before sending
            // it back.
            appToAppBundle.setStatus(AppToAppBundle.Status.PIN_RESET_ERROR);
            Intent pinResetErrorResult = AppToAppIntents.buildResponseIntent(appToAppBundle);
            ((PendingTransactionsView) host).launchIntent(pinResetErrorResult);
        } else {
            ((PendingTransactionsView) host).openStart();
        }
    }
}
