package com.db.coo.secureauthenticator.activities.activation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import logging.ErrorLogger;

import diagnostics.Diagnostics;

import views.ActivationView;

import core.ConnectivityStatus;
import core.Decryptor;
import core.Encoder;
import core.InstallationResponse;
import core.KeyManager;

import devices.DeviceRegistry;

import modes.ActivationMode;

import license.LicenseErrorType;

import notifications.NotificationStorage;

import permissions.Permissions.PermissionsChecker;

import parsing.MessageParser;

import push.PushRegistration;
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
import intents.IntentPayload;
import intents.IntentWrapper;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import strings.StringLookup;

public class ActivationPresenter2 extends BasePinPresenter<ActivationView> implements ActivationPresenter {

    private final InstallationResponse.InstallationResponseBuilder activationOnlineHandler;

    private final ChannelFactory.Channel pinStorage;

    private final PushRegistration.Registrar notificationRegister;
    private final TransactionApi.Service notificationService;
    private final NotificationStorage notificationStorage;
    private final PermissionsChecker permissionsChecker;
    private IntentWrapper intentWrapper;

    /**
     * These are set by onMessage and by verifyAndStoreCode, and read when notification
     * registration is retried after a permission result.
     */
    private String sequenceNumber;
    private String serialNumber;

    private String registrationId;

    /**
     * This selects how submitCode reads a code. STEP1 expects a license message and STEP2 an
     * instance activation message.
     */
    private Step currentStep;

    private boolean isStartedFromActivatedScanActivity;

    ActivationPresenter2(@NonNull final ActivationView view,
                         @NonNull final InstallationResponse.InstallationResponseBuilder activationOnlineHandler,
                         @NonNull final PushRegistration.Registrar notificationRegister,
                         @NonNull final ClientFactory clientFactory,
                         @NonNull final NotificationStorage notificationStorage,
                         @NonNull final NetworkConnectionChecker networkConnectionChecker,
                         @NonNull final AuthenticationManager authenticationManager,
                         @NonNull final IntentWrapper intentWrapper,
                         @NonNull final PermissionsChecker permissionsChecker) {
        super(view, networkConnectionChecker, authenticationManager);
        this.pinStorage = ChannelFactory.createChannel();
        this.activationOnlineHandler = activationOnlineHandler;
        this.notificationStorage = notificationStorage;
        this.permissionsChecker = permissionsChecker;
        // Attaching makes this presenter the receiver of the handler's callbacks, such as
        // onActivationStarted and onActivationError.
        activationOnlineHandler.attach(this);
        this.notificationRegister = notificationRegister;
        this.intentWrapper = intentWrapper;
        this.notificationService = clientFactory.getPrimaryClient();
        this.currentStep = Step.STEP1;
    }

