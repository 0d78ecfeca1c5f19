package activation;

/**
 * How a token is to be activated, as chosen on the home screen; NOT_SELECTED lets the activation
 * screen ask.
 */
public enum ActivationMode {
    NOT_SELECTED,
    ONLINE,
    OFFLINE
}
