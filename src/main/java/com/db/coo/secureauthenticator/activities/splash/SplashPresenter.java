package com.db.coo.secureauthenticator.activities.splash;

import activation.ActivationCallbacks;

import app.security.BiometricSettings;
import app.security.BiometricSupport;

import app.error.EighthErrorType;

import app.callbacks.d_2;
import app.callbacks.m_2;

import protection.RaspActions;

import rasp.RaspInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import splashcontract.SplashPresenterApi;
import splashcontract.SplashView;

import app.pin2.PinRepository;

import strings.StringLookup;

import validation.ActivationValidation;

public class SplashPresenter implements SplashPresenterApi, ActivationCallbacks {

    private final SplashView view;
    private final h6.a_2 disposables = new h6.a_2();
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
        H7.a_2.d(error, StringLookup.lookup(5242));
        view.showError(error);
    }

    private g6.b_2 buildBiometricCheck() {
        return g6.b_2.h(BiometricSupport::disableBiometricSupport)
                .b(biometricsStorageManager.setBiometricsAsync(false));
    }

    @Override
    public void onRaspInfoReceived(RaspInfo raspInfo) {
        // Only the first rasp info after each start() builds a flow. Later calls are ignored until
        // start() clears the flag.
        if (!this.receivedRaspInfo) {
            this.receivedRaspInfo = true;
            final h6.b_2 flow = view.createRaspFlow(this, raspInfo);
            disposables.a(flow);
        }
    }

    private g6.b_2 buildActivationFlow() {
        // The biometric step is built only when biometrics are ready and the check was already
        // tried.
        if (!isBiometricsAvailable()) {
            return g6.b_2.d();
        }

        return m_2.n(this::getDeviceIdentifier)
                .l(this::resolveBiometricFlow);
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
        // The action code is dropped, so every validation error shows the same error type.
        view.showError(new EighthErrorType());
    }

    private static void triggerRaspAction(int action) {
        // Only a positive action code executes RaspActions; zero and negative codes do nothing.
        if (action > 0) {
            RaspActions.execute();
        }
    }

    private g6.b_2 buildRaspAction(int raspAction) {
        return g6.b_2.h(() -> SplashPresenter.triggerRaspAction(raspAction));
    }

    private String getDeviceIdentifier() throws DPAPPSFrameworkException {
        final String deviceIdentifier = new PinRepository().readPin();

        // A missing PIN is replaced by a looked-up value, so the identifier passed on is never
        // null.
        if (deviceIdentifier == null) {
            return StringLookup.lookup(5241);
        }

        return deviceIdentifier;
    }

    private boolean isBiometricsAvailable() {
        return BiometricSupport.isBiometricsReady() && biometricsStorageManager.isBiometricsCheckTried();
    }

    private d_2 resolveBiometricFlow(String identifier) {
        // An empty identifier disables biometric support and stores biometrics as off. Any other
        // identifier leaves them unchanged.
        if (identifier.isEmpty()) {
            return buildBiometricCheck();
        }

        return g6.b_2.d();
    }

    public void runActivationFlow() {
        // Order matters: the biometric step runs first, then the validation result picks the rasp
        // action. The start screen opens only if every step succeeds; any error is logged and
        // shown.
        final h6.b_2 flow = buildActivationFlow()
                .c(m_2.n(activationValidator::validate))
                .l(this::buildRaspAction)
                .o(x6.a_2.c())
                .j(f6.b_2.e())
                .m(view::openStartScreen, this::reportError);

        disposables.a(flow);
    }

    @Override
    public void start() {
        // Cleared so that rasp info arriving during this new run is accepted again.
        receivedRaspInfo = false;
        final h6.b_2 flow = view.createActivationFlow(this);
        disposables.a(flow);
    }

    @Override
    public void stop() {
        // Disposes every flow added by start, onRaspInfoReceived and runActivationFlow.
        disposables.d();
    }
}
