/*
 * Runs a two-step activation screen and relays its results to the host view. A scan in STEP1 is
 * read as a license message and creates a device activation. A scan in STEP2 is read as an
 * instance message, answered with a channel key and stored as the signature. The online path hands
 * codes to activationOnlineHandler, which calls back into onMessage on success or setResult on
 * error. onMessage then registers the device for notifications once permission allows. The fields
 * currentStep, registrationId, serialNumber and sequenceNumber carry state between these
 * callbacks, and every subscription goes into the inherited disposables.
 */
package com.db.coo.secureauthenticator.activities.activation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import logging.ErrorLogger;

import diagnostics.Diagnostics;

import views.ActivationView;

import app.activation.DuplicateObnezaRemover;
import app.activation.ChallengeResponder;
import app.activation.ActivationCodeFormatter;
import contract.OnlineActivationContract;
import app.activation.OfflineActivationCallback;

import repository.DigipassRepository;

import activation.ActivationMode;

import license.LicenseErrorType;

import notification.NotificationStorage;

import permissions.Permissions.PermissionsChecker;

import app.securechannel.SecureChannelFactory;

import api.ApiFactory;
import api.TransactionApi;

import app.obneza.ChannelFactory;

import app.error.EighthErrorType;
import app.error.EleventhErrorType;
import app.error.ErrorType;
import app.error.FifthErrorType;
import app.error.NinthErrorType;
import app.error.SixthErrorType;
import app.error.TwelfthErrorType;

import app.pin.BasePinPresenter;

import app.provider2.ClientFactory;

import app.transaction.DeviceActivation;
import app.transaction.SecureChannelMessage;

import app.auth.AuthTokenStore;

import app.activation.ActivationStorage;
import app.activation.OfflineActivationManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import intents.IntentAction;
import intents.ActivationResult;
import intents.ActivationIntent;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import strings.StringLookup;

/**
 * Builds on BasePinPresenter, whose inherited host receives every UI call made here and whose
 * disposables collection holds every Rx subscription.
 */
public class ActivationPresenter2 extends BasePinPresenter<ActivationView> implements ActivationPresenter {

    /**
     * Receives codes for the online flow and reports back through onMessage and setResult.
     */
    private final OnlineActivationContract.Presenter activationOnlineHandler;

    /**
     * start() checks whether this channel is ready and sends the user back to the start screen
     * when it is not.
     */
    private final ChannelFactory.Channel pinStorage;

    /**
     * Its get() yields the instance id that registerDevice submits and then saves as the
     * notification token.
     */
    private final ApiFactory.Provider notificationRegister;
    private final TransactionApi.Service notificationService;
    private final NotificationStorage notificationStorage;
    private final PermissionsChecker permissionsChecker;
    /**
     * Not final because onNewIntent replaces it, so each REGISTER check reads the latest intent.
     */
    private ActivationIntent intentWrapper;

    /**
     * Set by verifyAndStoreCode or by onMessage, and reused by registerDevice when permission
     * arrives later.
     */
    private String sequenceNumber;
    private String serialNumber;

    /**
     * The code from the last onNextRequested call, reused by onCodeEntered and
     * onRegistrationIdBack.
     */
    private String registrationId;

    /**
     * Selects the scan pipeline in onScanResult. reset and onScanStarted move it to STEP2, and
     * most back and restart paths return it to STEP1.
     */
    private Step currentStep;

    /**
     * Set only by restartFromScan, and it makes resetActivation reopen the scanner instead of the
     * code entry screen.
     */
    private boolean isStartedFromActivatedScanActivity;

