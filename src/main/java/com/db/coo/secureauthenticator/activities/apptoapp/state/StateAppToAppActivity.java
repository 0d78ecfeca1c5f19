/*
 * Sends a status reply to the caller once the framework is ready. onCreate routes at once if the
 * framework is already initialised; otherwise it starts initialisation and waits for
 * onFrameworkReady. routeByStatus parses the request again each time and replies with app info for
 * a valid bundle, or with the bundle as it is otherwise. Failures fall back to a reply marked
 * DP_INITIALISATION_FAILED, and finally to exiting the app.
 */
package com.db.coo.secureauthenticator.activities.apptoapp.state;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.error.DefaultException;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.R;

import dpapps.DpAppsFramework;
import app.appinfo.AppInfoProvider;
import app.bundle.AppToAppBundle;
import app.intents.AppToAppIntents;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import app.util.StringChecks;
import yekl.af;

import timber.log.Timber;

/**
 * Initialises the framework when needed and returns the result to the caller app,
 * either after successful initialisation or after a failure on it.
 */
public class StateAppToAppActivity extends AppCompatActivity
    implements DpAppsFramework.Listener {

  private DpAppsFramework.Initializer dpAppsFrameworkInitializer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart);

    dpAppsFrameworkInitializer = DbApplication.getInstance()
        .getDpAppsFrameworkInitializer();

    if (dpAppsFrameworkInitializer.isInitialised()) {
      routeByStatus();
    } else {
      initFramework();
    }
  }

  @Override
  public void onFrameworkReady() {
    routeByStatus();
  }

  private void launchAndFinish(Intent intent) {
    startActivity(intent);
    finishAndRemoveTask();
  }

  private AppToAppBundle getBundleFromIntent() {
    // Each call parses the intent into a new bundle, so the failure flow starts from an unmodified
    // copy.
    AppToAppBundle bundle = new AppToAppBundle();
    bundle.parseIntent(getIntent());
    return bundle;
  }

  private void initFramework() {
    try {
      // This activity is passed as the listener, so success arrives through onFrameworkReady; a
      // thrown framework exception goes straight to the failure flow.
      dpAppsFrameworkInitializer.initialize(this, this);
    } catch (DPAPPSFrameworkException exception) {
      Timber.e(exception, af.a(2626));
      startFailureFlow();
    }
  }

  private void routeByStatus() {
    AppToAppBundle bundle = getBundleFromIntent();
    // An invalid bundle is still sent back, with whatever status parsing gave it.
    if (bundle.isValid()) {
      startSuccessFlow(bundle);
    } else {
      returnBundleResult(bundle);
    }
  }

  private void startSuccessFlow(AppToAppBundle bundle) {
    try {
      launchAndFinish(AppToAppIntents.buildSuccessIntentWithInfo(bundle,
          AppInfoProvider.getInstance().getAppInfo()));
    } catch (DefaultException exception) {
      Timber.e(exception, af.a(2627));
      startFailureFlow();
    }
  }

  private void startFailureFlow() {
    AppToAppBundle bundle = getBundleFromIntent();
    bundle.setStatus(AppToAppBundle.Status.DP_INITIALISATION_FAILED);
    returnBundleResult(bundle);
  }

  private void returnBundleResult(AppToAppBundle bundle) {
    try {
      launchAndFinish(AppToAppIntents.buildSuccessIntent(bundle));
    } catch (Exception exception) {
      Timber.e(exception, af.a(2628));
      // Exiting is the last resort when even the reply cannot be started.
      StringChecks.exitApp(this);
    }
  }
}
