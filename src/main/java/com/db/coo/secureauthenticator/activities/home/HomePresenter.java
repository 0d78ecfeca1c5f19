/*
 * Presenter for the home screen. start() chooses by biometry. With biometry enabled, it shows the
 * menu, fetches a push token and checks the stored registration flag for that token. It registers
 * with the notification API when needed and then loads the pending-transaction count. Without
 * biometry, it shows the token list. start() also starts ServiceManager when it is not running and
 * sets whether biometric settings are visible. OTP and challenge-response requests load the tokens
 * off the main thread behind a progress dialog. One token is opened directly, and any other number
 * goes to a selection screen. Every subscription is added to disposables.
 */
package com.db.coo.secureauthenticator.activities.home;

import activation.ActivationMode;

import api.ApiFactory;
import api.NotificationApi;

import contract.HomePresenterContract;
import contract.HomeView;

import data.BiometryChecker;

import app.error.DefaultException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import app.session.TokenInfo;

import app.ui3.BasePresenter;

import notification.NotificationStorage;

import app.provider2.ClientFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.security.BiometricSupport;

import service.ServiceManager;

import api.TransactionApi;

import timber.log.Timber;

import tokenstore.InstallationResponse;

import util.StringChecks;

import yekl.af;

class HomePresenter extends BasePresenter implements HomePresenterContract
{
    private final ClientFactory apiServiceProvider;
    private final NotificationStorage notificationStorage;
    private final ApiFactory.Provider notificationRegister;
    
    HomePresenter(final HomeView homeView, final ClientFactory apiServiceProvider, final NotificationStorage notificationStorage, final ApiFactory.Provider notificationRegister) {
        super(homeView);
        this.apiServiceProvider = apiServiceProvider;
        this.notificationStorage = notificationStorage;
        this.notificationRegister = notificationRegister;
    }
    
    /**
     * Reads the stored flag for pushToken. The result decides between loading the count and registering.
     */
    private void checkNotificationFlag(final String pushToken) {
        // There is no observeOn here, so the flag result and the calls it triggers begin on the io
        // thread.
        final Disposable disposable = Single.fromCallable(() -> this.isNotificationRegistered(pushToken)).subscribeOn(Schedulers.io()).subscribe(registered -> this.onRegistrationStateLoaded(pushToken, registered));
        this.disposables.add(disposable);
    }
    
    private void handleFailure(final Throwable t) {
        // Only unauthorized and session-expired errors send the user to the start screen; any
        // other failure is only logged, and the shown count stays as it was.
        if (StringChecks.isUnauthorized(t) || StringChecks.isSessionExpired(t)) {
            ((HomeView)this.host).showStartScreen();
        }
    }
    
    private void handleRegistrationError(final Throwable t) {
        // Other registration errors still load the count, so the badge appears even when
        // registration failed.
        if (!StringChecks.isUnauthorized(t) && !StringChecks.isSessionExpired(t)) {
            this.loadPendingCount();
            return;
        }
        ((HomeView)this.host).showStartScreen();
    }
    
    private boolean isBiometryEnabled() {
        return BiometryChecker.getInstance().isEnabled();
    }
    
    private List loadTokens() throws DPAPPSFrameworkException {
        return InstallationResponse.getInstance().getTokens();
    }
    