    ActivationPresenter2(@NonNull final ActivationView view,
                         @NonNull final OnlineActivationContract.Presenter activationOnlineHandler,
                         @NonNull final ApiFactory.Provider notificationRegister,
                         @NonNull final ClientFactory clientFactory,
                         @NonNull final NotificationStorage notificationStorage,
                         @NonNull final NetworkConnectionChecker networkConnectionChecker,
                         @NonNull final AuthenticationManager authenticationManager,
                         @NonNull final ActivationIntent intentWrapper,
                         @NonNull final PermissionsChecker permissionsChecker) {
        super(view, networkConnectionChecker, authenticationManager);
        this.pinStorage = ChannelFactory.createChannel();
        this.activationOnlineHandler = activationOnlineHandler;
        this.notificationStorage = notificationStorage;
        this.permissionsChecker = permissionsChecker;
        // Attaching makes this presenter the receiver of the handler's callbacks, such as
        // onMessage and setResult.
        activationOnlineHandler.setListener(this);
        this.notificationRegister = notificationRegister;
        this.intentWrapper = intentWrapper;
        this.notificationService = clientFactory.getPrimaryClient();
        // A fresh presenter treats the first scan as the license step.
        this.currentStep = Step.STEP1;
    }

    private static void logValidateCodeError(Throwable throwable) {
        ErrorLogger.logError(throwable, StringLookup.lookup(3418));
    }

    private static void logInfo(String serialNumber, String sequenceNumber) {
        ErrorLogger.logInfo(StringLookup.lookup(3419), serialNumber, sequenceNumber);
    }

    private static void logFailure(Throwable throwable) {
        ErrorLogger.logError(throwable, StringLookup.lookup(3420));
    }

    private static void logWarning(Throwable throwable) {
        ErrorLogger.logError(throwable, StringLookup.lookup(3421));
    }

    /**
     * Releases the offline activation callback first and then empties ActivationStorage.
     * startCleanup runs it on the io scheduler and sends any exception to logWarning.
     */
    private static void clearSession() throws DPAPPSFrameworkException {
        new OfflineActivationCallback().release();
        ActivationStorage.getInstance().clear();
    }

    private static void doNothing() {
        // Intentionally empty
    }

    @Override
    public Step getCurrentStep() {
        return currentStep;
    }

    @Override
    public void restoreStepState(Step step) {
        this.currentStep = step;
    }

    /**
     * Last map of the STEP2 pipeline. It records both numbers from OfflineActivationManager before
     * checking completion, so they are overwritten even when completion fails. A false result
     * throws EighthErrorType, which ends the chain in showFailure. On success the response is
     * stored as the signature and passed on unchanged.
     */
    private String verifyAndStoreCode(final String message) throws DPAPPSFrameworkException {
        final OfflineActivationManager activationManager = OfflineActivationManager.getInstance();
        serialNumber = activationManager.getPublicKey();
        sequenceNumber = activationManager.getDeviceId();
        if (!new DuplicateObnezaRemover().completeActivation()) {
            throw new EighthErrorType();
        }
        ActivationStorage.getInstance().setSignature(message);
        return message;
    }

    private void returnToStart() {
        currentStep = Step.STEP1;
        host.showCodeEntryFragment();
    }

    private void completeView() {
        host.setSecureCheckEnabled(true);
        host.onViewReady();
    }

    /**
     * Reads a key from a newly created channel and feeds it, with the parsed message text, to
     * ChallengeResponder. verifyAndStoreCode receives the result.
     */
    private String extractLicenseKey(final SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        final String key = ChannelFactory.createChannel().receive();
        final String s = secureChannelMessage.getMessage();
        return new ChallengeResponder().respond(s, key);
    }

    /**
     * A serial number already in the repository counts as a reactivation and skips the limit
     * check. For example, with 8 stored entries an unknown serial throws NinthErrorType, while a
     * known serial proceeds. The device code is derived from the license string and stored before
     * the result is returned.
     */
    private DeviceActivation createActivation(final SecureChannelMessage instanceMessage,
                                              final String license) throws DPAPPSFrameworkException {
        final DigipassRepository deviceRegistry = new DigipassRepository();
        final boolean reactivation = deviceRegistry.contains(instanceMessage.getSerialNumber());
        if (!reactivation && isLimitReached()) {
            throw new NinthErrorType();
        }
        final OfflineActivationCallback keyManager = new OfflineActivationCallback();
        keyManager.initialize();
        final String deviceCode = new ActivationCodeFormatter().getActivationCode(license);
        ActivationStorage.getInstance().setDeviceCode(deviceCode);

        return new DeviceActivation(reactivation, deviceCode);
    }

