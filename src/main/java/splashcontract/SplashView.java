package splashcontract;

import activation.ActivationCallbacks;

import io.reactivex.rxjava3.disposables.Disposable;

import rasp.RaspInfo;

/**
 * What the splash presenter asks of its screen: the two start-up flows, which need the screen
 * itself, and the two ways the splash ends.
 */
public interface SplashView {

    Disposable createRaspFlow(ActivationCallbacks callbacks, RaspInfo info);

    Disposable createActivationFlow(ActivationCallbacks callbacks);

    void showError(Throwable throwable);

    void openStartScreen();
}
