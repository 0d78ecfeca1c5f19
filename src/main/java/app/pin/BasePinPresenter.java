/*
 * Drives a PIN check screen: a PIN entered in the view is checked against a session on an IO
 * thread, and the result leads to one of several outcomes. Those are an attempts dialog, a listing
 * of obneza entries, authentication through the AuthenticationManager, or a setup flow that
 * restarts a session and saves the authentication mode. Each Rx chain does its work on
 * Schedulers.io() and switches to the Android main thread before its result or error handlers
 * touch host. Each Disposable goes into the inherited disposables collection. saveAuthMode stores
 * whatever authMode holds when setup runs, so the paths that set it, handlePinCheckResult and
 * onBiometricRequested, come first on the shown routes. Errors pass through handleFlowError,
 * routeError and handleBusinessError.
 */
package app.pin;

import retrofit2.HttpException;

import android.text.TextUtils;

import app.auth.AuthTokenStore;
import app.auth.AuthenticationMode;
import app.obneza.ObnezaFinderFactory;
import app.errors.ApiErrorMapper;
import app.errors.BusinessException;
import app.errors.ExpiredException;
import app.errors.LockedException;
import app.errors.RetryableException;
import app.errors.ThrottledException;
import app.error.CheckedAppException;
import app.error.MessageException;
import app.error.SimpleException;
import app.obneza.ChannelFactory;
import app.obneza.SessionFactory;
import session.SessionState;
import app.strings.StringLookup;
import app.ui3.BasePresenter;
import app.util.StringChecks;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

public abstract class BasePinPresenter<V extends PinView> extends BasePresenter<V> implements PinPresenter {

    /**
     * Decides whether a passed PIN or a biometric request lists obneza entries online or goes
     * straight to the setup flow.
     */
    private final NetworkConnectionChecker networkConnectionChecker;
    /**
     * Its authenticate() emission is a boolean routed to onPinCheckResult: true starts setup,
     * false reads the attempt count.
     */
    private final AuthenticationManager signatureChecker;
    private final ObnezaFinderFactory.ObnezaFinder obnezaFinder;
    /**
     * One session, created at construction and reused for authenticate, stop and getCount;
     * resetPinData and isValidPinFormat create separate sessions from the factory instead.
     */
    private final SessionFactory.Session pinChecker;

    protected String pinValue;
    protected PinStep currentStep = PinStep.CHECK_PIN;
    /**
     * Null until set to PIN or BIOMETRIC; saveAuthMode persists it exactly as it stands.
     */
    protected AuthenticationMode authMode;

    /**
     * The finder and session come from static factories here, and only the network checker and
     * authentication manager are passed in.
     */
    protected BasePinPresenter(final V pinView, final NetworkConnectionChecker networkConnectionChecker, final AuthenticationManager signatureChecker) {
        super(pinView);
        this.obnezaFinder = ObnezaFinderFactory.create();
        this.pinChecker = SessionFactory.createSession();
        this.networkConnectionChecker = networkConnectionChecker;
        this.signatureChecker = signatureChecker;
    }

    protected boolean isValidPinFormat(final String pin) {
        return !SessionFactory.createSession().isValid(pin) && pin.length() == 6;
    }

    /**
     * MessageException is tested first, so a throwable that is both a MessageException and a
     * checked one shows the info dialog and never starts setup.
     */
    protected void handleFlowError(final Throwable throwable) {
        if (throwable instanceof MessageException) {
            host.hideLoading();
            host.refreshPinFragment();
            host.showInfoDialog();
            return;
        }

        if (throwable instanceof CheckedAppException || throwable instanceof RetryableException) {
            startSetupFlow();
            return;
        }
        // Everything else, including HTTP errors, is sorted by routeError.
        routeError(throwable);
    }

    protected void showRetryDialog() {
        host.showRetryDialog();
    }

    /**
     * The progress dialog is shown when the chain is subscribed, the session check runs on IO, and
     * the integer result reaches handlePinCheckResult on the main thread; a thrown error goes to
     * onPinVerifyError instead.
     */
    public void verifyPin(final String pin) {
        final Disposable disposable = Single
                .just(pin)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPinRequestStarted)
                .observeOn(Schedulers.io())
                .map(authRequestCode -> verifyPin(pin, authRequestCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verified -> handlePinCheckResult(verified), this::onPinVerifyError);
        disposables.add(disposable);
    }

