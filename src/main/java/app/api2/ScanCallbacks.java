/*
 * Extends PinPresenter with no-argument hooks for lifecycle stages, EULA loading and errors.
 */
package app.api2;

import app.pin.PinPresenter;

public interface ScanCallbacks extends PinPresenter {
    void onEulaLoaded();

    void onError();

    void onInit();

    void onReady();

    void onPause();

    void onResume();

    void onStop();

    void onStart();

    void onFinish();
}
