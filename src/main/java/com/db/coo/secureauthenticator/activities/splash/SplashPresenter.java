/*
 * Drives the splash screen's activation. start asks the view for an activation flow, whose
 * callbacks come back here as onActivationRequested, onRaspInfoReceived or onValidationError.
 * runActivationFlow works on an I/O thread: it may first reset biometric support, then runs the
 * activation validator and passes its integer result to the RASP action step. On the main thread
 * it then opens the start screen or reports the error. Every subscription goes into one
 * CompositeDisposable that stop clears, and receivedRaspInfo lets only the first RASP info after
 * each start build a RASP flow.
 */
package com.db.coo.secureauthenticator.activities.splash;

import activation.ActivationCallbacks;

import app.security.BiometricSettings;
import app.security.BiometricSupport;

import app.error.EighthErrorType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import protection.RaspActions;

import rasp.RaspInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import splashcontract.SplashPresenterApi;
import splashcontract.SplashView;

import app.pin2.PinRepository;

import strings.StringLookup;

import timber.log.Timber;

import validation.ActivationValidation;

public class SplashPresenter implements SplashPresenterApi, ActivationCallbacks {

    private final SplashView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BiometricSettings biometricsStorageManager;
    private final ActivationValidation.Validator activationValidator;
    private boolean receivedRaspInfo;

    SplashPresenter(SplashView view, ActivationValidation.Validator activationValidator) {
        this.biometricsStorageManager = new BiometricSettings();
        this.view = view;
        this.activationValidator = activationValidator;
    }

    @Override
    public void onCancelled() {
    }

    private void reportError(final Throwable error) {
        Timber.e(error, StringLookup.lookup(5242));
        view.showError(error);
    }

    private Completable buildBiometricCheck() {
        // Turns biometric support off and then stores the biometrics setting as false; andThen
        // keeps the two steps in that order.
        return Completable.fromAction(BiometricSupport::disableBiometricSupport)
                .andThen(biometricsStorageManager.setBiometricsAsync(false));
    }

    @Override
    public void onRaspInfoReceived(RaspInfo raspInfo) {
        // A second delivery of RASP info before the next start is ignored, so at most one RASP
        // flow is created per start.
        if (!this.receivedRaspInfo) {
            this.receivedRaspInfo = true;
            final Disposable flow = view.createRaspFlow(this, raspInfo);
            disposables.add(flow);
        }
    }

    private Completable buildActivationFlow() {
        // When biometrics are not ready or the check has not been tried, there is nothing to
        // reset, and the chain goes straight to validation.
        if (!isBiometricsAvailable()) {
            return Completable.complete();
        }

        // Otherwise the stored PIN is read on the I/O thread, and resolveBiometricFlow resets
        // biometrics only when the value it gets is empty.
        return Single.fromCallable(this::getDeviceIdentifier)
                .flatMapCompletable(this::resolveBiometricFlow);
    }

    @Override
    public void onActivationRequested() {
        runActivationFlow();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onValidationError(int action) {
        view.showError(new EighthErrorType());
    }

    private static void triggerRaspAction(int action) {
        // Only a positive validator result runs the RASP actions; zero or a negative result lets
        // the flow complete and open the start screen.
        if (action > 0) {
            RaspActions.execute();
        }
    }

    private Completable buildRaspAction(int raspAction) {
        return Completable.fromAction(() -> SplashPresenter.triggerRaspAction(raspAction));
    }

    private String getDeviceIdentifier() throws DPAPPSFrameworkException {
        final String deviceIdentifier = new PinRepository().readPin();

        // With no stored PIN, a looked-up string takes its place, and resolveBiometricFlow tests
        // that value for emptiness.
        if (deviceIdentifier == null) {
            return StringLookup.lookup(5241);
        }

        return deviceIdentifier;
    }

    private boolean isBiometricsAvailable() {
        return BiometricSupport.isBiometricsReady() && biometricsStorageManager.isBiometricsCheckTried();
    }

    private CompletableSource resolveBiometricFlow(String identifier) {
        if (identifier.isEmpty()) {
            return buildBiometricCheck();
        }

        return Completable.complete();
    }

    public void runActivationFlow() {
        // The steps run strictly in order (biometric reset, validation, RASP action) on
        // Schedulers.io, and results return on the Android main thread, so openStartScreen and
        // showError run on the thread that owns the views.
        final Disposable flow = buildActivationFlow()
                .andThen(Single.fromCallable(activationValidator::validate))
                .flatMapCompletable(this::buildRaspAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::openStartScreen, this::reportError);

        disposables.add(flow);
    }

    @Override
    public void start() {
        // Resetting the flag lets a restarted activation accept RASP info once more.
        receivedRaspInfo = false;
        final Disposable flow = view.createActivationFlow(this);
        disposables.add(flow);
    }

    @Override
    public void stop() {
        // clear disposes every held flow but keeps the container usable, so a later start can add
        // new flows after stop.
        disposables.clear();
    }
}
