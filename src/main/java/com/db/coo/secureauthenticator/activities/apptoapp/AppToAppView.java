/*
 * Lists the commands the presenter gives the app-to-app screen: show dialogs and the transaction,
 * start reply intents, close the screen, and end the app or process.
 */
package com.db.coo.secureauthenticator.activities.apptoapp;

import app.pindialog.PinDialogCallback;

import android.content.Intent;

import app.pin.PinView;

import app.bundle.AppToAppBundle;
import app.result.AppToAppResult;
import app.transaction.Transaction;

import io.reactivex.rxjava3.disposables.Disposable;

interface AppToAppView extends PinView {

  Disposable createPinDialog(PinDialogCallback callback);

  void launch(Intent intent);

  void closeScreen();

  void showFragment(Transaction transaction);

  void exitApp();

  void killProcess();

  Disposable createConsentDialog(PinDialogCallback callback, AppToAppResult result);

  void showPinResetError(AppToAppBundle bundle);
}
