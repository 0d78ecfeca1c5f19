package com.db.coo.secureauthenticator.activities.pendingtransactions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.HttpException;

import app.error.ErrorType;

import responses.InstallationResponse;

import app.pin.BasePinPresenter;

import android.content.Intent;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import api.ApiServices;

import apptoapp.AppToAppBundle;

import app.provider2.ClientFactory;

import results.ResultIntentFactory;

import app.transaction.TransactionRecord;
import app.transaction.TransactionType;

import java.util.List;

import timber.log.Timber;

import utils.StringChecks;

import strings.StringLookup;

/**
 * Either opens a review for the first transaction that needs action or shows the list. For online
 * deep links it also builds the reply to the calling app.
 */
public class PendingTransactionsPresenterImpl extends BasePinPresenter implements PendingTransactionsPresenter {

    private final ApiServices.PendingTransactionService pendingTransactionService;
    private boolean startedWithTransactionResult;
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
        ((PendingTransactionsView) view).showLoading();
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

        // Kept in disposables together with the presenter's other subscriptions.
        disposables.add(d);
    }

    @Override
    public void markStartedWithResult() {
        this.startedWithTransactionResult = true;
    }

    private void onTransactionsLoaded(List<TransactionRecord> transactions) {
        // Loading is hidden only after routing, so it stays up until a review opens or the list is
        // shown.
        routeTransactions(transactions);
        ((PendingTransactionsView) view).hideLoading();
    }

    private void onLoadFailed(Throwable e) {
        Timber.e(e, StringLookup.get(1123));
        ((PendingTransactionsView) view).hideLoading();
        this.handleError(e);
    }

    /**
     * Only the first action-required transaction is opened, then the method returns. After
     * returning from a review none is opened and the full list is shown. An empty list goes
     * straight to showTransactions.
     */
    private void routeTransactions(List<TransactionRecord> transactions) {
        for (TransactionRecord transaction : transactions) {
            if (transaction.isActionRequired() && !startedWithTransactionResult) {
                if (TransactionType.isAppToApp(transaction.getType()) && ((PendingTransactionsView) view).isOnlineDeepLink()) {
                    // appToAppBundle is created only by handleIntent for an online deep link, so
                    // this path relies on handleIntent having run for the current intent.
                    appToAppBundle.setTransaction(transaction);
                    ((PendingTransactionsView) view).openAppToAppReview(transaction, appToAppBundle);
                } else {
                    ((PendingTransactionsView) view).openTransactionReview(transaction);
                }
                return;
            }
        }
        ((PendingTransactionsView) view).showTransactions(transactions);
    }

    private void handleError(Throwable t) {
        // Auth errors are checked first, so they lead to the start screen even when the throwable
        // is also an ErrorType or HttpException.
        if (StringChecks.isAuthError(t)) {
            ((PendingTransactionsView) view).navigateToStart();
        } else if (t instanceof ErrorType) {
            ((PendingTransactionsView) view).showError((ErrorType) t);
        } else if (t instanceof HttpException) {
            this.handleServerError((HttpException) t);
        } else {
            ((PendingTransactionsView) view).showGenericError();
        }
    }

    private void handleServerError(HttpException error) {
        InstallationResponse r = new InstallationResponse(error);

        // Unauthorized goes to start before the response body is used. After that, a parsed error
        // wins over the raw message.
        if (StringChecks.isUnauthorized(error)) {
            ((PendingTransactionsView) view).navigateToStart();
        } else if (r.hasError()) {
            ((PendingTransactionsView) view).showResponseError(r.getError());
        } else {
            this.showMessageOrError(error.message());
        }
    }

    private void showMessageOrError(String message) {
        // When StringChecks.isNotEmpty rejects the message, the generic error is shown instead.
        if (StringChecks.isNotEmpty(message)) {
            ((PendingTransactionsView) view).showErrorMessage(message);
        } else {
            ((PendingTransactionsView) view).showGenericError();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (((PendingTransactionsView) view).isOnlineDeepLink()) {
            // A new online deep link clears the returned-from-review flag, so its action-required
            // transaction is opened again.
            startedWithTransactionResult = false;
            appToAppBundle = new AppToAppBundle();
            appToAppBundle.parseIntent(intent);
            appToAppBundle.validate();

            // An invalid bundle is answered at once with a result intent. If building or launching
            // it throws, the start screen opens instead.
            if (!appToAppBundle.isValid()) {
                try {
                    Intent appToAppResult = ResultIntentFactory.build(appToAppBundle);
                    ((PendingTransactionsView) view).launchIntent(appToAppResult);
                } catch (Exception e) {
                    Timber.e(e, StringLookup.get(1124));
                    ((PendingTransactionsView) view).navigateToStart2();
                }
            }
        }
    }

    @Override
    public void sendPinResetError() {
        // Replies with PIN_RESET_ERROR using the bundle that handleIntent built. Outside an online
        // deep link it goes to start instead.
        if (((PendingTransactionsView) view).isOnlineDeepLink()) {
            appToAppBundle.setStatus(AppToAppBundle.Status.PIN_RESET_ERROR);
            Intent pinResetErrorResult = ResultIntentFactory.build(appToAppBundle);
            ((PendingTransactionsView) view).launchIntent(pinResetErrorResult);
        } else {
            ((PendingTransactionsView) view).navigateToStart2();
        }
    }
}