    /**
     * For an HttpException, a connection failure is checked before the response's business error,
     * so a network drop reads the session's attempt count instead of mapping the body. An
     * HttpException with neither, or any other throwable, ends only in host.hideLoading.
     */
    private void routeError(final Throwable throwable) {
        if (throwable instanceof BusinessException) {
            handleBusinessError((BusinessException) throwable);
            return;
        }
        if (throwable instanceof HttpException) {
            final ApiErrorMapper mapper = new ApiErrorMapper((HttpException) throwable);
            if (StringChecks.isConnectionError(throwable)) {
                checkPinState();
                return;
            }
            if (mapper.hasBusinessError()) {
                handleBusinessError(mapper.getBusinessException());
                return;
            }
        }
        host.hideLoading();
    }

    /**
     * For a non-empty list, authentication runs on IO and doFinally hides the progress dialog on
     * success and error alike.
     */
    private void checkSignatureIfNeeded(final boolean isEmpty) {
        // An empty obneza list skips authentication and goes straight to setup.
        if (isEmpty) {
            startSetupFlow();
            return;
        }

        final Disposable disposable = signatureChecker.authenticate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(host::hideProgressDialog)
                .subscribe(this::onPinCheckResult, this::onSignatureError);
        disposables.add(disposable);
    }

    /**
     * Logs the failure, then sorts it with the same rules as any other flow error.
     */
    private void onSignatureError(final Throwable throwable) {
        Timber.e(throwable, StringLookup.get(1390));
        handleFlowError(throwable);
    }

    /**
     * Starts a fresh factory session rather than using pinChecker, then stores authMode; a
     * DPAPPSFrameworkException from either reaches startSetupFlow's error handler.
     */
    private void resetPinData() throws DPAPPSFrameworkException {
        SessionFactory.createSession().start();
        saveAuthMode();
    }

    private static void logError(final Throwable throwable) {
        Timber.e(throwable, StringLookup.get(1391));
    }

    /**
     * Runs when verifyPin's chain is subscribed, before the IO check, so the progress dialog is up
     * while the session works.
     */
    private void onPinRequestStarted(final Disposable disposable) {
        host.showProgressDialog();
    }

    /**
     * Returns the session's authenticate result for the PIN; handlePinCheckResult reads 0 as a
     * pass and any other value as the figure for the attempts dialog.
     */
    private Integer verifyPin(final String pin, final String authRequestCode) throws DPAPPSFrameworkException {
        return pinChecker.authenticate(pin);
    }

    /**
     * Logs the failure, then hides the progress dialog and decides between a session reset and a
     * plain retry dialog.
     */
    private void onPinVerifyError(final Throwable throwable) {
        Timber.e(throwable, StringLookup.get(1392));
        handleVerifyFailure(throwable);
    }

    /**
     * Only whether the list is empty matters; the entries themselves go no further.
     */
    private void onObnezaListed(final List<?> digipasses) {
        checkSignatureIfNeeded(digipasses.isEmpty());
    }

    /**
     * A failed listing stops the flow: the progress dialog and the PIN field are both cleared,
     * with no retry dialog and no setup.
     */
    private void onObnezaError(final Throwable throwable) {
        Timber.e(throwable, StringLookup.get(1393));
        host.hideProgressDialog();
        host.hideLoading();
    }

