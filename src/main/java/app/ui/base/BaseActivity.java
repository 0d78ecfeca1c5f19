/*
 * Base screen for the app's activities. onCreate inflates the subclass binding and wires the
 * toolbar. onPostCreate restarts from the splash screen when a restored instance finds the
 * framework uninitialized; otherwise it initializes the framework. onResume sends the user to the
 * start screen once the session manager reports a timeout. Each focus gain runs RASP checks off
 * the main thread, and the result shows or dismisses the untrusted-keyboard dialog. Rx
 * subscriptions share one CompositeDisposable that onDestroy disposes, so none outlive the
 * activity.
 */
package app.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.biometry.BiometricHardware;
import app.dialog.AlertDialogHelper;
import obneza.ObnezaManager;
import app.error.ErrorType;
import logging.ErrorLogger;
import app.navigation.FragmentReplaceTransaction;
import app.ui3.BasePresenter;
import app.rasp.RaspDialogFragment;
import app.rasp.RaspDialogType;
import app.ui3.ScreenCallbacks;
import app.ui3.ToolbarFragmentCallbacks;
import app.security.RaspManager;
import app.security.config.RaspConfiguration;
import app.session.SessionTimeoutManager;
import app.activation.ActivationStorage;
import app.ui4.FragmentDialogs;
import app.util.StringChecks;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.activities.home.HomeActivity;
import com.db.coo.secureauthenticator.activities.splash.SplashActivity;
import com.db.coo.secureauthenticator.activities.start.StartActivity;
import com.db.coo.secureauthenticator.views.DbsaToolbar;

import yekl.af;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import timers.ViewTimers;
import com.db.coo.secureauthenticator.R;

public abstract class BaseActivity extends AppCompatActivity implements ScreenCallbacks, BasePresenter.ViewCallbacks {

    private static final String PHONE_PREFIX = null;

    /**
     * Holds the RASP check and view-timer subscriptions. It is disposed once in onDestroy, and
     * anything added after that is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest dialog opened by showMessage. Each call replaces the reference, and onPause
     * dismisses it if it is still showing.
     */
    private AlertDialogHelper errorDialog;
    private final RaspManager raspManager = new RaspManager(this, new RaspConfiguration());
    /**
     * When true, pauses are reported to the session timeout manager and a timeout seen on resume
     * redirects to the start screen.
     */
    protected boolean secureCheckEnabled = true;
    /**
     * Set in onPostCreate when saved state exists but the framework is uninitialized. Cleared
     * after initializeFramework succeeds.
     */
    protected boolean sessionRestored;
    private ToolbarFragmentCallbacks toolbarFragmentLifecycleWatcher;
    /**
     * The latest RASP result. It lets onWindowFocusChanged show the warning again before a fresh
     * check completes.
     */
    protected boolean untrustedKeyboardDetected;

    static {
        af.a(BaseActivity.class, 204);
    }

    protected abstract ViewBinding inflateBinding();

    /**
     * NEW_TASK with CLEAR_TOP launches the splash screen, and finishAffinity then closes this
     * activity and the ones below it in the task.
     */
    private void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    private void dismissErrorDialog() {
        AlertDialogHelper dialog = this.errorDialog;
        if (dialog != null && dialog.isShowing()) {
            this.errorDialog.dismiss();
        }
    }

    private void releaseSecureScreen() {
        RaspDialogFragment.dismissDialog(this);
    }

    private boolean isSessionInvalid() {
        return !DbApplication.getInstance().getDpAppsFrameworkInitializer().isInitialized();
    }

    private boolean isKeyboardUntrusted() {
        return RaspDialogFragment.isDialogShowing(this);
    }

    private static void logError(Throwable th) {
        ErrorLogger.log(th, af.a(4213), new Object[0]);
    }

    private void initSecurityMonitor() {
        BiometricHardware.initialize();
    }

