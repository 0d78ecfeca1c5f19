/*
 * Runs a three-step PIN change over the inherited currentStep field, and submitPin routes each
 * entered PIN by step. Step one authenticates the PIN in a new session and keeps it as oldPin when
 * the result is 0. Step two checks the new PIN's format and keeps it in pinValue. Step three
 * requires the confirmation to match pinValue and to differ from oldPin, then changes the PIN
 * through a listener and runs biometric registration. Blocking work runs on the io scheduler with
 * results on the main thread.
 */
package com.db.coo.secureauthenticator.activities.changepin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

import storage.TokenStorage;

import app.obneza.ListenerFactory;
import app.obneza.SessionFactory;
import app.error.MessageException;
import app.pin.BasePinPresenter;
import app.pin.PinStep;
import app.security.BiometricSettings;

import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import util.AppUtils;

import strings.StringLookup;

public class ChangePinPresenterImpl extends BasePinPresenter implements ChangePinPresenter {

    /**
     * Only an authentication result equal to this stores the entered PIN as oldPin.
     */
    private static final int VALID_OLD_PIN_VALUE = 0;
    /**
     * Set only in step one; step three compares the confirmation with it and passes it to the
     * change listener.
     */
    private String oldPin;

    ChangePinPresenterImpl(ChangePinView view,
                           NetworkConnectionChecker networkConnectionChecker,
                           AuthenticationManager authenticationManager) {
        super(view, networkConnectionChecker, authenticationManager);
        // Starting on the first step makes the first submitted PIN go to checkOldPin.
        this.currentStep = PinStep.CHANGE_PIN_FIRST_STEP;
    }

    @Override
    public void start() {
        ((ChangePinView) host).showNewPinStep();
    }

    @Override
    public void goBack() {
        // Third goes to second and second goes to first; the first step and any other step stay
        // unchanged.
        if (currentStep == PinStep.CHANGE_PIN_SECOND_STEP) {
            this.currentStep = PinStep.CHANGE_PIN_FIRST_STEP;
        } else if (currentStep == PinStep.CHANGE_PIN_THIRD_STEP) {
            this.currentStep = PinStep.CHANGE_PIN_SECOND_STEP;
        }
    }

    @Override
    public void onRestartRequested() {
        // Handled like a retry: the user is sent back to choose a new PIN, and oldPin is kept.
        this.onRetry();
    }

    @Override
    protected void handleFlowError(Throwable throwable) {
        // A MessageException sets the step to CHECK_PIN and sends the view to its start; all other
        // errors go to the base handling.
        if (throwable instanceof MessageException) {
            this.currentStep = PinStep.CHECK_PIN;
            ((ChangePinView) host).navigateToStart();
        } else {
            super.handleFlowError(throwable);
        }
    }

    @Override
    protected void clearPinView() {
        // Instead of clearing the PIN view, the flow moves on to the second step.
        advanceToSecondStep();
    }

    @Override
    public void onRetry() {
        this.currentStep = PinStep.CHANGE_PIN_SECOND_STEP;
        ((ChangePinView) host).resetToStart();
    }

    @Override
    protected void handlePinCheckResult(int result) {
        // oldPin is recorded before the base class handles the result, so it is already set when
        // the base class reacts.
        if (result == VALID_OLD_PIN_VALUE) {
            oldPin = pinValue;
        }
        super.handlePinCheckResult(result);
    }

    @Override
    protected void saveAuthMode() {
        //do nothing
    }

    @Override
    protected void submitPin(String pin) {
        // Example: "1234" in step one, then "5678" in step two, then "5678" in step three changes
        // the PIN from "1234" to "5678".
        if (this.currentStep == PinStep.CHANGE_PIN_FIRST_STEP) {
            checkOldPin(pin);
        } else if (this.currentStep == PinStep.CHANGE_PIN_SECOND_STEP) {
            validateNewPin(pin);
        } else if (this.currentStep == PinStep.CHANGE_PIN_THIRD_STEP) {
            confirmNewPin(pin);
        }
    }

