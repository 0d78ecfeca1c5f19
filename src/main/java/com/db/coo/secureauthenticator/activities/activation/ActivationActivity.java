/*
 * Hosts the account-activation flow on top of the PIN screen, handing every user action from its
 * fragments, dialogs and scanner to an ActivationPresenter and showing whichever fragment or
 * dialog the presenter asks for. On first launch it starts activation with the mode and device
 * code taken from the intent. After recreation it restores the saved step instead. It manages the
 * notification-permission step, the camera-permission request raised by scan errors, and the
 * auto-lock state that decides whether resuming pops the back stack. Exits to other screens stop
 * the presenter or remove the task.
 */
package com.db.coo.secureauthenticator.activities.activation;

import views.ActivationView;

import activation.ActivationMode;
import steps.CameraFragment;
import steps.MessageFragment;
import steps.RegistrationFragment;
import steps.StepFragment;

import app.ui2.ConfirmationDialogFragment;
import app.ui2.NotificationSettingsFragment;
import app.ui2.RegistrationIdFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogHelper;
import app.pin.PinActivity;
import app.ui.binding.FragmentContainerBinding;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.help.HelpActivity;
import com.db.coo.secureauthenticator.activities.scan.ScanActivity;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import dialog.ProgressDialogFragment;
import app.scanner.ScanListener;

import activation.SmsActivationFragment;
import dialogs.ErrorDialogFragment;
import app.navigation.FragmentReplaceTransaction;
import permissions.Permissions;
import utils.SystemUtils;
import autolock.AutoLockManager;
import app.error.DefaultErrorType;
import app.error.InternalException;
import messages.StatusMessage;
import intents.ActivationIntent;
import intents.ActivationResult;
import routing.ScreenIntents;
import app.provider2.ClientFactory;
import notification.NotificationStorage;
import app.activation.OnlineActivationPresenter;
import api.ApiFactory;

import yekl.af;