    @Override
    public void showProgress() {
        FragmentDialogs.showProgressDialog(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The subscription is kept in disposables. Results go to handleRaspResult. Errors are only
     * logged and leave untrustedKeyboardDetected unchanged.
     */
    protected void startRaspCheck() {
        Disposable disposable = this.raspManager.runChecks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> handleRaspResult(result),
                error -> logError(error)
        );
        this.disposables.add(disposable);
    }

    protected void addViewSubscription(View view) {
        this.disposables.add(ViewTimers.start(view));
    }

    protected void redirectToStart() {
        // StartActivity itself only empties its fragment back stack. Any other activity brings
        // StartActivity forward with CLEAR_TOP.
        if (this instanceof StartActivity) {
            popFragmentBackStack();
        } else {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns the first fragment, in manager order, for which isVisible() is true, or null when none
     * matches or there are no fragments.
     */
    protected Fragment getVisibleFragment() {
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment next = it.next();
            if (next.isVisible()) {
                return next;
            }
        }
        return null;
    }

    protected void setupContentView() {
        ViewBinding viewBinding = inflateBinding();
        setContentView(viewBinding.getRoot());
        StringChecks.setupLayout(this, findViewById(R.id.toolbar), viewBinding.getRoot());
    }

    protected void setupToolbar() {
        initToolbar((DbsaToolbar) findViewById(R.id.toolbar));
    }

    protected void initToolbar(DbsaToolbar dbsaToolbar) {
        // A layout without R.id.toolbar skips all setup, so there is no watcher for onDestroy to
        // unregister.
        if (dbsaToolbar != null) {
            setSupportActionBar(dbsaToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            this.toolbarFragmentLifecycleWatcher = new ToolbarFragmentCallbacks(dbsaToolbar, this::addToolbarSubscription);
            // Registered with recursive true, so child fragments' lifecycle events also reach the
            // watcher. Views it hands to addToolbarSubscription live only as long as this
            // activity.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.toolbarFragmentLifecycleWatcher, true);
        }
    }

    protected void initializeFramework() {
        // Runs only when the framework is not yet initialized. Success clears sessionRestored. A
        // DPAPPSFrameworkException is logged and sends the app back to the splash screen.
        if (isSessionInvalid()) {
            try {
                DbApplication.getInstance().getDpAppsFrameworkInitializer().initialize(this, null);
                clearSessionRestored();
            } catch (DPAPPSFrameworkException e) {
                ErrorLogger.log(e, af.a(4214), new Object[0]);
                restartApp();
            }
        }
    }

    @Override
    public void showError(ErrorType errorType) {
        // Only the title resource's text is shown, in the same dialog that showMessage builds.
        showMessage(getString(errorType.titleResId()));
    }

    /**
     * By default, a restored session with an uninitialized framework causes a full restart.
     * Subclasses may override this.
     */
    protected void onLaunchAllowed() {
        restartApp();
    }

    /**
     * A finding asks for the keyboard warning and initializes biometric hardware. No finding
     * dismisses any showing RASP dialog.
     */
    protected void handleRaspResult(boolean untrustedKeyboard) {
        this.untrustedKeyboardDetected = untrustedKeyboard;
        if (untrustedKeyboard) {
            showUntrustedKeyboardWarning();
            initSecurityMonitor();
        } else {
            releaseSecureScreen();
        }
    }

    protected void openHome() {
        // Passes false to createIntent, where openHomeAndFinish passes true. Both then finish
        // every activity in this task affinity.
        startActivity(HomeActivity.createIntent(this, false));
        ActivityCompat.finishAffinity(this);
    }

    protected void openHomeAndFinish() {
        startActivity(HomeActivity.createIntent(this, true));
        ActivityCompat.finishAffinity(this);
    }

    protected void addToolbarSubscription(View view) {
        this.disposables.add(ViewTimers.start(view));
    }

    public void popFragmentBackStack() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, so popping to the first entry empties the whole
            // back stack. An empty stack is left alone.
            supportFragmentManager.popBackStackImmediate(supportFragmentManager.getBackStackEntryAt(0).getId(), 1);
        }
    }

    protected void initializeSdk() {
        try {
            // If reset throws a DPAPPSFrameworkException, clear is not reached. The exception from
            // either call is dropped.
            ObnezaManager.getInstance().reset();
            ActivationStorage.getInstance().clear();
        } catch (DPAPPSFrameworkException unused) {
        }
    }

    public void dialPhone(String str) {
        // Formats str into the af.a pattern. ACTION_DIAL only opens the dialer with the number
        // filled in and places no call.
        Uri uri = Uri.parse(String.format(af.a(4215), str));
        startActivity(new Intent("android.intent.action.DIAL").setData(uri));
    }

    protected void showUntrustedKeyboardWarning() {
        // Skips when a RASP dialog is already showing, so repeated focus gains do not stack
        // warnings.
        if (!isKeyboardUntrusted()) {
            RaspDialogFragment.newInstance(RaspDialogType.UNTRUSTED_KEYBOARD, false).show(this);
        }
    }

    /**
     * This method and showProgressDialog are aliases that route to hideProgress and showProgress.
     */
    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgress() {
        FragmentDialogs.dismissProgressDialog(this);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragmentWithTag(fragment, null);
    }

    protected void replaceFragmentWithTag(Fragment fragment, String str) {
        // Targets R.id.fragment_container. str is the tag, which is null when called from
        // replaceFragment. replace runs before commit.
        FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, fragment, true, str);
        transaction.replace();
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before setupToolbar looks up R.id.toolbar. Otherwise
        // findViewById returns null and no toolbar is set up.
        setupContentView();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        ToolbarFragmentCallbacks watcher = this.toolbarFragmentLifecycleWatcher;
        // Only a watcher created by initToolbar is unregistered. The null check covers layouts
        // without a toolbar.
        if (watcher != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(watcher);
        }
        // Disposing stops pending RASP checks and view timers, so their results are not delivered
        // to a destroyed activity.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the error dialog and any RASP dialog on every pause. The next focus gain reruns
        // the checks and can bring the warning back.
        dismissErrorDialog();
        releaseSecureScreen();
        if (this.secureCheckEnabled) {
            SessionTimeoutManager.getInstance().onActivityPaused(this);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Example: a fresh launch has a null bundle, so sessionRestored is false and
        // initializeFramework runs. A restored instance with an uninitialized framework marks the
        // session timed out, forces secure checks on and calls onLaunchAllowed, and the return
        // skips initializeFramework.
        this.sessionRestored = bundle != null && isSessionInvalid();
        if (this.sessionRestored) {
            SessionTimeoutManager.getInstance().setTimedOut(true);
            this.secureCheckEnabled = true;
            onLaunchAllowed();
            return;
        }
        initializeFramework();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTimeoutManager timeoutManager = SessionTimeoutManager.getInstance();
        // The resume is reported to the manager before isTimedOut is read. With secureCheckEnabled
        // false, a timeout never redirects.
        timeoutManager.onActivityResumed(this);
        if (this.secureCheckEnabled && timeoutManager.isTimedOut()) {
            redirectToStart();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Checks run on every focus gain and never on loss. After an earlier finding, the warning
        // is asked for before the new result arrives.
        if (hasFocus) {
            if (this.untrustedKeyboardDetected) {
                showUntrustedKeyboardWarning();
            }
            startRaspCheck();
        }
    }

    @Override
    public void showMessage(String str) {
        // The two callbacks passed are StringChecks.onLinkClicked and dialPhone. Each call builds
        // a new dialog and keeps only the latest one for onPause to dismiss.
        AlertDialogHelper dialog = new AlertDialogHelper(this, str, getString(R.string.ok), StringChecks::onLinkClicked, this::dialPhone, true);
        this.errorDialog = dialog;
        dialog.show();
    }

    public void setSecureCheckEnabled(boolean enabled) {
        // Turning this off exempts the screen from timeout reporting and the resume redirect.
        // onPostCreate forces it back on for a restored session.
        this.secureCheckEnabled = enabled;
    }

    @Override
    public void clearSessionRestored() {
        this.sessionRestored = false;
    }
}
