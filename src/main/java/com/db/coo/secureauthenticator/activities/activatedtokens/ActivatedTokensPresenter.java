package com.db.coo.secureauthenticator.activities.activatedtokens;

import app.ui3.BasePresenter;

import app.callbacks.i_2;
import app.callbacks.m_2;

import java.util.Collections;
import java.util.List;

import renaming.TokenRenamer;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.session.TokenInfo;

import app.transaction.Token;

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
     * Tokens come from InstallationResponse, not TokenStore; toTokenEntries treats the raw list as
     * TokenInfo.
     */
    private List loadTokens() {
        InstallationResponse manager = InstallationResponse.getInstance();
        return manager.getTokens();
    }

    private void renameToken(Token token) throws DPAPPSFrameworkException {
        // Name comes first, id second.
        TokenRenamer.getInstance().rename(token.getTokenName(), token.getTokenId());
    }

    /**
     * Null or empty gives an empty list without mapping; otherwise each entry becomes a Token of
     * its name and id.
     */
    private m_2<List<Token>> toTokenEntries(List<TokenInfo> tokens) {
        if (tokens == null || tokens.isEmpty()) {
            return m_2.o(Collections.<Token>emptyList());
        }
        return i_2.m(tokens)
                .r(ActivatedTokensPresenter::toTokenEntry)
                .C();
    }

    /**
     * Clears the whole store in one call rather than by id. confirmDeleteAll opens the
     * confirmation with deleteAll true; logError only logs.
     */
    private void removeAllTokens() {
        ActivatedTokensPresenter self = this;
        h6.b_2 subscription = g6.b_2.h(self::clearTokenStore)
                .o(x6.a_2.c())
                .j(f6.b_2.e())
                .g(self::onDeleteDone)
                .e(((ActivatedTokensViewContract) host)::lockScreen)
                .m(self::confirmDeleteAll,
                        ActivatedTokensPresenter::logError);
        disposables.a(subscription);
    }

    /**
     * Stops at the first id that throws; ids before it stay deleted and the rest remain.
     */
    private void deleteEachToken(List<Token> tokens) throws DPAPPSFrameworkException {
        for (Token token : tokens) {
            deleteToken(token.getTokenId());
        }
    }

    /**
     * The passed list is used as is; confirmDeleteSelected opens the confirmation with deleteAll
     * false.
     */
    private void deleteTokenList(final List<Token> tokens) {
        ActivatedTokensPresenter self = this;
        h6.b_2 subscription = g6.b_2.h(() -> self.deleteTokensInBackground(tokens))
                .o(x6.a_2.c())
                .j(f6.b_2.e())
                .g(self::onRefreshDone)
                .e(((ActivatedTokensViewContract) host)::lockScreen)
                .l(self::confirmDeleteSelected);
        disposables.a(subscription);
    }

    private static Token toTokenEntry(TokenInfo tokenInfo) {
        return new Token(tokenInfo.getName(), tokenInfo.getId());
    }

    private void onDeleteDone(h6.b_2 disposable) {
        ((ActivatedTokensViewContract) host).unlockScreen();
    }

    /**
     * The change event goes out before the confirmation screen opens.
     */
    private void confirmDeleteAll() {
        TokenEvents.notifyTokensChanged();
        ((ActivatedTokensViewContract) host).openDeleteConfirmation(true);
    }

    private static void logError(Throwable t) {
        H7.a_2.d(t, StringLookup.decode(4986), new Object[0]);
    }

    private void deleteTokensInBackground(List<Token> tokens)
            throws DPAPPSFrameworkException {
        deleteEachToken(tokens);
    }

    private void onRefreshDone(h6.b_2 disposable) {
        ((ActivatedTokensViewContract) host).unlockScreen();
    }

    private void confirmDeleteSelected() {
        TokenEvents.notifyTokensChanged();
        ((ActivatedTokensViewContract) host).openDeleteConfirmation(false);
    }

    private void onRenameDone(h6.b_2 disposable) {
        ((ActivatedTokensViewContract) host).unlockScreen();
    }

    private void renameTokenInBackground(Token token)
            throws DPAPPSFrameworkException {
        renameToken(token);
    }

    private void onRenameSaved(h6.b_2 disposable) {
        ((ActivatedTokensViewContract) host).unlockScreen();
    }

    /**
     * The Token keeps the new name the activity set before saving.
     */
    private void onRenameError(Throwable t) {
        ((ActivatedTokensViewContract) host).lockScreen();
        H7.a_2.d(t, StringLookup.decode(4987), new Object[0]);
    }

    private void loadTokensList() {
        ActivatedTokensPresenter self = this;
        // Reuses onRenameDone, which only unlocks the screen.
        m_2<List<Token>> loadTokensListObservable = m_2.n(self::loadTokens)
                .v(x6.a_2.c())
                .k(self::toTokenEntries)
                .q(f6.b_2.e())
                .g(self::onRenameDone)
                .f(((ActivatedTokensViewContract) host)::lockScreen);
        ActivatedTokensViewContract activatedTokensView = (ActivatedTokensViewContract) host;
        h6.b_2 subscription = loadTokensListObservable
                .s(activatedTokensView::displayTokens);
        disposables.a(subscription);
    }

    @Override
    public void deleteTokens(final List<Token> tokens, final boolean deleteAll) {
        // With deleteAll true the given list is ignored and the whole store is cleared.
        if (deleteAll) {
            removeAllTokens();
        } else {
            deleteTokenList(tokens);
        }
    }

    @Override
    public void saveTokenName(final Token token) {
        ActivatedTokensPresenter self = this;
        // renameToken passes the token's current name, which the activity set before calling.
        h6.b_2 subscription = g6.b_2.h(() -> self.renameTokenInBackground(token))
                .o(x6.a_2.c())
                .j(f6.b_2.e())
                .g(self::onRenameSaved)
                .e(((ActivatedTokensViewContract) host)::lockScreen)
                .m(((ActivatedTokensViewContract) host)::onTokenRenamed,
                        self::onRenameError);

        disposables.a(subscription);
    }

    @Override
    public void start() {
        loadTokensList();
    }

}
