/*
 * Handles a request with no user interaction. loadResult, started from onCreate, parses the intent
 * and reads the result on an io thread, then turns it into a response intent. It then starts that
 * intent on the main thread and removes the task. Any failure on that path goes to handleError,
 * and the subscription is disposed in onDestroy.
 */
package com.db.coo.secureauthenticator.activities.apptoapp.smart;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.error.AppToAppException;

import com.db.coo.secureauthenticator.R;

import app.reader.ReadException;
import app.bundle.AppToAppBundle;
import app.intents.AppToAppIntents;
import app.util.ResultReader;
import app.util.StringChecks;
import yekl.af;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Reads the result for a valid app-to-app request in the background and
 * returns it to the caller app.
 */
public class SmartAppToAppActivity extends AppCompatActivity {

  private final CompositeDisposable disposables;
  private AppToAppBundle appToAppBundle;

  public SmartAppToAppActivity() {
    disposables = new CompositeDisposable();
    // One bundle per activity instance; parseIntent fills it and the reply builders read it.
    appToAppBundle = new AppToAppBundle();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart);

    loadResult();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  private void launchAndFinish(Intent intent) {
    startActivity(intent);
    // finishAndRemoveTask closes the activity and removes its task as well.
    finishAndRemoveTask();
  }

  private void parseIntent() throws AppToAppException {
    appToAppBundle.parseIntent(getIntent());
    if (!appToAppBundle.isValid()) {
      // An invalid request becomes an exception carrying the bundle's error, so it takes the same
      // error path as a failed read.
      throw new AppToAppException(appToAppBundle.getError());
    }
  }

  private Intent buildErrorIntent() {
    return AppToAppIntents.buildErrorIntent(appToAppBundle);
  }

  private Intent buildResponseIntent(String result) {
    return AppToAppIntents.buildResponseIntentWithMessage(appToAppBundle, result);
  }

  /**
   * The caller gets an error reply built from the bundle. The app exits only if that reply cannot
   * be sent either.
   */
  private void handleError(Throwable throwable) {
    Timber.e(throwable, af.a(4044));
    try {
      launchAndFinish(buildErrorIntent());
    } catch (Exception exception) {
      Timber.e(exception, "Error while sending app2app response");
      StringChecks.exitApp(this);
    }
  }

  private String getResult() throws ReadException, AppToAppException {
    parseIntent();
    return new ResultReader(this).readResult();
  }

  private void loadResult() {
    // Parsing, reading and building the reply all run on the io thread; only the launch or the
    // error handling runs on the main thread.
    Disposable disposable = Single.fromCallable(this::getResult)
        .map(this::buildResponseIntent)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::launchAndFinish, this::handleError);
    disposables.add(disposable);
  }
}
