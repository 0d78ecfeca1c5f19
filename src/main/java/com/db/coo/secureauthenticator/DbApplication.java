/*
 * Sets up process-wide services when the app starts, and locks the app when it leaves view. Unless
 * RuntimeGuard.shouldBypass says to skip, onCreate installs a security provider, registers a
 * screen receiver and activity lifecycle tracking, and runs startup and crypto setup. It also
 * installs an RxJava error handler, clears the stored auth token and creates the DpAppsFramework
 * initializer. It publishes this instance for getInstance only at the end. onTrimMemory with
 * TRIM_MEMORY_UI_HIDDEN sets AutoLockManager's locked flag, and so does ScreenReceiver on a
 * matching broadcast.
 */
package com.db.coo.secureauthenticator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDexApplication;

import app.auth.AuthPreferenceCleaner;
import app.lifecycle.ForegroundTracker;

import autolock.AutoLockManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import crypto.CryptoUtils;

import dpapps.DpAppsFramework;

import guard.RuntimeGuard;
import guard.StringLookup;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import startup.AppStartup;

import timber.log.Timber;

public class DbApplication extends MultiDexApplication {

    static {
        // Runs once when the class loads, before onCreate or any other instance method.
        RuntimeGuard.init();
    }

    /**
     * Set only as the last step of onCreate, so it is null before then. It stays null if onCreate
     * takes the bypass path.
     */
    private static DbApplication application;

    /**
     * Created in onCreate and returned by getDpAppsFrameworkInitializer; it is null until then.
     */
    private DpAppsFramework.Initializer dpAppsFrameworkInitializer;

    public static DbApplication getInstance() {
        return application;
    }

    private void initErrorHandler() {
        // Errors that RxJava can't deliver to a subscriber, such as those from a subscribe call
        // with no error callback, are sent to logError.
        RxJavaPlugins.setErrorHandler(t -> logError(t));
    }

    private void initNoop() {
    }

    private void initContextLibrary() {
        CryptoUtils.init(getApplicationContext());
    }

    private static void logError(Throwable t) {
        Timber.e(t, StringLookup.decode(66), new Object[0]);
    }

    private void initSecurity() {
        try {
            // installIfNeeded may update the security provider through Google Play services. Both
            // failure types are only logged, and startup goes on.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.e(e, StringLookup.decode(67), new Object[0]);
        }
    }

    public Context getAppContext() {
        // Reads the static instance, so a call before onCreate has finished throws a
        // NullPointerException.
        return application.getApplicationContext();
    }

    public DpAppsFramework.Initializer getDpAppsFrameworkInitializer() {
        return this.dpAppsFrameworkInitializer;
    }

    @Override
    public void onCreate() {
        // On bypass only the framework's onCreate runs. None of the setup below happens, including
        // the assignment of application.
        if (RuntimeGuard.shouldBypass(this)) {
            super.onCreate();
            return;
        }

        super.onCreate();

        initSecurity();

        IntentFilter filter = new IntentFilter(StringLookup.decode(68));
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenReceiver(), filter);
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());

        AppStartup.init(this);
        initContextLibrary();
        initErrorHandler();
        initNoop();

        // Runs on every process start, so no auth token survives a restart.
        AuthPreferenceCleaner.clearAuthToken(this);

        dpAppsFrameworkInitializer = DpAppsFramework.createInitializer();
        // Assigned last, so getInstance returns non-null only once every step above has completed.
        application = this;
    }

    @Override
    public void onTrimMemory(int level) {
        if (RuntimeGuard.shouldBypass(this)) {
            super.onTrimMemory(level);
            return;
        }

        super.onTrimMemory(level);

        // The framework sends TRIM_MEMORY_UI_HIDDEN when all of the app's UI leaves view, so the
        // app is locked then.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            synchronized (this) {
                AutoLockManager.getInstance().setLocked(true);
            }
        }
    }
    private final class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Locks on the action looked up by StringLookup.decode(5165). The screen-on branch
            // does nothing.
            if (intent.getAction().equals(StringLookup.decode(5165))) {
                synchronized (this) {
                    AutoLockManager.getInstance().setLocked(true);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            }
        }

    }
}
