/*
 * Loads, renames and deletes tokens on the io scheduler and reports back to the view on the main
 * thread. Loading reads TokenInfo entries from InstallationResponse and maps each one to a Token
 * by name and id. Renaming goes through TokenRenamer. Deleting either clears TokenStore or deletes
 * each selected token by id. Every operation shows the progress dialog on subscribe and hides it
 * in doFinally. A successful delete notifies TokenEvents and opens the confirmation screen, and
 * every subscription is kept in the inherited disposables.
 */
package com.db.coo.secureauthenticator.activities.activatedtokens;

import app.ui3.BasePresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import renaming.TokenRenamer;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.session.TokenInfo;

import app.transaction.Token;

import timber.log.Timber;

import tokenevents.TokenEvents;

import tokenscontract.ActivatedTokensPresenterContract;
import tokenscontract.ActivatedTokensViewContract;

import tokenstore.InstallationResponse;
import tokenstore.TokenStore;

import guard.StringLookup;

public class ActivatedTokensPresenter extends BasePresenter implements ActivatedTokensPresenterContract {

    ActivatedTokensPresenter(ActivatedTokensViewContract host) {
        super(host);
    }

    private void clearTokenStore() throws DPAPPSFrameworkException {
        TokenStore.getInstance().clear();
    }

    private void deleteToken(String tokenId) throws DPAPPSFrameworkException {
        TokenStore.getInstance().delete(tokenId);
    }

    /**
     * Tokens come from InstallationResponse, not TokenStore; toTokenEntries maps each TokenInfo.
     */
    private List<TokenInfo> loadTokens() throws DPAPPSFrameworkException {
        InstallationResponse manager = InstallationResponse.getInstance();
        return manager.getTokens();
    }

    private void renameToken(Token token) throws DPAPPSFrameworkException {
        // rename takes the new name first, then the token id.
        TokenRenamer.getInstance().rename(token.getTokenName(), token.getTokenId());
    }

    private Single<List<Token>> toTokenEntries(List<TokenInfo> tokens) {
        // Both null and empty give an empty list, so displayTokens always receives a list.
        if (tokens == null || tokens.isEmpty()) {
            return Single.just(Collections.<Token>emptyList());
        }
        // toList emits the mapped Tokens in the same order as the TokenInfo list.
        return Observable.fromIterable(tokens)
                .map(ActivatedTokensPresenter::toTokenEntry)
                .toList();
    }

    private void removeAllTokens() {
        ActivatedTokensPresenter self = this;
        // Clears the whole store in one call instead of deleting tokens one by one. onDeleteDone
        // only shows the progress dialog.
        Disposable subscription = Completable.fromAction(self::clearTokenStore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(self::onDeleteDone)
                .doFinally(((ActivatedTokensViewContract) host)::hideProgressDialog)
                .subscribe(self::confirmDeleteAll,
                        ActivatedTokensPresenter::logError);
        disposables.add(subscription);
    }

    private void deleteEachToken(List<Token> tokens) throws DPAPPSFrameworkException {
        // Deletes one at a time. With three tokens where the second delete throws, the first stays
        // deleted, the third is not tried, and the error goes to logError with no confirmation
        // screen.
        for (Token token : tokens) {
            deleteToken(token.getTokenId());
        }
    }

    private void deleteTokenList(final List<Token> tokens) {
        ActivatedTokensPresenter self = this;
        // onRefreshDone shows the progress dialog when the delete is subscribed. On success,
        // confirmDeleteSelected opens the confirmation with deleteAll false.
        Disposable subscription = Completable.fromAction(() -> self.deleteTokensInBackground(tokens))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(self::onRefreshDone)
                .doFinally(((ActivatedTokensViewContract) host)::hideProgressDialog)
                .subscribe(self::confirmDeleteSelected,
                        ActivatedTokensPresenter::logError);
        disposables.add(subscription);
    }

    private static Token toTokenEntry(TokenInfo tokenInfo) {
        return new Token(tokenInfo.getTokenName(), tokenInfo.getTokenId());
    }

    private void onDeleteDone(Disposable disposable) {
        ((ActivatedTokensViewContract) host).showProgressDialog();
    }

    private void confirmDeleteAll() {
        // Token listeners are notified before the confirmation screen opens, with deleteAll true.
        TokenEvents.notifyTokensChanged();
        ((ActivatedTokensViewContract) host).openDeleteConfirmation(true);
    }

    private static void logError(Throwable t) {
        Timber.e(t, StringLookup.decode(4986), new Object[0]);
    }

    private void deleteTokensInBackground(List<Token> tokens)
            throws DPAPPSFrameworkException {
        deleteEachToken(tokens);
    }

    private void onRefreshDone(Disposable disposable) {
        ((ActivatedTokensViewContract) host).showProgressDialog();
    }

    private void confirmDeleteSelected() {
        TokenEvents.notifyTokensChanged();
        ((ActivatedTokensViewContract) host).openDeleteConfirmation(false);
    }

    private void onRenameDone(Disposable disposable) {
        ((ActivatedTokensViewContract) host).showProgressDialog();
    }

    private void renameTokenInBackground(Token token)
            throws DPAPPSFrameworkException {
        renameToken(token);
    }

    private void onRenameSaved(Disposable disposable) {
        ((ActivatedTokensViewContract) host).showProgressDialog();
    }

    private void onRenameError(Throwable t) {
        ((ActivatedTokensViewContract) host).hideProgressDialog();
        Timber.e(t, StringLookup.decode(4987), new Object[0]);
    }

    private void loadTokensList() {
        // flatMap sits after subscribeOn and before observeOn, so mapping to Token also runs on
        // the io thread. An error from either step goes to logError, and the view keeps its
        // current list.
        ActivatedTokensPresenter self = this;
        // Reuses onRenameDone, which only shows the progress dialog.
        Single<List<Token>> loadTokensListObservable = Single.fromCallable(self::loadTokens)
                .subscribeOn(Schedulers.io())
                .flatMap(self::toTokenEntries)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(self::onRenameDone)
                .doFinally(((ActivatedTokensViewContract) host)::hideProgressDialog);
        ActivatedTokensViewContract activatedTokensView = (ActivatedTokensViewContract) host;
        Disposable subscription = loadTokensListObservable
                .subscribe(activatedTokensView::displayTokens,
                        ActivatedTokensPresenter::logError);
        disposables.add(subscription);
    }

    @Override
    public void deleteTokens(final List<Token> tokens, final boolean deleteAll) {
        // The true branch clears everything and does not use tokens.
        if (deleteAll) {
            removeAllTokens();
        } else {
            deleteTokenList(tokens);
        }
    }

    @Override
    public void saveTokenName(final Token token) {
        ActivatedTokensPresenter self = this;
        // The view has already set the new name on token, so only the stored rename runs in the
        // background. On success the view refreshes through onTokenRenamed.
        Disposable subscription = Completable.fromAction(() -> self.renameTokenInBackground(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(self::onRenameSaved)
                .doFinally(((ActivatedTokensViewContract) host)::hideProgressDialog)
                .subscribe(((ActivatedTokensViewContract) host)::onTokenRenamed,
                        self::onRenameError);

        disposables.add(subscription);
    }

    @Override
    public void start() {
        // Called from onCreate and again after the delete confirmation screen returns, and each
        // call starts a new load.
        loadTokensList();
    }

}