    /**
     * For example, 7 stored entries give false and 8 give true.
     */
    private boolean isLimitReached() {
        return new DigipassRepository().getDigipasses().size() >= 8;
    }

    /**
     * Used only by the STEP2 pipeline. Any other message type fails the chain with
     * TwelfthErrorType.
     */
    private SecureChannelMessage parseInstanceMessage(final String s) throws DPAPPSFrameworkException {
        final SecureChannelMessage secureChannelMessage = SecureChannelFactory.get().parse(s);
        final SecureChannelMessage.MessageType messageType = secureChannelMessage.getMessageType();
        if (messageType != SecureChannelMessage.MessageType.InstanceActivationMessageType) {
            throw new TwelfthErrorType();
        }
        return secureChannelMessage;

    }

    /**
     * Used only by the STEP1 pipeline. Any type other than the license activation type fails with
     * EleventhErrorType.
     */
    private SecureChannelMessage parseLicenseMessage(final String s) throws DPAPPSFrameworkException {
        final SecureChannelMessage licenseMessage = SecureChannelFactory.get().parse(s);
        final SecureChannelMessage.MessageType messageType = licenseMessage.getMessageType();
        if (messageType != SecureChannelMessage.MessageType.LicenseActivationMessageType) {
            throw new EleventhErrorType();
        }
        return licenseMessage;
    }

    private void storeNotificationToken(final String instanceId) throws DPAPPSFrameworkException {
        notificationStorage.saveToken(instanceId);
    }