    private static void logError2(Throwable throwable) {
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
     * Keys are cleared before storage. If clearKeys throws, the storage is not cleared.
     */
    private static void clearSession() throws DPAPPSFrameworkException {
        KeyManager.getInstance().clearKeys();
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

    private String verifyAndStoreCode(final String message) throws DPAPPSFrameworkException {
        final OfflineActivationManager activationManager = OfflineActivationManager.getInstance();
        serialNumber = activationManager.getPublicKey();
        sequenceNumber = activationManager.getDeviceId();
        // The serial and sequence fields are already overwritten when this throws, so
        // onPermissionGranted later uses the values read here.
        if (!ConnectivityStatus.getInstance().isConnected()) {
            throw new EighthErrorType();
        }
        ActivationStorage.getInstance().setSignature(message);
        return message;
    }

    private void returnToStart() {
        currentStep = Step.STEP1;
        host.resetToStart();
    }

    private void completeView() {
        host.setBusy(true);
        host.showSuccess();
    }

    private String extractLicenseKey(final SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        final String key = ChannelFactory.createChannel().receive();
        final String s = secureChannelMessage.getMessage();
        return Decryptor.getInstance().decrypt(s, key);
    }

    private DeviceActivation createActivation(final SecureChannelMessage instanceMessage,
                                              final String license) throws DPAPPSFrameworkException {
        final DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
        final boolean reactivation = deviceRegistry.isKnownDevice(instanceMessage.getSerialNumber());
        // A known serial number counts as a reactivation and skips the device limit, so an
        // existing device can activate again at the cap.
        if (!reactivation && isLimitReached()) {
            throw new NinthErrorType();
        }
        // Keys are generated before the device code is encoded and stored. If key generation
        // throws, no device code is written.
        final KeyManager keyManager = KeyManager.getInstance();
        keyManager.generateKeys();
        final String deviceCode = Encoder.getInstance().encode(license);
        ActivationStorage.getInstance().setDeviceCode(deviceCode);

        return new DeviceActivation(reactivation, deviceCode);
    }

    private boolean isLimitReached() {
        // Eight or more registered devices block any new activation. For example, with 8 devices
        // this returns true; with 7 it returns false.
        return DeviceRegistry.getInstance().getDevices().size() >= 8;
    }

    private SecureChannelMessage parseInstanceMessage(final String s) {
        final SecureChannelMessage secureChannelMessage = MessageParser.getInstance().parse(s);
        final SecureChannelMessage.MessageType messageType = secureChannelMessage.getMessageType();
        if (messageType != SecureChannelMessage.MessageType.InstanceActivationMessageType) {
            throw new TwelfthErrorType();
        }
        return secureChannelMessage;

    }

    private SecureChannelMessage parseLicenseMessage(final String s) {
        final SecureChannelMessage licenseMessage = MessageParser.getInstance().parse(s);
        final SecureChannelMessage.MessageType messageType = licenseMessage.getMessageType();
        if (messageType != SecureChannelMessage.MessageType.LicenseActivationMessageType) {
            throw new EleventhErrorType();
        }
        return licenseMessage;
    }

    private void storeNotificationToken(final String instanceId) throws DPAPPSFrameworkException {
        notificationStorage.saveToken(instanceId);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMessage(final String serialNumber, final String sequenceNumber) {
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;

        // Registration runs only when the permission is not needed or already granted. Otherwise
        // onPermissionGranted does it later. The view completes either way.
        if (!permissionsChecker.isRequired() || permissionsChecker.isGranted()) {
            registerDevice(serialNumber, sequenceNumber);
        }

        Diagnostics.flush();
        host.closeDialog();

        completeView();
    }

    private void registerDevice(String serialNumber, String sequenceNumber) {

        // Old tokens and notification storage are cleared before a new token is fetched. Any
        // failure is only logged, because the view has already been completed by the caller.
        final Disposable disposable = Completable.fromAction(this::clearStoredData)
                .andThen(notificationRegister.fetchToken())
                .flatMapCompletable(instanceId -> registerNotificationTask(serialNumber, sequenceNumber, instanceId))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> logInfo(serialNumber, sequenceNumber), ActivationPresenter2::logFailure);
        // Each subscription is kept in disposables so the base presenter can dispose it with the
        // view.
        disposables.add(disposable);
    }

    private void clearStoredData() throws DPAPPSFrameworkException {
        AuthTokenStore.getInstance().clearTokens();
        notificationStorage.clear();
    }

    private CompletableSource registerNotificationTask(String serialNumber, String sequenceNumber, String instanceId) {
        return registerNotification(serialNumber, sequenceNumber, instanceId);
    }

    private Completable registerNotification(String serialNumber, String sequenceNumber, String instanceId) {
        // concatWith saves the token only after submitCredentials completes, so a failed
        // submission leaves no token stored.
        return notificationService.submitCredentials(serialNumber, sequenceNumber, instanceId)
                .concatWith(Completable.fromAction(() -> storeNotificationToken(instanceId)));
    }

    @Override
    public void cancelDialog() {
        host.showCancelConfirm();
    }

    @Override
    public void confirmDialog() {
        host.showActivated();
    }

    @Override
    public void clearSelection() {
        runIfNotLimited(host::resetSelection);
    }

    @Override
    public void retry() {
    }

    @Override
    public void resetActivation() {
        if (isStartedFromActivatedScanActivity) {
            host.closeScanner();
        } else {
            returnToStart();
        }
    }

    @Override
    public void onPermissionGranted() {
        if (permissionsChecker.isRequired() && permissionsChecker.isGranted()) {
            registerDevice(serialNumber, sequenceNumber);
        }
    }


    @Override
    public void reset() {
        host.closeDialog();
        currentStep = Step.STEP2;
        host.showCodeInput();
    }

    @Override
    public void openScanner() {
        currentStep = Step.STEP2;
        host.showScannerScreen();
    }

    @Override
    public void openSettings() {
        // The registrationId is whatever onCodeEntered last stored, and is null before that.
        final Disposable disposable = activationOnlineHandler.fetchRegistration(registrationId)
                .doOnSubscribe(this::hideLoadingOnComplete)
                .doFinally(host::closeDialog)
                .subscribe(host::finishActivation,
                        ActivationPresenter2::logError2);
        disposables.add(disposable);

    }

    @Override
    public void release() {
        host.closeDialog();
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            host.showRegisterResult(intentWrapper.getPayload());
        } else {
            host.showFinalStep();
        }

    }

    @Override
    public void submitCode(final String code) {
        // A null step makes this switch throw NullPointerException before the default case is
        // reached. Only restoreStepState can set one.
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

    @SuppressLint("CheckResult")
    private void activateLicenseStep(@NonNull String code) {
        // Because observeOn comes before the maps, parseLicenseMessage and createActivation run on
        // the main thread; only the subscription is made on the io scheduler. A wrong message type
        // ends in showActivationError with EleventhErrorType.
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

    private DeviceActivation createActivationTask(String code, SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        // The arguments are swapped here: the entered code becomes the license argument.
        return createActivation(secureChannelMessage, code);
    }

    private void showActivationResult(DeviceActivation activation) {
        host.closeDialog();
        if (activation.isReactivation()) {
            host.showReactivated();
        } else {
            host.showActivated();
        }
    }

    private void showActivationError(Throwable throwable) {
        host.closeDialog();
        host.showErrorDialog(throwable);
    }


    @SuppressLint("CheckResult")
    private void processRegistrationStep(@NonNull String code) {
        // The second step parses an instance activation message, decrypts it, stores the result as
        // the signature and then clears notification storage. A wrong message type
        // (TwelfthErrorType) or no connectivity (EighthErrorType) ends in showFailure.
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
        host.closeDialog();
        host.showRegistrationComplete();
    }

    private void showFailure(Throwable throwable) {
        host.closeDialog();
        host.showErrorDialog(throwable);
    }

    private void restartFromScan(@NonNull String code) {
        currentStep = Step.STEP1;
        // With this set, resetActivation closes the scanner instead of returning to the start.
        // Nothing in this class sets it back to false.
        isStartedFromActivatedScanActivity = true;
        try {
            ActivationStorage.getInstance().setDeviceCode(code);
        } catch (DPAPPSFrameworkException exception) {
            // A storage failure is only logged, and the scanner is still shown.
            ErrorLogger.logError(exception, StringLookup.lookup(3417));
        }
        host.showScanner();
    }

    @Override
    public void onPermissionResult() {
        // This registers without checking the permission, unlike onPermissionGranted.
        registerDevice(serialNumber, sequenceNumber);
    }

    private void dispatchState(@NonNull final ActivationMode activationMode) {
        // Values not listed here do nothing.
        switch (activationMode) {
            case NOT_SELECTED:
                host.showNothingSelected();
                break;
            case ONLINE:
                clearSelection();
                break;
            case OFFLINE:
                onRefresh();
                break;
        }
    }

    @Override
    public void onActivationStarted() {
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            // The payload is marked with the error before it is handed to the register flow.
            intentWrapper.getPayload().setError(IntentPayload.ErrorCode.PIN_RESET_ERROR);
            host.openRegisterFlow(intentWrapper.getPayload());
        } else {
            host.showPinSetup();
        }
    }

    @Override
    public void onActivationError(final ErrorType errorType) {
        ErrorLogger.logError(errorType, StringLookup.lookup(3425));
        // handleActivationError changes the view, so it is posted to the main thread whatever
        // thread reports the error.
        AndroidSchedulers.mainThread().scheduleDirect(() -> handleActivationError(errorType));
    }

    private void handleActivationError(final ErrorType errorType) {
        host.closeDialog();
        host.setBusy(true);
        // A register intent takes over every error except FifthErrorType, which falls through to
        // the normal error screens.
        if (intentWrapper.hasAction(IntentAction.REGISTER) && !(errorType instanceof FifthErrorType)) {
            host.openRegisterFlow(intentWrapper.getPayload());
        } else if (errorType instanceof SixthErrorType) {
            host.showSixthError();
        } else if (errorType instanceof LicenseErrorType) {
            host.showLicenseError((LicenseErrorType) errorType);
        } else {
            host.showError(errorType);
        }
    }

    @Override
    public void onRetryRequested() {
        host.showRetry();
    }

    @Override
    public void onFragmentBack() {
        currentStep = Step.STEP1;
        startCleanup();
    }

    @Override
    public void onFragmentDismiss() {
        currentStep = Step.STEP1;
    }

    @Override
    public void onBackFromSummary() {
        this.release();
    }

    @Override
    public void onScanFinished() {
        this.release();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCodeEntered(final String registrationCode) {
        registrationId = registrationCode;
        submitRegistrationId(registrationId);
    }

    @Override
    public void onCancel2() {
        completeView();
    }

    private void submitRegistration(String id, final String name) {
        host.hideLoading();
        activationOnlineHandler.sendRegistration(id, name);
    }

    @Override
    public void onRefresh() {
        currentStep = Step.STEP1;
        host.showStartView();
    }

    @Override
    public void start() {
        try {
            // PIN setup is shown when the channel is not ready, and also when the readiness check
            // itself throws.
            if (!pinStorage.isReady()) {
                host.showPinSetup();
            }
        } catch (DPAPPSFrameworkException exception) {
            ErrorLogger.logError(exception, StringLookup.lookup(3424));
            host.showPinSetup();
        }
    }

    @Override
    public void startActivation(final ActivationMode activationMode, final String code) {
        // A register intent wins over a scanned code, and a scanned code wins over the chosen
        // mode.
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            handleRegisterIntent();
        } else if (code != null) {
            restartFromScan(code);
        } else {
            dispatchState(activationMode);
        }
    }

    private void handleRegisterIntent() {
        if (intentWrapper.getPayload().hasPendingMessage()) {
            final String key = StringLookup.lookup(3422);
            final String message = intentWrapper.getPayload().getExtra(key);
            runIfNotLimited(() -> showMessage(message));
        } else {
            host.openRegisterFlow(intentWrapper.getPayload());
        }
    }

    /**
     * Moving to STEP1 before running means the next submitted code is treated as a license
     * message. At the device limit, the step is left unchanged.
     */
    private void runIfNotLimited(final Runnable runnable) {
        if (!isLimitReached()) {
            currentStep = Step.STEP1;
            runnable.run();
        } else {
            host.showErrorDialog(new NinthErrorType());
        }
    }

    private void startCleanup() {
        // Cleanup runs on the io scheduler. Success is ignored and failure is only logged.
        final Disposable disposable = Completable.fromAction(ActivationPresenter2::clearSession)
                .subscribeOn(Schedulers.io())
                .subscribe(ActivationPresenter2::doNothing, ActivationPresenter2::logWarning);
        disposables.add(disposable);
    }

    private void showMessage(String message) {
        host.showMessage(message);
    }

    @Override
    public void onNewIntent(final IntentWrapper intentWrapper) {
        // Later checks read the new wrapper. A non-register intent only replaces it, without
        // resetting the step.
        this.intentWrapper = intentWrapper;
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            currentStep = Step.STEP1;
            startCleanup();
            handleRegisterIntent();
        }
    }

    private void submitRegistrationId(String id) {
        host.hideLoading();
        activationOnlineHandler.sendRegistrationId(id);
    }

    @Override
    public void submitName(final String name) {
        // The name is sent with the id from the last onCodeEntered call, or null if none came yet.
        submitRegistration(registrationId, name);
    }

    @Override
    public void onNotificationPermissionDenied() {
        if (intentWrapper.hasAction(IntentAction.REGISTER)) {
            host.showNotificationRegister(intentWrapper.getPayload());
        } else {
            host.showNotificationDenied();
        }

    }

    private void hideLoadingOnComplete(Disposable disposable) {
        host.hideLoading();
    }

    public enum Step {
        STEP1,
        STEP2
    }
}
