package activation;

import androidx.appcompat.app.AppCompatActivity;

import app.rasp.RaspDialogFragment;
import app.rasp.RaspDialogType;

import dpapps.DpAppsFramework;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import rasp.RaspInfo;
import rasp.RaspView;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * The splash screen's start-up flows: first the runtime checks, whose findings go to the screen;
 * then, with those findings, the framework start and the request to activate.
 */
public final class SplashFlows {

    private SplashFlows() {
    }

    /**
     * Runs the checks off the main thread. A failure to run them is a validation error, so the
     * app does not start unchecked.
     */
    public static <A extends AppCompatActivity & RaspView> Disposable buildActivation(A activity, ActivationCallbacks callbacks) {
        return Single.fromCallable(() -> RaspInfo.read(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::onRaspInfo, error -> callbacks.onValidationError(0));
    }

    /**
     * Starts the framework unless it runs already. Then a device-wide finding shows its warning,
     * whose confirmation starts the flows again; without one, activation is requested. A framework
     * that fails to start is a validation error with the framework's code.
     */
    public static Disposable buildRasp(AppCompatActivity activity, DpAppsFramework.Initializer initializer, RaspInfo info,
                                       ActivationCallbacks callbacks) {
        Completable ready = initializer.isInitialized() ? Completable.complete()
                : Completable.create(emitter -> initializer.initialize(activity, emitter::onComplete));
        return ready.observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onFrameworkReady(activity, info, callbacks), error -> callbacks.onValidationError(
                        error instanceof DPAPPSFrameworkException ? ((DPAPPSFrameworkException) error).getErrorCode() : 0));
    }

    private static void onFrameworkReady(AppCompatActivity activity, RaspInfo info, ActivationCallbacks callbacks) {
        RaspDialogType warning = info.getWarning();
        if (warning != null) {
            RaspDialogFragment.newInstance(warning, true).show(activity);
        } else {
            callbacks.onActivationRequested();
        }
    }
}