    private void advanceToSecondStep() {
        ((ChangePinView) host).hideProgressDialog();
        // The step is set before the next screen is shown, so the next submitted PIN goes to
        // validateNewPin.
        this.currentStep = PinStep.CHANGE_PIN_SECOND_STEP;
        ((ChangePinView) host).showConfirmStep();
    }

    private void handleChangeError(Throwable throwable) {
        ((ChangePinView) host).hideProgressDialog();
        Timber.e(throwable, StringLookup.get(2860), new Object[0]);
        handleCheckError(throwable);
    }

    private void handleCheckError(Throwable throwable) {
        // For a blocked PIN, token storage is cleared before the blocked dialog is shown.
        // Otherwise only the loading state is hidden and the step stays at the first one.
        if (AppUtils.isPinBlocked(throwable)) {
            TokenStorage.clear();
            ((ChangePinView) host).showPinBlockedDialog();
        } else {
            ((ChangePinView) host).hideLoading();
        }
    }

    private void checkOldPin(String pin) {
        ((ChangePinView) host).showProgressDialog();
        Disposable subscription = Single
                .fromCallable(() -> verifyOldPin(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> storeValidatedPin(pin, result),
                        this::handleChangeError);
        disposables.add(subscription);
    }

    private void handleLoaded(Disposable disposable) {
        ((ChangePinView) host).showProgressDialog();
    }

    private void confirmNewPin(String confirmedPin) {
        // On a mismatch the step stays third, so the next entry is again treated as the
        // confirmation.
        if (!pinValue.equals(confirmedPin)) {
            ((ChangePinView) host).showPinMismatchDialog();
            return;
        }
        // Example: old "1234" and new "1234"; the confirmation "1234" matches pinValue but equals
        // oldPin, so the same-PIN dialog is shown and no change runs.
        if (oldPin.equals(confirmedPin)) {
            ((ChangePinView) host).showErrorDialog();
            return;
        }
        BiometricSettings biometricSettings = new BiometricSettings();
        // isUserSetBiometrics is read while the chain is built. andThen subscribes to the
        // biometric step only after updatePin completes, so a failed change skips it.
        Disposable subscription = createChangeObservable(confirmedPin)
                .andThen(biometricSettings.registerBiometricsAsync(biometricSettings
                        .isUserSetBiometrics()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::handleLoaded)
                .doFinally(((ChangePinView) host)::hideProgressDialog)
                .subscribe(((ChangePinView) host)::showPinPrompt,
                        this::handleConfirmError);
        disposables.add(subscription);
    }

    private void handleConfirmError(Throwable throwable) {
        Timber.e(throwable, StringLookup.get(2861), new Object[0]);
        ((ChangePinView) host).resetToStart();
    }

    private void validateNewPin(String newPin) {
        if (isValidPinFormat(newPin)) {
            // pinValue held the old PIN from step one and now holds the new one; oldPin keeps the
            // old value.
            pinValue = newPin;
            this.currentStep = PinStep.CHANGE_PIN_THIRD_STEP;
            ((ChangePinView) host).showFinalStep();
        } else {
            ((ChangePinView) host).hideLoading();
            ((ChangePinView) host).showGenericDialog();
        }
    }

    private void storeValidatedPin(String pin, Integer checkResult) {
        // pinValue is set first so that handlePinCheckResult can copy it into oldPin.
        pinValue = pin;
        handlePinCheckResult(checkResult);
    }

    private Completable createChangeObservable(String confirmedPin) {
        return Completable.fromAction(() -> updatePin(confirmedPin));
    }

    private static Integer verifyOldPin(String pin) throws DPAPPSFrameworkException {
        // This blocks; an exception becomes an error of the Single and reaches handleChangeError.
        return SessionFactory.createSession().authenticate(pin);
    }

    private void updatePin(String newPin) throws DPAPPSFrameworkException {
        // Both PINs are handed over; oldPin comes from a successful step one.
        ListenerFactory.createListener().onEvent(oldPin, newPin);
    }
}
