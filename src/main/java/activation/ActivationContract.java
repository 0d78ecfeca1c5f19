/*
 * Declares what an activation presenter can ask of its screen: SMS receiver and retriever control,
 * consent launch, and showing or submitting a code.
 */
package activation;

import consent.ConsentRequest;
import app.ui3.ScreenCallbacks;

public interface ActivationContract extends ScreenCallbacks {
    void startSmsRetriever();
    void registerSmsReceiver();
    void unregisterSmsReceiver();
    void requestConsent(ConsentRequest intent);
    void setCode(String code);
    void submitCode(String code);
}
