/*
 * Turns a scanned QR string into an action. onCodeScanned parses the string into a
 * SecureChannelMessage and shows progress on subscribe. dispatchMessage then branches on the
 * message type: a license message is validated and opens activation, a deactivation message asks
 * for confirmation and then logs and clears the session, and a transaction message is fetched and
 * shown. Each background step runs on Schedulers.io(), delivers results on the Android main
 * thread, and adds its Disposable to the inherited disposables. Each branch closes the progress
 * dialog, either directly or through doFinally.
 */
package com.db.coo.secureauthenticator.activities.scan;

import repository.DigipassRepository;

import app.error.EighthErrorType;
import app.error.NinthErrorType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.ErrorLogger;

import app.transaction.DeviceActivation;
import app.transaction.SecureChannelMessage;

import app.transaction.Transaction;

import app.ui3.BasePresenter;

import app.securechannel.SecureChannelFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.activation.ActivationCodeFormatter;
import app.activation.OfflineActivationCallback;

import contract.ActivationCodeContract;
import contract.OfflineActivationContract;

import session.SessionState;

import strings.StringLookup;

import app.factory.TransactionFactory;

class ScanPresenterImpl extends BasePresenter<ScanView> implements ScanPresenter {

    // A device that is not registered yet can't be activated once this many are registered
    private static final int MAX_NUMBER_OF_REGISTERED_DEVICES = 8;

    ScanPresenterImpl(ScanView host) {
        super(host);
    }

    @Override
    public void handleBack() {
        try {
            // Any exception from release is only logged, so ScanActivity still goes on to navigate
            // home.
            new OfflineActivationCallback().release();
        } catch (Exception e) {
            ErrorLogger.debug(e, StringLookup.get(2440));
        }
    }

