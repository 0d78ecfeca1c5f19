package app.security;

import android.app.Activity;

import app.security.config.RaspConfiguration;

import io.reactivex.rxjava3.core.Single;

import rasp.RaspInfo;

/**
 * Runs the runtime checks for one screen.
 */
public class RaspManager {

    private final Activity activity;
    private final RaspConfiguration configuration;

    public RaspManager(Activity activity, RaspConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    /**
     * Emits true when the checks find something the configuration reports.
     */
    public Single<Boolean> runChecks() {
        return Single.fromCallable(() -> configuration.reports(RaspInfo.read(activity)));
    }
}