public class ActivationActivity extends PinActivity implements ActivationView,
    CameraFragment.Listener,
    StepFragment.StepCallback,
    RegistrationFragment.RegistrationCallback,
    ScanListener,
    MessageFragment.MessageCallback,
    RegistrationIdFragment.RegistrationListener,
    SmsActivationFragment.Listener,
    NotificationSettingsFragment.SettingsListener,
    ErrorDialogFragment.Listener,
    ConfirmationDialogFragment.DialogListener
{
 private static final String DIALOG_REGISTRATION_ERROR = null;
 private static final String REGISTRATION_ID_TAG = null;
 private static final String CURRENT_ACTIVATION_STEP_KEY = null;
 private static final String CAN_REQUEST_NOTIFICATION_PERMISSION_KEY = null;
 public static final String EXTRA_ACTIVATION_MODE = null;
 public static final String EXTRA_DEVICE_CODE = null;

 static {
  af.a(ActivationActivity.class, 51);
 }

 private FragmentContainerBinding binding;
 private Permissions.Checker permissionsChecker;
 private AlertDialogHelper activationDialogHelper;
 private boolean isRequestingCameraPermission;
 private boolean canRequestNotificationPermission;

 private final ActivityResultLauncher<Intent> pushSettingsActivityLauncher;

 /**
  * Registration happens in the constructor because androidx only accepts result launchers
  * registered before the activity reaches STARTED; the result goes to onPushSettingsResult.
  */
 public ActivationActivity() {
  this.pushSettingsActivityLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      this::onPushSettingsResult
  );
 }

 @Override
 protected ActivationPresenter createPresenter() {
  // The same checker is passed to the presenter and used by the activity's permission methods, so
  // those methods rely on createPresenter having run first.
  permissionsChecker = Permissions.create(this);

  return new ActivationPresenter2(
      this,
      new OnlineActivationPresenter(this),
      ApiFactory.create(this),
      new ClientFactory(this),
      NotificationStorage.getInstance(),
      new NetworkConnectionChecker(this),
      new AuthenticationManager(this),
      new ActivationIntent(getIntent()),
      permissionsChecker
  );
 }

 @Override
 protected FragmentContainerBinding inflateBinding() {
  binding = (FragmentContainerBinding) super.inflateBinding();
  return binding;
 }

 @Override
 protected void onLaunchAllowed() {
  initializeFramework();
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  // Activation clears the auto-lock flag on creation, and onNewIntent does the same, so onResume
  // does not treat the screen as locked.
  AutoLockManager.getInstance().setLocked(false);

  if (savedInstanceState != null) {
   // Restored so that onViewReady does not show the notification step a second time after
   // recreation.
   canRequestNotificationPermission = savedInstanceState.getBoolean(af.a(1882), false);
  }
 }

 @Override
 public void onPostCreate(Bundle savedInstanceState) {
  super.onPostCreate(savedInstanceState);

  ((ActivationPresenter) presenter).start();

  if (savedInstanceState == null) {
   // Flushes pending commits so hasOverlayFragment sees fragments already added; when an overlay
   // is present, activation waits until onPinCleared starts it.
   getSupportFragmentManager().executePendingTransactions();
   if (!hasOverlayFragment()) {
    ((ActivationPresenter) presenter).startActivation(getSelectedMode(), getDeviceCode());
   }
  } else {
   ((ActivationPresenter) presenter).restoreStepState(restoreStep(savedInstanceState));
  }

  setSupportActionBar(binding.toolbar);
 }

 @Override
 public void showProgressDialog() {
  super.showProgressDialog();
  // Runs the commit at once so the dialog is attached before any following fragment work.
  getSupportFragmentManager().executePendingTransactions();
 }

 @Override
 public void onViewReady() {
  super.hideProgressDialog();
  refreshPermissionState();
  // The flag becomes true once showNotificationPermissionStep has run, and onNegativeChoice sets
  // it back to false, so the step is shown again on the next onViewReady.
  if (!canRequestNotificationPermission) {
   checkPermissions();
  }
 }

 @Override
 protected void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  ActivationPresenter2.Step step = ((ActivationPresenter) presenter).getCurrentStep();
  // Only the ordinal is stored; restoreStep indexes Step.values() with it, so reordering the enum
  // would change what a saved state restores to, e.g. a saved 2 always becomes values()[2].
  outState.putInt(af.a(1883), step.ordinal());
  outState.putBoolean(af.a(1882), canRequestNotificationPermission);
 }

 @Override
 protected void onNewIntent(Intent intent) {
  super.onNewIntent(intent);
  // Replacing the intent makes getSelectedMode and getDeviceCode read the new extras.
  setIntent(intent);
  AutoLockManager.getInstance().setLocked(false);
  ((ActivationPresenter) presenter).onNewIntent(new ActivationIntent(intent));
 }

 @Override
 public void onResume() {
  super.onResume();
  if (AutoLockManager.getInstance().isLocked()) {
   // popFragmentBackStack skips the pop while a camera permission request is pending, so returning
   // from the system permission dialog keeps the current fragment.
   popFragmentBackStack();

  } else {
   Fragment current = getContainerFragment();
   if (current instanceof NotificationSettingsFragment) {
    // Notification permission may have changed in system settings while paused, so the switch is
    // resynced.
    refreshPermissionState();
   }
  }
 }

 @Override
 public void onPause() {
  super.onPause();
  AlertDialogHelper activationDialogHelper = this.activationDialogHelper;
  if (activationDialogHelper != null) {
   // Dismisses whichever dialog was last stored by showConfirmDialog or the registration-error
   // methods so it does not stay up across the pause.
   activationDialogHelper.dismiss();
  }
 }

 @Override
 public void onBackPressed() {
  int stackCount = getSupportFragmentManager().getBackStackEntryCount();
  Fragment current = getContainerFragment();
  // The back stack holds exactly one entry when the current fragment is the first pushed one; back
  // then exits instead of popping to an empty container.
  boolean rootFragment = (stackCount == 1);

  if (current instanceof StepFragment) {
   ((ActivationPresenter) presenter).onStepBack();
   ((ActivationPresenter) presenter).resetActivation();
   return;
  }

  if (current instanceof RegistrationIdFragment) {
   ((ActivationPresenter) presenter).onRegistrationIdBack();
   return;
  }

  // SmsActivationFragment notifies the presenter and still falls through to the pop-or-exit rule,
  // e.g. with one back stack entry it ends in stopAndExit; NotificationSettingsFragment counts as
  // a denial and stops here.
  if (current instanceof SmsActivationFragment) {
   ((ActivationPresenter) presenter).onFragmentBack();
  } else if (current instanceof NotificationSettingsFragment) {
   ((ActivationPresenter) presenter).onNotificationPermissionDenied();
   return;
  }

  if (rootFragment) {
   stopAndExit();
  } else {
   super.onBackPressed();
  }
 }

 @Override
 public void onRequestPermissionsResult(int requestCode,
                                        String[] permissions,
                                        int[] grantResults) {
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  // Cleared for any result, so later lock-triggered pops in popFragmentBackStack work again.
  isRequestingCameraPermission = false;

  // Only a granted notification permission updates the switch and advances the presenter; a
  // refused camera permission leaves the camera screen through the normal back handling.
  if (requestCode == 3 && permissionsChecker.hasNotificationPermission()) {
   setFragmentPermissionResult(true);
   ((ActivationPresenter) presenter).onPermissionGranted();

  } else if (requestCode == 2 && !permissionsChecker.hasCameraPermission()) {
   onBackPressed();
  }
 }

 @Override
 public void finishActivity() {
  finish();
 }

 @Override
 public void onCodeExtracted(String activationCode) {
  ((ActivationPresenter) presenter).onCodeEntered(activationCode);
 }

 @Override
 public void onScanStarted() {
  ((ActivationPresenter) presenter).onScanStarted();
 }

 @Override
 public void onScanResult(String result) {
  ((ActivationPresenter) presenter).onScanResult(result);
 }

 @Override
 public void onScanFinished() {
  ((ActivationPresenter) presenter).onScanFinished();
 }

 @Override
 public void onCancelled() {
  startActivity(new Intent(this, HelpActivity.class));
 }

 @Override
 public void onConfirmed() {
  ((ActivationPresenter) presenter).onConfirmed();
 }

 @Override
 public void onDialogDismissed() {
  ((ActivationPresenter) presenter).onDialogDismissed();
 }

 @Override
 public void onRetry() {
  ((ActivationPresenter) presenter).retry();
 }

 @Override
 public void onCancelRequested() {
  ((ActivationPresenter) presenter).onRegistrationIdBack();
 }

 @Override
 public void onCancelRequested2() {
  ((ActivationPresenter) presenter).cancelActivation();
 }

 @Override
 public void onPinCleared() {
  // The overlay goes first so activation fragments are not committed under it; this is the
  // deferred start skipped in onPostCreate.
  removeOverlayFragment();
  ((ActivationPresenter) presenter).startActivation(getSelectedMode(), getDeviceCode());
 }

 @Override
 public void showCodeEntryFragment() {
  CameraFragment fragment = CameraFragment.newInstance(true);
  replaceFragment(fragment);
 }

 @Override
 public void showInfoFragment() {
  // Shows the same fragment type as showErrorFragment but under a different tag and without an
  // activation code.
  replaceFragmentWithTag(RegistrationIdFragment.newInstance(), af.a(1879));
 }

 @Override
 public void showRegistrationFragment() {
  RegistrationFragment fragment = RegistrationFragment.newInstance();
  replaceFragment(fragment);
 }

 @Override
 public void showCameraFragment() {
  CameraFragment fragment = CameraFragment.newInstance(false);
  FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true);
  transaction.replace();
  transaction.commit();
 }

 @Override
 public void showMessageFragment() {
  MessageFragment fragment = MessageFragment.newInstance();
  FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true);
  transaction.replace();
  transaction.commit();
 }

 @Override
 public void showStepFragment() {
  StepFragment fragment = StepFragment.newInstance();
  FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true);
  transaction.replace();
  transaction.commit();
 }

 @Override
 public void showDialogFragment() {
  // Guards against stacking a second SMS fragment when the presenter asks again.
  if (!hasDialogFragment()) {
   SmsActivationFragment fragment = SmsActivationFragment.newInstance();
   replaceFragment(fragment);
  }
 }

 @Override
 public void showErrorDialog(Throwable exception) {
  ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(exception);
  FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true);
  transaction.replace();
  transaction.commit();
 }

 @Override
 public void onScanError(Throwable exception) {
  // Exact class match: subclasses of InternalException get the generic error dialog.
  if (exception.getClass() == InternalException.class) {
   // Set before the request so the onResume that follows the system permission dialog does not pop
   // the back stack.
   isRequestingCameraPermission = true;
   permissionsChecker.requestCameraPermission();
  } else {
   showErrorDialog(new DefaultErrorType());
  }
 }

 @Override
 public void showStatusMessage(StatusMessage message) {
  // The message value fills the format arguments of its string resource.
  showMessage(getString(message.getTextResId(), message.getValue()));
 }

 @Override
 public void showProgressFragment() {
  ProgressDialogFragment fragment = ProgressDialogFragment.newInstance();
  FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true);
  transaction.replace();
  transaction.commit();
 }

 @Override
 public void showErrorFragment(final String activationCode) {
  // The activation code travels in the fragment arguments so the screen can show it.
  replaceFragmentWithTag(RegistrationIdFragment.newInstanceWithId(activationCode), af.a(1880));
 }

 @Override
 public void onNextRequested(String arguments) {
  ((ActivationPresenter) presenter).onNextRequested(arguments);
 }

 @Override
 public void goBack() {
  super.onBackPressed();
 }

 @Override
 public void navigateBack() {
  // Same pop-or-exit rule as onBackPressed, but without the per-fragment presenter callbacks.
  if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
   stopAndExit();
  } else {
   getSupportFragmentManager().popBackStack();
  }
 }

 @Override
 public void openManualEntry(ActivationResult arguments) {
  Intent intent = ScreenIntents.forManualEntry(arguments);
  // The three open methods differ only in which routing intent they build; each leaves activation
  // with no task to return to.
  startActivityAndFinishTask(intent);
 }

 @Override
 public void onCancelConfirmed2() {
  ((ActivationPresenter) presenter).cancelActivation();
 }

 @Override
 public void openManualCode(ActivationResult arguments) {
  Intent intent = ScreenIntents.forManualCode(arguments);
  startActivityAndFinishTask(intent);
 }

 @Override
 public void openScanResult(ActivationResult arguments) {
  Intent intent = ScreenIntents.forScanResult(arguments);
  startActivityAndFinishTask(intent);
 }

 @Override
 public void onResetRequested() {
  ((ActivationPresenter) presenter).onResetRequested();
 }

 @Override
 public void onNotificationsToggled() {
  // The dialog's choices come back through onPositiveChoice, onNegativeChoice and onNeutralChoice.
  ConfirmationDialogFragment.newInstance().show(getSupportFragmentManager(), af.a(1881));
 }

 @Override
 public void onPositiveChoice() {
  // The settings screen's result arrives in onPushSettingsResult, which refreshes the switch and
  // informs the presenter.
  pushSettingsActivityLauncher.launch(SystemUtils.createNotificationSettingsIntent(this));
 }

 @Override
 public void checkPermissions() {
  showNotificationPermissionStep();
  // The fragment is shown even when no runtime request is needed; the system prompt appears only
  // if the checker says the permission should be requested.
  requestPermissionsIfNeeded();
 }

 @Override
 public void onNegativeChoice() {
  canRequestNotificationPermission = false;
  ((ActivationPresenter) presenter).onNotificationPermissionDenied();
 }

 @Override
 public void openScanner() {
  // Leaving for the scanner needs confirmation; a decline or cancel leaves the flow unchanged.
  showConfirmDialog(() -> launchScanAndFinish());
 }

 @Override
 public void openAppSettings() {
  SystemUtils.openAppSettings(this);
 }

 @Override
 public void stopAndExit() {
  ((ActivationPresenter) presenter).stop();
  finish();
 }

 private void showConfirmDialog(AlertDialogHelper.PositiveCallback callback) {
  // Stored in the field so onPause can dismiss it and onDialogConfirmed can close it before
  // running the callback.
  activationDialogHelper = new AlertDialogHelper(
      this,
      getString(R.string.activation_cancel_confirm),
      getString(R.string.yes),
      getString(R.string.no),
      () -> onDialogConfirmed(callback),
      ActivationActivity::onCancelDeclined,
      ActivationActivity::onDialogCancelled,
      false
  );

  activationDialogHelper.show();
 }

 @Override
 public void startOver() {
  ((ActivationPresenter) presenter).resetActivation();
 }

 @Override
 public void onHomeRequested() {
  onBackPressed();
 }

 @Override
 public void onBackFromSummary() {
  replaceFragment(StepFragment.newInstance());
 }

 private static void onCancelDeclined() {
 }

 private static void onDialogCancelled() {
 }

 private static void ignoreDialogConfirmed() {
 }

 private void showNotificationPermissionStep() {
  NotificationSettingsFragment fragment = NotificationSettingsFragment.newInstance(permissionsChecker.hasNotificationPermission());
  replaceFragment(fragment);
  canRequestNotificationPermission = true;
 }

 @Override
 public void onNeutralChoice() {
  ((ActivationPresenter) presenter).onPostponed();
 }

 @Override
 public void showConfirmDialogForBack() {
  // Confirming only pops the top back stack entry, without the exit check that navigateBack does.
  showConfirmDialog(getSupportFragmentManager()::popBackStack);
 }

 @Override
 public void onResend() {
  ((ActivationPresenter) presenter).resend();
 }

 @Override
 public void showRegistrationErrorPrompt() {
  // Informational only: the OK button runs an empty callback and the presenter is not told.
  activationDialogHelper = new AlertDialogHelper(
      this,
      getString(R.string.registration_error_prompt),
      getString(R.string.ok),
      ActivationActivity::ignoreDialogConfirmed,
      false
  );

  activationDialogHelper.show();
 }

 @Override
 public void showRegistrationErrorDialog() {
  // The negative button cancels through the presenter; a dismissal alone does nothing more.
  activationDialogHelper = new AlertDialogHelper(
      this,
      getString(R.string.registration_error_retry),
      getString(R.string.yes),
      getString(R.string.no),
      ((ActivationPresenter) presenter)::confirmDialog,
      ((ActivationPresenter) presenter)::cancelDialog,
      ActivationActivity::onDialogCancelled,
      true
  );

  activationDialogHelper.show();
 }

 @Override
 public void popFragmentBackStack() {
  if (!isRequestingCameraPermission) {
   super.popFragmentBackStack();
  }

  // Unlocks even when the pop was skipped, so the next onResume does not try to pop again.
  AutoLockManager.getInstance().setLocked(false);
 }

 private void startActivityAndFinishTask(Intent activityIntent) {
  // The new screen is started before the task is removed, so back cannot return to activation;
  // a request that named no callback gets no answer.
  if (activityIntent != null) {
   startActivity(activityIntent);
  }
  finishAndRemoveTask();
 }

 private void requestPermissionsIfNeeded() {
  // The checker decides; if it says no, the fragment just reflects the current permission state.
  if (permissionsChecker.shouldRequestNotificationPermission()) {
   permissionsChecker.requestNotificationPermission();
  }
 }

 private void launchScanAndFinish() {
  ((ActivationPresenter) presenter).stop();
  Intent intent = new Intent(this, ScanActivity.class);
  startActivity(intent);
  finish();
 }

 private boolean hasDialogFragment() {
  for (Fragment fragment : getSupportFragmentManager().getFragments()) {
   if (fragment instanceof SmsActivationFragment) return true;
  }
  return false;
 }

 private Fragment getContainerFragment() {
  return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
 }

 private NotificationSettingsFragment getCurrentFragment() {
  Fragment fragment = getContainerFragment();
  // Returns null for any other fragment, which makes setFragmentPermissionResult a no-op outside
  // the notification step.
  return (fragment instanceof NotificationSettingsFragment) ? (NotificationSettingsFragment) fragment : null;
 }

 private void setFragmentPermissionResult(boolean granted) {
  NotificationSettingsFragment fragment = getCurrentFragment();
  if (fragment != null) fragment.updateSwitchState(granted);
 }

 private void onPushSettingsResult(ActivityResult result) {
  refreshPermissionState();
  ((ActivationPresenter) presenter).onPushSettingsClosed();
 }

 private void refreshPermissionState() {
  setFragmentPermissionResult(permissionsChecker.hasNotificationPermission());
 }

 private void onDialogConfirmed(final AlertDialogHelper.PositiveCallback callback) {
  activationDialogHelper.dismiss();
  callback.run();
 }

 private String getDeviceCode() {
  return getIntent().getStringExtra(af.a(3636));
 }

 private ActivationPresenter2.Step restoreStep(final Bundle savedInstanceState) {
  // A bundle without this key yields 0 from getInt, so restoration falls back to the first step.
  return ActivationPresenter2.Step.values()[savedInstanceState.getInt(af.a(1883))];
 }

 private ActivationMode getSelectedMode() {
  ActivationMode activationMode = SystemUtils.getSerializableExtra(getIntent(), af.a(3297), ActivationMode.class);
  // A launch without a mode extra still starts activation, with NOT_SELECTED.
  if (activationMode == null) activationMode = ActivationMode.NOT_SELECTED;
  return activationMode;
 }
}
