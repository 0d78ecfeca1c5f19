/*
 * Extends PinView with hooks for scan stages and outcomes, a readiness query, EULA display and a
 * redeclared initViews.
 */
package app.api2;

import app.pin.PinView;

public interface ScanResultListener extends PinView {
    void onReset();

    void onBegin();

    boolean isReady();

    void onRetry();

    void showEula();

    @Override
    void initViews();

    void onSuccess();

    void onTimeout();

    void onCancelled();

    void onProgress();

    void onDismiss();

    void onEnd();
}
