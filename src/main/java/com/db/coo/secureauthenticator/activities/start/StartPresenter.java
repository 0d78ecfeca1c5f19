/*
 * Decides the start screen's flow and runs PIN setup, driving the host only through
 * ScanResultListener calls. onReady chooses between the update notice, signature-failure handling
 * and checkStartState, which reads EULA acceptance, EULA version and whether a PIN is stored.
 * submitPin then routes each entered PIN by currentStep: a new PIN is validated, a confirmation is
 * compared and saved, and anything else is verified. After the save, offerBiometrics shows either
 * the biometrics offer or a closing dialog. BiometricsListener uses biometricsStorageManager,
 * disposables and buildBiometricsFlow to finish biometric setup.
 */
package com.db.coo.secureauthenticator.activities.start;

import app.auth.AuthenticationMode;

import app.security.BiometricSettings;
import app.security.BiometricSupport;

import callbacks.BiometricsCallback;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import app.error.EighthErrorType;
import app.errors.BusinessException;

import app.pin.BasePinPresenter;
import app.pin.PinStep;

import app.obneza.ChannelFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import prefs.ServiceLocator;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.api2.ScanCallbacks;
import app.api2.ScanResultListener;

import strings.StringLookup;

import timber.log.Timber;

import app.util.AppVersionChecker;

import wrapper.BiometricsWrapper;

public class StartPresenter extends BasePinPresenter implements ScanCallbacks {

    private final boolean signatureCheckFailed;
    private final ServiceLocator.EulaStorage eulaStorage;
    /**
     * checkStartState and checkPinStatus read this to learn whether a PIN is already stored.
     */
    private final ChannelFactory.Channel pinStorage = ChannelFactory.createChannel();
    private final AppVersionChecker appVersionChecker = AppVersionChecker.getInstance();
    private final BiometricsCallback biometricsListener = new BiometricsListener(this);
    private final BiometricsWrapper biometricsWrapper;

    /**
     * Package-visible so that BiometricsListener can save the biometric choice through it.
     */
    final BiometricSettings biometricsStorageManager;

    StartPresenter(ScanResultListener host, ServiceLocator.EulaStorage eulaStorage,
                   NetworkConnectionChecker networkConnectionChecker, AuthenticationManager authenticationManager,
                   boolean signatureCheckFailed, BiometricsWrapper biometricsWrapper) {
        super(host, networkConnectionChecker, authenticationManager);

        this.eulaStorage = eulaStorage;
        this.biometricsStorageManager = new BiometricSettings();
        this.signatureCheckFailed = signatureCheckFailed;
        this.biometricsWrapper = biometricsWrapper;
    }

    @Override
    public void onStart() {
        // The EULA storage loads on an I/O thread. On success checkPinStatus runs on the main
        // thread; a failure is only logged, and the screen stays as it is.
        final Disposable flow = Completable.fromAction(eulaStorage::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkPinStatus, StartPresenter::logEulaLoadError);

        disposables.add(flow);
    }

    @Override
    public void onEulaLoaded() {
        int currentEulaVersion = eulaStorage.getAcceptedVersion();

        // An accepted EULA below version 2 must be accepted again; for example, accepted version 1
        // gives 1 < 2, so onRetry shows the retry dialog.
        if (eulaStorage.isAccepted() && currentEulaVersion < 2) {
            ((ScanResultListener) host).onRetry();
        }
    }

    @Override
    public void onError() {
        this.biometricsWrapper.cancel();
    }

    @Override
    public void onInit() {
        this.biometricsWrapper.authenticate(biometricsListener);
    }

    @Override
    public void onReady() {
        // A required update comes before everything else: the step becomes CHECK_PIN and the info
        // dialog is shown.
        if (appVersionChecker.isUpdateRequired()) {
            requestPinCheck();
            ((ScanResultListener) host).refreshPinFragment();
            ((ScanResultListener) host).showInfoDialog();
        } else if (signatureCheckFailed) {
            handleSignatureFailure();
        } else {
            checkStartState();
        }
    }

