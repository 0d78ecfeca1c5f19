package callbacks;

/**
 * Outcomes of a biometric prompt: startAuthenticationFlow after a recognised biometric,
 * onAuthenticationError when the prompt ends without one, and onAuthenticationSucceeded when no
 * prompt could be shown because the device offers no enrolled biometrics.
 */
public abstract class BiometricsCallback {

    public abstract void onAuthenticationError();

    public abstract void onAuthenticationSucceeded();

    public abstract void startAuthenticationFlow();
}
