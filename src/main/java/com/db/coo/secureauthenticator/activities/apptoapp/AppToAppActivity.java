/*
 * Hosts the PIN-protected screen that handles one incoming app-to-app request, passing each
 * lifecycle event and user action to an AppToAppPresenter and carrying out the presenter's
 * commands. The request intent goes to the presenter in onCreate or onNewIntent. The presenter is
 * started on the first onResume, and again when onConfirmed fires. Replies to the calling app go
 * through launch, which starts the reply intent and then finishes this activity.
 */
package com.db.coo.secureauthenticator.activities.apptoapp;

import app.pindialog.PinDialogCallback;
import app.pindialog.PinDialogFactory;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.AlertDialogHelper;
import app.pin.PinActivity;
import app.rasp.RaspDialogListener;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import app.lifecycle.ForegroundTracker;
import app.bundle.AppToAppBundle;
import app.intents.AppToAppIntents;
import app.result.AppToAppResult;
import app.result.AppToAppResultListener;
import transaction.ui.TransactionDetailFragment;
import transaction.ui.TransactionInteractionListener;
import app.util.StringChecks;
import app.transaction.Transaction;

import io.reactivex.rxjava3.disposables.Disposable;

public class AppToAppActivity extends PinActivity
    implements AppToAppView,
    AppToAppResultListener,
    TransactionInteractionListener,
    RaspDialogListener {

  // Used when checking if it's the first lifecycle creation
  private boolean onCreationLifeCycle = true;

  /**
   * Builds the presenter with this activity as its view, plus a connectivity checker and an
   * authentication manager bound to this context.
   */
  @Override
  protected AppToAppPresenter createPresenter() {
    NetworkConnectionChecker networkConnectionChecker =
        new NetworkConnectionChecker(this);
    AuthenticationManager authenticationManager = new AuthenticationManager(this);
    return new AppToAppPresenterImpl(this, networkConnectionChecker, authenticationManager);
  }

  @Override
  public Disposable createPinDialog(PinDialogCallback callback) {
    return PinDialogFactory.create(this, callback);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A launch from recents or a recreation from saved state would carry an old request, so the
    // presenter stores null instead of replaying it; only a fresh launch stores the incoming
    // intent.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
        || savedInstanceState != null) {
      // This is the case where it could have been launched by doing back and resume navigation.
      ((AppToAppPresenter) presenter).storeIntent(null);
    } else {
      ((AppToAppPresenter) presenter).storeIntent(getIntent());
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return the new request; this method only stores it on
    // the presenter and does not call start.
    setIntent(intent);
    ((AppToAppPresenter) presenter).storeIntent(intent);
  }

  @Override
  public void launch(Intent intent) {
    startActivity(intent);
    // The activity finishes right after starting the reply, so each reply ends this screen.
    closeScreen();
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    addViewSubscription(binding.toolbar);
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.stop();
  }

  @Override
  public void closeScreen() {
    this.finish();
  }

  @Override protected void onResume() {
    // Both values are set before super.onResume(): the secure check is off only on the first
    // resume, and the presenter records whether the app was in the background.
    secureCheckEnabled = !onCreationLifeCycle;
    ((AppToAppPresenter) presenter).setWasInBackground(ForegroundTracker.getInstance().isInBackground());
    super.onResume();
    // Only the first resume starts the presenter; later resumes leave the running flow in place.
    if (onCreationLifeCycle) {
      presenter.start();
      onCreationLifeCycle = false;
    }
  }

  @Override
  public void onPinCleared() {
    removeOverlayFragment();
  }

  @Override
  protected void redirectToStart() {
    ((AppToAppPresenter) presenter).reset();
    super.redirectToStart();
  }

  @Override
  public void showFragment(Transaction transaction) {
    replaceFragment(
        TransactionDetailFragment.newInstance(transaction,
            TransactionDetailFragment.TransactionSource.APP_TO_APP));
  }

  @Override
  public void exitApp() {
    StringChecks.exitApp(this);
  }

  @Override
  public void killProcess() {
    System.exit(0);
  }

  @Override
  public void abort() {
    ((AppToAppPresenter) presenter).abort();
  }

  @Override
  public Disposable createConsentDialog(PinDialogCallback callback, AppToAppResult result) {
    return PinDialogFactory.createConsent(
        this, DbApplication.getInstance().getDpAppsFrameworkInitializer(), result, callback);
  }

  @Override
  public void onScanAnotherQrClick() {
    ((AppToAppPresenter) presenter).cancel();
  }

  /**
   * Accepting sends the accepted reply to the caller.
   */
  @Override
  public void onAcceptClick() {
    ((AppToAppPresenter) presenter).accept();
  }

  /**
   * Rejecting sends the cancel reply to the caller.
   */
  @Override
  public void onRejectClick() {
    ((AppToAppPresenter) presenter).abort();
  }

  @Override
  public void handleResult(AppToAppResult result) {
    ((AppToAppPresenter) presenter).handleResult(result);
  }

  @Override
  public void onConfirmed() {
    presenter.start();
  }

  @Override
  public void showPinResetError(AppToAppBundle bundle) {
    // The status is set before the dialog is built, so the reply sent from its action carries
    // PIN_RESET_ERROR.
    bundle.setStatus(AppToAppBundle.Status.PIN_RESET_ERROR);
    dialog = new AlertDialogHelper(this,
        getString(R.string.cancel_app_to_app_dialog), getString(R.string.continue_app_to_app),
        () -> sendResponse(bundle), false);
    dialog.show();
  }

  private void sendResponse(AppToAppBundle bundle) {
    launch(AppToAppIntents.buildResponseIntent(bundle));
  }

  @Override
  public void onBackPressed() {
    ((AppToAppPresenter) presenter).cancel();
  }
}
