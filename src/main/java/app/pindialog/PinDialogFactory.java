package app.pindialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.db.coo.secureauthenticator.DbApplication;

import app.result.AppToAppResult;
import dpapps.DpAppsFramework;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Brings up the token framework for a screen that another app opened, and asks the user's
 * consent before a result goes back to that app. Disposing the returned handle drops the
 * callbacks and closes a dialog still open.
 */
public final class PinDialogFactory {

    /**
     * onDismissed reasons.
     */
    public static final int REASON_INITIALISATION_FAILED = 1;
    public static final int REASON_CANCELLED = 2;

    private PinDialogFactory() {
    }

    /**
     * Initialises the framework with the progress shown, then calls onReady; a failure dismisses.
     */
    public static Disposable create(Activity activity, PinDialogCallback callback) {
        return initialise(activity, DbApplication.getInstance().getDpAppsFrameworkInitializer(), callback)
                .subscribe(callback::onReady, error -> callback.onDismissed(REASON_INITIALISATION_FAILED));
    }

    /**
     * Once the framework is up, asks whether the result may go back to the other app: yes calls
     * onReady, no or cancel dismisses.
     */
    public static Disposable createConsent(Activity activity, DpAppsFramework.Initializer initializer,
                                           AppToAppResult result, PinDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(result.getMessage())
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onReady())
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onDismissed(REASON_CANCELLED))
                .setOnCancelListener(d -> callback.onDismissed(REASON_CANCELLED))
                .create();
        Disposable initialisation = initialise(activity, initializer, callback)
                .subscribe(dialog::show, error -> callback.onDismissed(REASON_INITIALISATION_FAILED));
        return Disposable.fromAction(() -> {
            initialisation.dispose();
            dialog.dismiss();
        });
    }

    private static Completable initialise(Activity activity, DpAppsFramework.Initializer initializer,
                                          PinDialogCallback callback) {
        return Completable.fromAction(() -> {
                    if (!initializer.isInitialised()) {
                        initializer.initialize(activity, null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callback.showProgressDialog())
                .doFinally(callback::hideProgressDialog);
    }
}