    private Single<List> createTokensSource() {
        // The progress dialog appears on subscribe, and doFinally hides it after success, error or
        // disposal.
        return Single.fromCallable(this::loadTokens).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::onTokenLoadStarted).doFinally(((HomeView)this.host)::hideProgressDialog);
    }

    private void onTransactionTokensLoaded(final List list) {
        // Exactly one token opens the OTP screen directly. Any other size, zero included, goes to
        // the selection screen; for example, three tokens give a list of three.
        if (list.size() == 1) {
            ((HomeView)this.host).showOtp((TokenInfo)list.get(0));
            return;
        }
        ((HomeView)this.host).showOtpTokenSelection(list);
    }

    private void onTokenLoadStarted(final Disposable disposable) {
        ((HomeView)this.host).showProgressDialog();
    }
    
    private void onPendingCountFailed(final Throwable t) {
        Timber.e(t, af.a(3928), new Object[0]);
        this.handleFailure(t);
    }

    private void onTokensLoaded(final List list) {
        // Uses the same size rule as the OTP path, but leads to challenge-response.
        if (list.size() == 1) {
            this.openChallengeResponse((TokenInfo)list.get(0));
            return;
        }
        ((HomeView)this.host).showChallengeResponseTokenSelection(list);
    }
    
    private Boolean isNotificationRegistered(final String pushToken) {
        return this.notificationStorage.isRegistered(pushToken);
    }
    
    private void onRegistrationStateLoaded(final String pushToken, final Boolean registered) {
        this.handleRegistrationState(pushToken, registered);
    }
    
    private static CompletableSource sendRegistration(final String pushToken, final NotificationApi.Client client) {
        return client.register(pushToken);
    }
    
    private void onRegistrationSaved() {
        Timber.d(af.a(3929), new Object[0]);
        this.loadPendingCount();
    }
    
    private void onRegistrationFailed(final Throwable t) {
        Timber.e(t, af.a(3930), new Object[0]);
        this.handleRegistrationError(t);
    }
    
    private void onTokensLoadFailed(final Throwable t) {
        Timber.e(t, "Loading tokens failed");
    }
    
    private void onPushTokenFailed(final Throwable t) {
        Timber.e(t, af.a(3931), new Object[0]);
        // Without a push token, registration is skipped, but the count is still loaded.
        this.loadPendingCount();
    }
    
    private void loadPendingCount() {
        // subscribeOn applies to the whole chain wherever it is placed, so getTransactionApi and
        // the count request run on io, while the count reaches the view on the main thread.
        final Disposable disposable = Single.fromCallable(this.apiServiceProvider::getTransactionApi).flatMap(TransactionApi.Client::getPendingCount).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(((HomeView)this.host)::showPendingTransactionCount, this::onPendingCountFailed);
        this.disposables.add(disposable);
    }
    
    private void handleRegistrationState(final String pushToken, final Boolean registered) {
        // An already registered token goes straight to the count. Otherwise registration runs
        // first and loads the count once it succeeds.
        if (registered) {
            this.loadPendingCount();
        }
        else {
            this.registerNotification(pushToken);
        }
    }
    
    private Completable createStatusRequest(final String pushToken) {
        return Single.fromCallable(this.apiServiceProvider::getNotificationApi).flatMapCompletable(client -> sendRegistration(pushToken, client));
    }
    
    private void openChallengeResponse(final TokenInfo tokenInfo) {
        ((HomeView)this.host).showChallengeResponse(tokenInfo);
    }
    
    /**
     * The flag for pushToken is saved as part of this chain, so later starts take the registered path.
     * Success loads the count, and failure goes to handleRegistrationError.
     */
    private void registerNotification(final String pushToken) {
        // andThen runs saveNotificationFlag only after the register call completes, so a failed
        // request leaves the flag unset and the next start tries registration again.
        final Disposable disposable = this.createStatusRequest(pushToken).andThen(Completable.fromAction(() -> this.saveNotificationFlag(pushToken))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRegistrationSaved, this::onRegistrationFailed);
        this.disposables.add(disposable);
    }
    
    private void saveNotificationFlag(final String pushToken) throws DPAPPSFrameworkException {
        this.notificationStorage.setRegistered(pushToken);
    }
    
    private void showTokenList() {
        ((HomeView)this.host).showTokenListFragment();
    }
    
    private void startRegistration() {
        ((HomeView)this.host).showMenuFragment();
        // The menu is shown before the push token arrives, so the screen appears while the
        // registration chain runs in the background.
        final Disposable disposable = this.notificationRegister.get().subscribeOn(Schedulers.io()).subscribe(this::checkNotificationFlag, this::onPushTokenFailed);
        this.disposables.add(disposable);
    }
    
    private void updateBiometrySettings() {
        ((HomeView)this.host).setBiometrySettingsVisible(BiometricSupport.isBiometricsReady());
    }
    
    @Override
    public void requestHelp() {
        ((HomeView)this.host).showHelp();
    }
    
    @Override
    public void selectOnlineActivation() {
        ((HomeView)this.host).showActivation(ActivationMode.ONLINE);
    }
    
    @Override
    public void requestFraudInfo() {
        ((HomeView)this.host).openFraudInfo();
    }
    
    @Override
    public void requestOtp() {
        this.disposables.add(this.createTokensSource().subscribe(this::onTransactionTokensLoaded, this::onTokensLoadFailed));
    }
    
    @Override
    public void requestPendingTransactions() {
        // The held subscriptions are cleared before leaving, so in-flight registration or count
        // results do not arrive at this view afterwards.
        this.disposables.clear();
        ((HomeView)this.host).showPendingTransactions();
    }
    
    @Override
    public void requestChallengeResponse() {
        this.disposables.add(this.createTokensSource().subscribe(this::onTokensLoaded, this::onTokensLoadFailed));
    }
    
    @Override
    public void start() {
        try {
            if (this.isBiometryEnabled()) {
                this.startRegistration();
            }
            else {
                this.showTokenList();
            }
        }
        catch (DefaultException ex) {
            Timber.e(ex, af.a(3932), new Object[0]);
            ((HomeView)this.host).onStartError();
        }
        // The background service is started on each start() call unless it is already running,
        // whichever branch ran above.
        if (!ServiceManager.isRunning()) {
            ServiceManager.start();
        }
        this.updateBiometrySettings();
    }
    
    @Override
    public void selectOfflineActivation() {
        ((HomeView)this.host).showActivation(ActivationMode.OFFLINE);
    }
}
