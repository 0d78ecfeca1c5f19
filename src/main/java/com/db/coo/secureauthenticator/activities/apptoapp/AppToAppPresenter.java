/*
 * Lists the calls the app-to-app screen makes on its presenter beyond PIN handling: storing or
 * resetting the request and replying to the caller.
 */
package com.db.coo.secureauthenticator.activities.apptoapp;

import app.pin.PinPresenter;

import android.content.Intent;

import app.result.AppToAppResult;

interface AppToAppPresenter extends PinPresenter {

  void storeIntent(Intent intent);

  void reset();

  void cancel();

  void abort();

  void handleResult(AppToAppResult result);

  void setWasInBackground(boolean wasInBackground);

  void returnError();

  void accept();
}