    @Override
    public void onPause() {
        // Pausing during confirmation sends the flow back to SET_PIN, so the next entry counts as
        // a new PIN rather than a confirmation.
        if (currentStep == PinStep.CONFIRM_SET_PIN) {
            currentStep = PinStep.SET_PIN;
        }
    }

    @Override
    public void onResume() {
        if (appVersionChecker.isUpdateRequired()) {
            ((ScanResultListener) host).refreshPinFragment();
            ((ScanResultListener) host).showInfoDialog();
        } else {
            // The views are rebuilt only when the confirmation fragment is showing while the step
            // is SET_PIN, the state that onPause leaves after an interrupted confirmation.
            if (((ScanResultListener) host).isReady() && currentStep == PinStep.SET_PIN) {
                ((ScanResultListener) host).initViews();
            }
        }
    }

    @Override
    public void onStop() {
        ((ScanResultListener) host).onPinCleared();
    }

    @Override
    public void onFinish() {
        ((ScanResultListener) host).onEnd();
    }

    @Override
    protected void handleBusinessError(BusinessException businessError) {
        this.biometricsWrapper.cancel();
        super.handleBusinessError(businessError);
    }

    @Override
    protected void submitPin(String pin) {
        // SET_PIN and CONFIRM_SET_PIN have their own handlers; every other step, CHECK_PIN
        // included, goes to verifyPin.
        if (currentStep == PinStep.SET_PIN)
            validateNewPin(pin);
        else if (currentStep == PinStep.CONFIRM_SET_PIN)
            confirmPin(pin);
        else
            verifyPin(pin);
    }

    @Override
    protected void checkPinState() {
        this.biometricsWrapper.cancel();
        super.checkPinState();
    }

    @Override
    public void stop() {
        this.biometricsWrapper.cancel();
        ((ScanResultListener) host).hideLoading();
        super.stop();
    }

    private boolean isBiometricsPending() {
        final boolean available = BiometricSupport.isBiometricsReady();
        final boolean userSet = this.biometricsStorageManager.isUserSetBiometrics();

        // Biometrics are offered only when the device supports them and the user has not already
        // made a choice.
        return available && !userSet;
    }

    private static void logEulaLoadError(final Throwable error) {
        Timber.e(error, StringLookup.lookup(4802));
    }

    private void savePin(final String pin) throws DPAPPSFrameworkException {
        // The PIN is stored first and PIN is then saved as the authentication mode; a
        // DPAPPSFrameworkException from either step reaches onPinSetupError.
        ChannelFactory.createChannel().send(pin);
        setNextMode(AuthenticationMode.PIN);
    }

    private void showLoading(final Disposable ignoredDisposable) {
        ((ScanResultListener) host).showProgressDialog();
    }

    private void onPinSetupComplete() {
        ((ScanResultListener) host).hideLoading();
        offerBiometrics();
    }

    private void onPinSetupError(final Throwable error) {
        Timber.e(error);
        ((ScanResultListener) host).hideLoading();
        ((ScanResultListener) host).showError(new EighthErrorType());
    }

