/*
 * Drives one app-to-app request. start either opens a PIN dialog while the framework is
 * uninitialised or goes straight to onReady, which parses the stored intent into an AppToAppBundle
 * on a computation thread. Back on the main thread, a valid bundle leads to PIN verification, or
 * to clearing the bundle and showing the transaction when the app had been in the background. An
 * invalid bundle is returned to the caller and the process is killed. These steps share the bundle
 * and intent fields, and async jobs and dialogs go into disposables, which start, each new parse
 * and clearPinView clear first.
 */
package com.db.coo.secureauthenticator.activities.apptoapp;

import android.content.Intent;

import app.pin.BasePinPresenter;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import app.lifecycle.ForegroundTracker;
import app.pindialog.PinDialogCallback;
import app.bundle.AppToAppBundle;
import app.intents.AppToAppIntents;
import app.result.AppToAppResult;
import yekl.af;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

public class AppToAppPresenterImpl
    extends BasePinPresenter<AppToAppView>
    implements AppToAppPresenter, PinDialogCallback {

  /**
   * Holds the parsed request; replaced on every parse and set to null by reset.
   */
  private AppToAppBundle appToAppBundle;
  /**
   * Set by the view on each resume from ForegroundTracker.
   */
  private boolean wasInBackground = false;
  private Intent intent = null;

  AppToAppPresenterImpl(AppToAppView host,
      NetworkConnectionChecker networkConnectionChecker,
      AuthenticationManager authenticationManager) {
    super(host, networkConnectionChecker,authenticationManager);
  }

  @Override
  public void storeIntent(Intent intent) {
    this.intent = intent;
  }

  @Override
  public void reset() {
    appToAppBundle = null;
    intent = null;
  }

  /**
   * Runs after parsing ends: hides the progress dialog, then continues or replies.
   */
  private void onIntentParsed(){
    hideProgressDialog();
    proceedToResponse();
  }

  @Override
  public void hideProgressDialog() {
    host.hideProgressDialog();
  }

  @Override
  public void onDismissed(int reason) {
    host.closeScreen();
  }

  @Override public void cancel() {
    host.launch(AppToAppIntents.buildCancelIntent(appToAppBundle));
  }

  @Override public void handleResult(AppToAppResult result) {
    // The consent dialog's Disposable joins disposables, so the next start or parse disposes it.
    disposables.add(host.createConsentDialog(this, result));
  }

  @Override
  protected void showRetryDialog(){
    host.showPinResetError(appToAppBundle);
  }

  private void parseIntent(Intent intent) {
    // A fresh bundle per parse means nothing from an earlier request carries over; validate runs
    // on the computation thread together with parsing.
    appToAppBundle = new AppToAppBundle();
    appToAppBundle.parseIntent(intent);
    appToAppBundle.validate();
  }

  private void parseIntentAsync(Intent intent){
    disposables.clear();
    Disposable disposable = Completable.fromAction(
        () -> parseIntent(intent))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onIntentParsed);
    disposables.add(disposable);
  }

  @Override
  protected void clearPinView() {
    super.clearPinView();
    disposables.clear();
    // Clearing runs on a computation thread, with the progress dialog shown on subscribe;
    // handleBundle then hides it on the main thread and picks the next step.
    Disposable disposable = Completable.fromAction(
        () -> clearBundle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .doOnSubscribe(this::onAsyncStarted)
        .subscribe(this::handleBundle);
    disposables.add(disposable);
  }

  private void clearBundle(){
    appToAppBundle.clear();
  }

  private void handleBundle(){
    hideProgressDialog();
    if (appToAppBundle.isValid()) {
      host.showFragment(appToAppBundle.getTransaction());
    } else {
      finishWithResponse();
    }
  }

  private void onAsyncStarted(Disposable disposable){
    // The progress dialog shows while clearing runs, and handleBundle hides it again.
    showProgressDialog();
  }

  @Override
  public void start() {
    disposables.clear();
    if (!DbApplication.getInstance().getDpAppsFrameworkInitializer().isInitialised()) {
      disposables.add(host.createPinDialog(this));
    } else {
      onReady();
    }
  }

  @Override
  public void onReady() {
    parseIntentAsync(this.intent);
  }

  private void checkBackgroundAndResume() {
    // The bundle is cleared only when a PIN is stored, the app was in the background at the last
    // resume, and it is still not in the foreground; otherwise the host goes on as if the PIN were
    // verified.
    if (hasStoredPin() && wasInBackground && !ForegroundTracker.getInstance().isInForeground()) {
      clearPinView();
    } else {
      host.onPinVerified();
    }
  }

  private void proceedToResponse(){
    if (appToAppBundle.isValid()) {
      checkBackgroundAndResume();
    } else {
      // If building or launching the reply throws, the error is logged and the app exits instead.
      try{
        finishWithResponse();
      } catch (Exception exception) {
        Timber.e(exception, af.a(5223));
        host.exitApp();
      }
    }
  }

  private void finishWithResponse() {
    host.launch(AppToAppIntents.buildResponseIntent(appToAppBundle));
    // After the reply intent starts, the whole process ends.
    host.killProcess();
  }

  @Override
  public void showProgressDialog() {
    host.showProgressDialog();
  }

  @Override
  public void setWasInBackground(boolean wasInBackground) {
    this.wasInBackground = wasInBackground;
  }

  @Override
  public void abort() {
    host.launch(AppToAppIntents.buildCancelIntent(appToAppBundle));
  }

  @Override
  public void returnError() {
    host.launch(AppToAppIntents.buildErrorIntent(appToAppBundle));
  }

  @Override
  public void accept() {
    host.launch(AppToAppIntents.createAcceptedIntent(appToAppBundle));
  }
}
