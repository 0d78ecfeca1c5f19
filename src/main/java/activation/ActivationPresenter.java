/*
 * Lists the lifecycle and input events a screen forwards to its activation presenter, from start
 * and pause to SMS text and typed codes.
 */
package activation;

import consent.ConsentRequest;
import app.ui3.Presenter;

public interface ActivationPresenter extends Presenter {
    void onStart();
    void onSmsReceived(String message);
    void onCodeEntered(String code);
    void onConsentIntent(ConsentRequest intent);
    void onResendRequested();
    void onPause();
}