    private void confirmPin(final String pin) {
        // On a mismatch the flow drops back to SET_PIN; for example, a first entry of 1234 and a
        // confirmation of 1243 make the user start over.
        if (!pinValue.equals(pin)) {
            resetToSetPin();
            return;
        }

        // The save runs on an I/O thread, and the progress dialog shows from subscription until
        // onPinSetupComplete or onPinSetupError hides it.
        final Disposable flow = Completable.fromAction(() -> this.savePin(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::onPinSetupComplete, this::onPinSetupError);

        disposables.add(flow);
    }

    /**
     * BiometricsListener calls this once biometric setup completes: the host shows the enabled
     * toast and goes on to the home screen.
     */
    final void onBiometricsSkipped() {
        ((ScanResultListener) host).onSuccess();
        ((ScanResultListener) host).onPinCleared();
    }

    private void resetToSetPin() {
        currentStep = PinStep.SET_PIN;

        ((ScanResultListener) host).showPinMismatchDialog();
    }

    private void validateNewPin(final String newPin) {
        // A badly formatted PIN is rejected before any state changes, so the step stays SET_PIN
        // and pinValue keeps its old value.
        if (!isValidPinFormat(newPin)) {
            ((ScanResultListener) host).onReset();
            ((ScanResultListener) host).showGenericDialog();

            return;
        }

        // The first entry is kept for confirmPin to compare against, and onTimeout then shows the
        // confirmation fragment.
        pinValue = newPin;
        currentStep = PinStep.CONFIRM_SET_PIN;

        ((ScanResultListener) host).onTimeout();
    }

    private void offerBiometrics() {
        if (isBiometricsPending()) {
            ((ScanResultListener) host).onBegin();
        } else {
            ((ScanResultListener) host).onProgress();
        }
    }

    private void setNextMode(final AuthenticationMode mode) throws DPAPPSFrameworkException {
        authMode = mode;
        saveAuthMode();
    }

    private void selectBiometricMode() throws DPAPPSFrameworkException {
        this.setNextMode(AuthenticationMode.BIOMETRIC);
    }

    final Completable buildBiometricsFlow() {
        // fromAction defers the mode change until BiometricsListener subscribes on its I/O thread,
        // rather than running it when the Completable is built.
        return Completable.fromAction(this::selectBiometricMode);
    }

    /**
     * Checks the EULA and PIN state to decide which screen to show
     */
    private void checkStartState() {
        try {
            boolean eulaAccepted = eulaStorage.isAccepted();
            // The EULA counts as current only at version 2 or later, the same bound onEulaLoaded
            // checks.
            boolean eulaUpToDate = eulaStorage.getAcceptedVersion() >= 2;
            boolean pinSet = pinStorage.isReady();

            // The checks go in order: a current EULA with a stored PIN leads to PIN check, a
            // current EULA alone leads to PIN setup, and anything else shows the EULA.
            if (eulaAccepted && eulaUpToDate && pinSet) {
                requestPinCheck();
            } else if (eulaAccepted && eulaUpToDate) {
                requestPinSetup();
            } else {
                ((ScanResultListener) host).showEula();
            }
        } catch (final Exception e) {
            // If reading the storage throws, the flow falls back to PIN check rather than PIN
            // setup.
            Timber.e(e, StringLookup.lookup(4804));
            currentStep = PinStep.CHECK_PIN;
            ((ScanResultListener) host).onPinVerified();
        }
    }

    private void requestPinCheck() {
        currentStep = PinStep.CHECK_PIN;
        ((ScanResultListener) host).onPinVerified();
    }

    private void handleSignatureFailure() {
        // A failed signature check forces the PIN check step, and checkPinState then cancels any
        // biometric prompt before the base logic runs.
        currentStep = PinStep.CHECK_PIN;
        ((ScanResultListener) host).showPinFragment();
        checkPinState();
    }

    private void requestPinSetup() {
        currentStep = PinStep.SET_PIN;
        ((ScanResultListener) host).onCancelled();
    }

    /**
     * This runs after EULA acceptance, so unlike checkStartState it skips the EULA checks and only
     * asks whether a PIN is stored.
     */
    private void checkPinStatus() {
        try {
            if (pinStorage.isReady()) {
                currentStep = PinStep.CHECK_PIN;
                ((ScanResultListener) host).onPinVerified();
            } else {
                currentStep = PinStep.SET_PIN;
                ((ScanResultListener) host).onCancelled();
            }
        } catch (final Exception e) {
            // As in checkStartState, a storage error falls back to PIN check.
            Timber.e(e, StringLookup.lookup(4803));
            currentStep = PinStep.CHECK_PIN;
            ((ScanResultListener) host).onPinVerified();
        }
    }
}