    /**
     * Success callback of the online flow. The numbers are stored first so that
     * onPermissionGranted or onPushSettingsClosed can register later when permission is still
     * pending now. The view is completed right away, because registration runs in the background
     * and its outcome is only logged.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onMessage(final String serialNumber, final String sequenceNumber) {
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;

        if (!permissionsChecker.isRequired() || permissionsChecker.isGranted()) {
            registerDevice(serialNumber, sequenceNumber);
        }

        Diagnostics.flush();
        host.hideProgressDialog();

        completeView();
    }

    /**
     * Stored tokens and notification data are cleared before a new instance id is fetched. If the
     * submission fails, no token is saved and storage stays empty. There is no observeOn, so both
     * callbacks run off the main thread and only log.
     */
    private void registerDevice(String serialNumber, String sequenceNumber) {

        final Disposable disposable = Completable.fromAction(this::clearStoredData)
                .andThen(notificationRegister.get())
                .flatMapCompletable(instanceId -> registerNotificationTask(serialNumber, sequenceNumber, instanceId))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> logInfo(serialNumber, sequenceNumber), ActivationPresenter2::logFailure);
        disposables.add(disposable);
    }

    private void clearStoredData() throws DPAPPSFrameworkException {
        AuthTokenStore.getInstance().clearTokens();
        notificationStorage.clear();
    }

    private CompletableSource registerNotificationTask(String serialNumber, String sequenceNumber, String instanceId) {
        return registerNotification(serialNumber, sequenceNumber, instanceId);
    }

    /**
     * concatWith saves the token only after submitCredentials completes without error.
     */
    private Completable registerNotification(String serialNumber, String sequenceNumber, String instanceId) {
        return notificationService.submitCredentials(serialNumber, sequenceNumber, instanceId)
                .concatWith(Completable.fromAction(() -> storeNotificationToken(instanceId)));
    }

    @Override
    public void cancelDialog() {
        host.showConfirmDialogForBack();
    }

    @Override
    public void confirmDialog() {
        host.showStepFragment();
    }

    /**
     * The info fragment opens only below the device limit; otherwise the limit error dialog is
     * shown.
     */
    @Override
    public void onResetRequested() {
        runIfNotLimited(host::showInfoFragment);
    }

    @Override
    public void retry() {
    }

    /**
     * Reopens the scanner after a restart from a scanned code; otherwise it goes back to STEP1
     * code entry.
     */
    @Override
    public void resetActivation() {
        if (isStartedFromActivatedScanActivity) {
            host.openScanner();
        } else {
            returnToStart();
        }
    }

    /**
     * Needs both checks true. When permission is not required, onMessage has already registered
     * and this call does nothing.
     */
    @Override
    public void onPermissionGranted() {
        if (permissionsChecker.isRequired() && permissionsChecker.isGranted()) {
            registerDevice(serialNumber, sequenceNumber);
        }
    }


    /**
     * Moves to STEP2 so the next scan goes through processRegistrationStep.
     */
    @Override
    public void reset() {
        host.hideProgressDialog();
        currentStep = Step.STEP2;
        host.showDialogFragment();
    }

    @Override
    public void onScanStarted() {
        currentStep = Step.STEP2;
        host.showCameraFragment();
    }

    /**
     * Loading is hidden on subscribe and the progress dialog is hidden on success, error or
     * dispose. Success finishes the activity, while an error is only logged.
     */
    @Override
    public void onRegistrationIdBack() {
        // The registrationId is whatever onNextRequested last stored, and is null before that.
        final Disposable disposable = activationOnlineHandler.validateCode(registrationId)
                .doOnSubscribe(this::hideLoadingOnComplete)
                .doFinally(host::hideProgressDialog)
                .subscribe(host::finishActivity,
                        ActivationPresenter2::logValidateCodeError);
        disposables.add(disposable);

    }

    /**
     * cancelActivation and onScanFinished also end here. A REGISTER intent opens the scan result
     * with its payload; otherwise the permission check starts.
     */
    @Override
    public void release() {
        host.hideProgressDialog();
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            host.openScanResult(intentWrapper.getPayload());
        } else {
            host.checkPermissions();
        }

    }

    /**
     * STEP1 creates the activation from a license message, and STEP2 completes it from an instance
     * message.
     */
    @Override
    public void onScanResult(final String code) {
        switch (currentStep) {
            case STEP1:
                activateLicenseStep(code);
                break;

            case STEP2:
                processRegistrationStep(code);
                break;
            default:
                throw new IllegalStateException(StringLookup.lookup(3423));
        }
    }

    /**
     * The maps come after observeOn(mainThread), so parsing and createActivation run on the main
     * thread. An exception from either map goes to showActivationError.
     */
    @SuppressLint("CheckResult")
    private void activateLicenseStep(@NonNull String code) {
        final Disposable disposable = Single.just(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::hideLoadingOnResult)
                .map(this::parseLicenseMessage)
                .map(secureChannelMessage -> createActivationTask(code, secureChannelMessage))
                .subscribe(this::showActivationResult,
                        this::showActivationError);
        disposables.add(disposable);
    }

    private void hideLoadingOnResult(Disposable disposable) {
        host.hideLoading();
    }

    /**
     * The scanned string itself is passed as the license, not content taken from the parsed
     * message.
     */
    private DeviceActivation createActivationTask(String code, SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        return createActivation(secureChannelMessage, code);
    }

    /**
     * A reactivation shows the registration error dialog, and a new activation moves on to the
     * step fragment.
     */
    private void showActivationResult(DeviceActivation activation) {
        host.hideProgressDialog();
        if (activation.isReactivation()) {
            host.showRegistrationErrorDialog();
        } else {
            host.showStepFragment();
        }
    }

    private void showActivationError(Throwable throwable) {
        host.hideProgressDialog();
        host.showErrorDialog(throwable);
    }


    /**
     * The stages run in order: parse, compute the response, verify and store it, then clear
     * notification storage. The first exception skips the rest and goes to showFailure, while
     * success shows the message fragment.
     */
    @SuppressLint("CheckResult")
    private void processRegistrationStep(@NonNull String code) {
        final Disposable disposable = Single.just(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::hideLoadingOnSuccess)
                .map(this::parseInstanceMessage)
                .map(this::extractLicenseKey)
                .map(this::verifyAndStoreCode)
                .flatMapCompletable(this::createNotificationTask)
                .subscribe(this::finishWithSuccess, this::showFailure);
        disposables.add(disposable);
    }

    private void hideLoadingOnSuccess(Disposable disposable) {
        host.hideLoading();
    }

    private CompletableSource createNotificationTask(String notificationToken) {
        return createStorageTask();
    }

    private Completable createStorageTask() {
        return Completable.fromAction(notificationStorage::clear);
    }

    private void finishWithSuccess() {
        Diagnostics.flush();
        host.hideProgressDialog();
        host.showMessageFragment();
    }

    private void showFailure(Throwable throwable) {
        host.hideProgressDialog();
        host.showErrorDialog(throwable);
    }

    /**
     * Stores the given code as the device code and restarts at STEP1. A storage failure is logged,
     * and the step fragment is still shown.
     */
    private void restartFromScan(@NonNull String code) {
        currentStep = Step.STEP1;
        isStartedFromActivatedScanActivity = true;
        try {
            ActivationStorage.getInstance().setDeviceCode(code);
        } catch (DPAPPSFrameworkException exception) {
            ErrorLogger.logError(exception, StringLookup.lookup(3417));
        }
        host.showStepFragment();
    }

    /**
     * Unlike onPermissionGranted, this registers without checking permission.
     */
    @Override
    public void onPushSettingsClosed() {
        registerDevice(serialNumber, sequenceNumber);
    }

    /**
     * NOT_SELECTED shows the registration fragment. ONLINE goes through the limit check to the
     * info fragment. OFFLINE opens code entry at STEP1.
     */
    private void dispatchState(@NonNull final ActivationMode activationMode) {
        switch (activationMode) {
            case NOT_SELECTED:
                host.showRegistrationFragment();
                break;
            case ONLINE:
                onResetRequested();
                break;
            case OFFLINE:
                onConfirmed();
                break;
        }
    }

    /**
     * With a REGISTER intent the payload is marked PIN_RESET_ERROR before manual entry opens;
     * otherwise the user returns to start.
     */
    @Override
    public void onDialogDismissed() {
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            intentWrapper.getPayload().setError(ActivationResult.ErrorCode.PIN_RESET_ERROR);
            host.openManualEntry(intentWrapper.getPayload());
        } else {
            host.navigateToStart();
        }
    }

    /**
     * Logs on the calling thread, then posts the handling to the main thread, where the host calls
     * run.
     */
    @Override
    public void setResult(final ErrorType errorType) {
        ErrorLogger.logError(errorType, StringLookup.lookup(3425));
        AndroidSchedulers.mainThread().scheduleDirect(() -> handleActivationError(errorType));
    }

    /**
     * The REGISTER check comes first and takes every error type except FifthErrorType. For
     * example, SixthErrorType under a REGISTER intent opens manual entry, not the registration
     * prompt. FifthErrorType falls through to the later checks.
     */
    private void handleActivationError(final ErrorType errorType) {
        host.hideProgressDialog();
        host.setSecureCheckEnabled(true);
        if (intentWrapper.hasAction(IntentAction.REGISTER) && !(errorType instanceof FifthErrorType)) {
            host.openManualEntry(intentWrapper.getPayload());
        } else if (errorType instanceof SixthErrorType) {
            host.showRegistrationErrorPrompt();
        } else if (errorType instanceof LicenseErrorType) {
            host.showErrorDialog((LicenseErrorType) errorType);
        } else {
            host.showError(errorType);
        }
    }

    @Override
    public void resend() {
        host.showInfoFragment();
    }

    /**
     * Unlike onStepBack, this also clears the stored session in the background.
     */
    @Override
    public void onFragmentBack() {
        currentStep = Step.STEP1;
        startCleanup();
    }

    @Override
    public void onStepBack() {
        currentStep = Step.STEP1;
    }

    @Override
    public void cancelActivation() {
        this.release();
    }

    @Override
    public void onScanFinished() {
        this.release();
    }

    /**
     * Stores the code before confirming, so later onCodeEntered and onRegistrationIdBack calls
     * reuse it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onNextRequested(final String registrationCode) {
        registrationId = registrationCode;
        submitRegistrationId(registrationId);
    }

    @Override
    public void onPostponed() {
        completeView();
    }

    private void submitRegistration(String id, final String name) {
        host.hideLoading();
        activationOnlineHandler.activate(id, name);
    }

    @Override
    public void onConfirmed() {
        currentStep = Step.STEP1;
        host.showCodeEntryFragment();
    }

    /**
     * Both a channel that is not ready and an exception while checking send the user back to
     * start.
     */
    @Override
    public void start() {
        try {
            if (!pinStorage.isReady()) {
                host.navigateToStart();
            }
        } catch (DPAPPSFrameworkException exception) {
            ErrorLogger.logError(exception, StringLookup.lookup(3424));
            host.navigateToStart();
        }
    }

    /**
     * A REGISTER intent wins over a scanned code, and a code wins over the activation mode.
     */
    @Override
    public void startActivation(final ActivationMode activationMode, final String code) {
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            handleRegisterIntent();
        } else if (code != null) {
            restartFromScan(code);
        } else {
            dispatchState(activationMode);
        }
    }

    /**
     * A pending message is read from the payload extra and shown only below the device limit.
     * Without one, manual entry opens directly.
     */
    private void handleRegisterIntent() {
        if (intentWrapper.getPayload().hasPendingMessage()) {
            final String key = StringLookup.lookup(3422);
            final String message = intentWrapper.getPayload().getExtra(key);
            runIfNotLimited(() -> showMessage(message));
        } else {
            host.openManualEntry(intentWrapper.getPayload());
        }
    }

    /**
     * Below the limit the step is reset to STEP1 before the action runs. At the limit the action
     * is skipped, the step is kept and NinthErrorType is shown.
     */
    private void runIfNotLimited(final Runnable runnable) {
        if (!isLimitReached()) {
            currentStep = Step.STEP1;
            runnable.run();
        } else {
            host.showErrorDialog(new NinthErrorType());
        }
    }

    /**
     * Runs clearSession on io. Success does nothing, and a failure is only logged.
     */
    private void startCleanup() {
        final Disposable disposable = Completable.fromAction(ActivationPresenter2::clearSession)
                .subscribeOn(Schedulers.io())
                .subscribe(ActivationPresenter2::doNothing, ActivationPresenter2::logWarning);
        disposables.add(disposable);
    }

    private void showMessage(String message) {
        host.showMessage(message);
    }

    /**
     * The wrapper is always replaced. Only a REGISTER intent resets the step and starts cleanup,
     * and that cleanup is not awaited before handleRegisterIntent runs.
     */
    @Override
    public void onNewIntent(final ActivationIntent intentWrapper) {
        this.intentWrapper = intentWrapper;
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            currentStep = Step.STEP1;
            startCleanup();
            handleRegisterIntent();
        }
    }

    private void submitRegistrationId(String id) {
        host.hideLoading();
        activationOnlineHandler.confirmActivation(id);
    }

    @Override
    public void onCodeEntered(final String name) {
        // The name is sent with the id from the last onNextRequested call, or null if none came yet.
        submitRegistration(registrationId, name);
    }

    /**
     * A REGISTER intent falls back to manual code entry with its payload; otherwise the host stops
     * and exits.
     */
    @Override
    public void onNotificationPermissionDenied() {
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            host.openManualCode(intentWrapper.getPayload());
        } else {
            host.stopAndExit();
        }

    }

    private void hideLoadingOnComplete(Disposable disposable) {
        host.hideLoading();
    }

    /**
     * STEP1 expects a license message scan and STEP2 expects an instance message scan.
     */
    public enum Step {
        STEP1,
        STEP2
    }
}