    @Override
    public void onCodeScanned(String scannedCode) {
        // Parsing runs off the main thread. doOnSubscribe shows progress as soon as the chain is
        // subscribed, before parsing starts.
        final Single<SecureChannelMessage> extractCodeTask = Single
                .fromCallable(() -> ScanPresenterImpl.parseQrCode(scannedCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLicenseSuccess);
        // Every parse failure, including DPAPPSFrameworkException, hides progress and shows
        // EighthErrorType whatever the actual cause.
        final Disposable disposable = extractCodeTask.subscribe(this::dispatchMessage, this::onLicenseError);
        disposables.add(disposable);

    }

    private static SecureChannelMessage parseQrCode(String code) throws DPAPPSFrameworkException {
        return SecureChannelFactory.get().parse(code);
    }

    private void onLicenseSuccess(Disposable disposable) {
        host.showProgressDialog();
    }

    private void onLicenseError(Throwable error) {
        host.hideProgressDialog();
        host.showError(new EighthErrorType());
    }

    private void dispatchMessage(final SecureChannelMessage secureChannelMessage) {
        switch (secureChannelMessage.getMessageType()) {
            case LicenseActivationMessageType:
                this.processLicense(secureChannelMessage);
                break;
            case DeactivationMessageType:
                // The template is filled with the serial number and then the message text.
                // Progress is hidden because this branch starts no background work until the user
                // confirms.
                final String confirmMessage = String.format(StringLookup.get(2439), secureChannelMessage.getSerialNumber(), secureChannelMessage.getMessage());
                host.hideProgressDialog();
                host.showConfirmDialog(confirmMessage, () -> this.confirmDeactivation(secureChannelMessage));
                break;
            case TransactionMessageType:
                this.processTransaction(secureChannelMessage);
                break;
            // Any other message type ends with the same generic error as a parse failure.
            default:
                host.hideProgressDialog();
                host.showError(new EighthErrorType());
                break;
        }
    }

    /**
     * Progress is still showing from onCodeScanned. Validation errors, including NinthErrorType,
     * reach host.showError unchanged rather than being mapped to EighthErrorType.
     */
    private void processLicense(final SecureChannelMessage secureChannelMessage) {
        // doFinally calls hideProgressDialog after success, error or disposal alike.
        final Single<DeviceActivation> licenseRequestTask = Single
                .fromCallable(() -> ScanPresenterImpl.validateLicense(secureChannelMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(host::hideProgressDialog);

        final Disposable disposable = licenseRequestTask.subscribe(this::handleLicenseResult, host::showError);

        disposables.add(disposable);
    }

    /**
     * Runs on the io thread. It reads the stored digipasses, enforces the device limit,
     * initializes offline activation, and derives the device code from the message text.
     */
    private static DeviceActivation validateLicense(SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        final DigipassRepository session = new DigipassRepository();
        final boolean hasSerialNumber = session.contains(secureChannelMessage.getSerialNumber());

        // Example: with 8 digipasses stored and the scanned serial not among them, this throws
        // NinthErrorType. With 7 stored, or with the serial already stored, it continues.
        if (!hasSerialNumber && session.getDigipasses().size() >= MAX_NUMBER_OF_REGISTERED_DEVICES) {
            throw new NinthErrorType();
        }

        final OfflineActivationContract.Lifecycle sdkManager = new OfflineActivationCallback();
        sdkManager.initialize();

        final ActivationCodeContract.Provider keyDecryptor = new ActivationCodeFormatter();
        final String deviceCode = keyDecryptor.getActivationCode(secureChannelMessage.getMessage());
        // The activation carries the derived code together with whether the serial was already
        // stored.
        return new DeviceActivation(hasSerialNumber, deviceCode);
    }

    private void activateLicense(DeviceActivation deviceActivation) {
        host.openActivation(deviceActivation.getDeviceCode());
    }

    private void handleLicenseResult(DeviceActivation deviceActivation) {
        // A reactivation first shows a notice, and activation opens only when the user confirms
        // it. A new device opens activation at once.
        if (deviceActivation.isReactivation()) {
            host.showNoticeDialog(() -> activateLicense(deviceActivation));
        } else {
            host.openActivation(deviceActivation.getDeviceCode());
        }
    }

    /**
     * Progress continues from onCodeScanned and is closed by doFinally. Any fetch error is shown
     * as EighthErrorType.
     */
    private void processTransaction(final SecureChannelMessage secureChannelMessage) {
        final Single<Transaction> licenseRequestTask = Single
                .fromCallable(() -> ScanPresenterImpl.fetchTransaction(secureChannelMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(host::hideProgressDialog);

        final Disposable disposable = licenseRequestTask.subscribe(host::showScanResult, this::onTransactionError);
        disposables.add(disposable);
    }

    private static Transaction fetchTransaction(SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        final TransactionFactory transactionFetcher = TransactionFactory.get();
        return transactionFetcher.fetch(secureChannelMessage);
    }

    /**
     * deactivateDevice uses this as its doOnSubscribe. It reopens the progress that
     * dispatchMessage hid before the confirmation dialog.
     */
    private void onTransactionSuccess(Disposable disposable) {
        host.showProgressDialog();
    }

    private void onTransactionError(Throwable error) {
        host.showError(new EighthErrorType());
    }

    private void confirmDeactivation(SecureChannelMessage secureChannelMessage) {
        deactivateDevice(secureChannelMessage);
    }

    /**
     * Runs only from the deactivation dialog's confirm callback. On success the session is cleared
     * and the screen closes. On error the failure is only logged and the screen stays open.
     */
    private void deactivateDevice(final SecureChannelMessage secureChannelMessage) {
        final Disposable disposable = Completable
                .fromAction(() -> ScanPresenterImpl.logTransaction(secureChannelMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onTransactionSuccess)
                .doFinally(host::hideProgressDialog)
                .subscribe(this::resetAndClose, ScanPresenterImpl::logError);
        disposables.add(disposable);
    }

    private static void logError(Throwable error) {
        ErrorLogger.debug(error, StringLookup.get(2438));
    }

    /**
     * Fills the StringLookup.get(2437) template with the serial number and message, then logs it.
     * This is the only background work in a deactivation.
     */
    private static void logTransaction(SecureChannelMessage secureChannelMessage) throws DPAPPSFrameworkException {
        final String description = String.format(
                StringLookup.get(2437),
                secureChannelMessage.getSerialNumber(),
                secureChannelMessage.getMessage()
        );
        ErrorLogger.log(description);
    }

    private void resetAndClose() {
        // The session is cleared before closeScreen, so it is already empty when the host's back
        // handling runs.
        SessionState.getInstance().clear();
        host.closeScreen();
    }
}
