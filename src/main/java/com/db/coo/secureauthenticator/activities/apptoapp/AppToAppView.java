package com.db.coo.secureauthenticator.activities.apptoapp;

import app.pindialog.PinDialogCallback;

import android.content.Intent;

import app.pin.PinView;

import app.bundle.AppToAppBundle;
import app.result.AppToAppResult;
import transaction.Transaction;

/**
 * Screen actions the presenter drives. launch sends a reply intent, and killProcess ends the
 * process.
 */
interface AppToAppView extends PinView {

  h6.b_2 createPinDialog(PinDialogCallback callback);

  void launch(Intent intent);

  void closeScreen();

  void showFragment(Transaction transaction);

  void exitApp();

  void killProcess();

  h6.b_2 createConsentDialog(PinDialogCallback callback, AppToAppResult result);

  void showPinResetError(AppToAppBundle bundle);
}
