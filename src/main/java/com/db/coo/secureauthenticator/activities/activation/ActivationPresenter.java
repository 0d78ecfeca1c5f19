/*
 * Defines the calls the activation screen makes into its presenter, on top of PIN handling and
 * result callbacks. The screen forwards user actions, scanner events and permission outcomes
 * through it. The screen also saves and restores the current step across recreation through
 * getCurrentStep and restoreStepState.
 */
package com.db.coo.secureauthenticator.activities.activation;

import app.events.ResultCallback;
import app.pin.PinPresenter;

import activation.ActivationMode;

import intents.ActivationIntent;

public interface ActivationPresenter extends PinPresenter, ResultCallback {

 void cancelDialog();

 void onScanStarted();

 void onConfirmed();

 void resetActivation();

 void onPushSettingsClosed();

 void onScanFinished();

 void resend();

 void onScanResult(String result);

 void onDialogDismissed();

 void onPermissionGranted();

 void retry();

 void cancelActivation();

 void onNewIntent(ActivationIntent data);

 /**
  * The activity saves this step's ordinal in its instance state.
  */
 ActivationPresenter2.Step getCurrentStep();

 void confirmDialog();

 void onFragmentBack();

 void onCodeEntered(String data);

 void onNotificationPermissionDenied();

 void onResetRequested();

 void onStepBack();

 void onNextRequested(String value);

 void onRegistrationIdBack();

 void restoreStepState(ActivationPresenter2.Step step);

 /**
  * The pre-issued code comes from the launching intent and may be null when that extra is absent.
  */
 void startActivation(ActivationMode mode, String preIssuedCode);

 void onPostponed();
}