    /**
     * Runs resetPinData on IO. On success, clearPinView runs on the main thread; on failure, the
     * error is logged, the PIN is cleared and the retry dialog shows. doFinally hides the progress
     * dialog in both cases, so callers that showed it need not hide it.
     */
    private void startSetupFlow() {
        final Disposable disposable = Completable
                .fromAction(this::resetPinData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(host::hideProgressDialog)
                .subscribe(this::clearPinView, throwable -> {
                    logError(throwable);
                    host.hideLoading();
                    showRetryDialog();
                });
        disposables.add(disposable);
    }

    private void handleVerifyFailure(final Throwable verifyError) {
        // Hidden here because verifyPin showed it at subscription and that chain has no doFinally.
        host.hideProgressDialog();
        // Unauthorized errors clear the session before the retry dialog; other errors show the dialog
        // without a reset.
        if (StringChecks.isUnauthorized(verifyError)) {
            SessionState.getInstance().clear();
            retryAfterError();
            return;
        }
        showRetryDialog();
    }

    /**
     * Receives the authentication manager's boolean: true restarts through setup, false shows the
     * session's attempt count through checkPinState.
     */
    private void onPinCheckResult(final boolean isEmpty) {
        if (isEmpty) {
            startSetupFlow();
            return;
        }
        checkPinState();
    }

    /**
     * Same effect as showRetryDialog; the unauthorized paths call it after clearing SessionState.
     */
    private void retryAfterError() {
        showRetryDialog();
    }

    /**
     * findAll runs on IO. The success path leaves hiding the progress dialog to
     * checkSignatureIfNeeded or startSetupFlow, while the error path hides it itself.
     */
    private void loadObnezaList() {
        final Disposable disposable = Single
                .fromCallable(obnezaFinder::findAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onObnezaListed, this::onObnezaError);
        disposables.add(disposable);
    }

    /**
     * Any length other than six is ignored, e.g. "12345" returns at once while "123456" goes on to
     * submitPin.
     */
    @Override
    public void onPinEntered(final String pin) {
        if (pin.length() != 6) {
            return;
        }
        submitPin(pin);
    }

    /**
     * Rebuilds the lock screen through host.initViews; PinActivity uses this as the mismatch
     * dialog's button action.
     */
    @Override
    public void onRetry() {
        host.initViews();
    }

    /**
     * PinActivity uses this as the attempts dialog's OK action, which clears the entered PIN.
     */
    @Override
    public void onCancel() {
        host.hideLoading();
    }

    /**
     * A result of 0 means the PIN passed: authMode becomes PIN, then obneza entries are listed
     * when online, or setup starts at once when offline. Any other value hides the dialogs and is
     * shown as the attempts figure, e.g. 2 makes PinActivity format its message with 3 and 5.
     */
    protected void handlePinCheckResult(final int verified) {
        if (verified != 0) {
            host.hideProgressDialog();
            host.hideLoading();
            host.showAttemptsDialog(verified);
        } else {
            authMode = AuthenticationMode.PIN;
            if (networkConnectionChecker.isConnected()) {
                loadObnezaList();
            } else {
                startSetupFlow();
            }
        }
    }

    protected void clearPinView() {
        host.onPinCleared();
    }

    /**
     * Locked, expired and throttled errors restart the session through setup; every other business
     * error clears the PIN and shows the exception's message.
     */
    protected void handleBusinessError(final BusinessException exception) {
        if (!(exception instanceof LockedException) && !(exception instanceof ExpiredException) && !(exception instanceof ThrottledException)) {
            host.hideLoading();
            host.showError(exception);
            return;
        }
        startSetupFlow();
    }

    /**
     * True when the channel's received value is non-empty; TextUtils.isEmpty counts null as empty,
     * and a framework exception also counts as no stored PIN.
     */
    @Override
    public boolean hasStoredPin() {
        final String pinHash;
        try {
            pinHash = ChannelFactory.createChannel().receive();
            return !TextUtils.isEmpty(pinHash);
        } catch (DPAPPSFrameworkException e) {
            Timber.e(e, StringLookup.get(1394));
            return false;
        }
    }

    protected void submitPin(final String pin) {
        // Only CHECK_PIN submits; the other steps ignore input. currentStep starts at CHECK_PIN and
        // nothing here changes it.
        if (currentStep == PinStep.CHECK_PIN) {
            verifyPin(pin);
        }
    }

    /**
     * Stops the shared session and shows its count in the attempts dialog. A throw from stop skips
     * hideLoading, and both error branches end in the retry dialog.
     */
    protected void checkPinState() {
        try {
            pinChecker.stop();
            host.hideLoading();
            host.showAttemptsDialog(pinChecker.getCount());
        } catch (SimpleException | DPAPPSFrameworkException e) {
            Timber.e(e, StringLookup.get(1395));
            if (StringChecks.isUnauthorized(e)) {
                SessionState.getInstance().clear();
                retryAfterError();
                return;
            }
            showRetryDialog();
        }
    }

    /**
     * Writes the current authMode to the AuthTokenStore singleton; resetPinData calls it on the IO
     * thread.
     */
    protected void saveAuthMode() throws DPAPPSFrameworkException {
        final AuthTokenStore authTokenStore = AuthTokenStore.getInstance();
        authTokenStore.setAuthenticationMode(authMode);
    }

    /**
     * Follows the success branch of handlePinCheckResult but with BIOMETRIC. Offline, setup starts
     * without the progress dialog being shown, though startSetupFlow's doFinally still hides it.
     */
    @Override
    public void onBiometricRequested() {
        authMode = AuthenticationMode.BIOMETRIC;
        if (networkConnectionChecker.isConnected()) {
            // The progress dialog shows before listing digipasses.
            host.showProgressDialog();
            loadObnezaList();
        } else {
            startSetupFlow();
        }
    }

    /**
     * Clears the entered PIN, then asks the view to open the store page.
     */
    @Override
    public void onFallbackRequested() {
        host.hideLoading();
        host.openPlayStore();
    }
}
