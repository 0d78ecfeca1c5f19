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

/**
 * Reads the result for a valid app-to-app request in the background and
 * returns it to the caller app.
 */
public class SmartAppToAppActivity extends AppCompatActivity {

  private final h6.a_2 disposables;
  private AppToAppBundle appToAppBundle;

  public SmartAppToAppActivity() {
    disposables = new h6.a_2();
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
    disposables.d();
  }

  private void launchAndFinish(Intent intent) {
    startActivity(intent);
    // Also removes the task, so this invisible screen does not stay in recents.
    finishAndRemoveTask();
  }

  /**
   * An invalid request throws with the bundle's own error, so handleError runs and the result is
   * never read.
   */
  private void parseIntent() throws AppToAppException {
    appToAppBundle.parseIntent(getIntent());
    if (!appToAppBundle.isValid()) {
      throw new AppToAppException(appToAppBundle.getError());
    }
  }

  private Intent buildSuccessIntent() {
    return AppToAppIntents.buildSuccessIntent(appToAppBundle);
  }

  private Intent buildResponseIntent(String result) {
    return AppToAppIntents.buildResponseIntentWithMessage(appToAppBundle, result);
  }

  /**
   * The caller gets a reply built from the bundle even on failure. The app exits only if that
   * reply cannot be sent either.
   */
  private void handleError(Throwable throwable) {
    H7.a_2.d(throwable, af.a(4044));
    try {
      launchAndFinish(buildSuccessIntent());
    } catch (Exception exception) {
      H7.a_2.d(exception, "Error while sending app2app response");
      StringChecks.exitApp(this);
    }
  }

  private String getResult() throws ReadException, AppToAppException {
    parseIntent();
    return new ResultReader(this).readResult();
  }

  /**
   * Parses the request, reads the result and wraps it in a reply intent. A failure at any step
   * goes to handleError.
   */
  private void loadResult() {
    h6.b_2 disposable = g6.m_2.n(this::getResult)
        .p(this::buildResponseIntent)
        .v(x6.a_2.c())
        .q(f6.b_2.e())
        .t(this::launchAndFinish, this::handleError);
    disposables.a(disposable);
  }
}
