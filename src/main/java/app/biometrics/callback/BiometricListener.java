package app.biometrics.callback;

/**
 * Outcomes of the biometric unlock prompt: onEnableRequested after a recognised biometric (the
 * stored PIN is then used), onFailure when the prompt ends without one, and onSuccess when the
 * device offers no enrolled biometrics.
 */
public interface BiometricListener {

    void onSuccess();

    void onFailure();

    void onEnableRequested();
}
