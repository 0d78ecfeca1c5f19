package biometricevents;

/**
 * Outcomes of the biometric prompt that switches biometric login on: onAuthenticationSucceeded
 * after a recognised biometric, onAuthenticationFailed when the prompt ends without one, and
 * onBiometricsDisabled when the device offers no enrolled biometrics.
 */
public abstract class BiometricToggleListener {

    public abstract void onAuthenticationFailed();

    public abstract void onBiometricsDisabled();

    public abstract void onAuthenticationSucceeded();
}
