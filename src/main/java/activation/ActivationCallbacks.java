package activation;

/**
 * What the splash screen's start-up flows report.
 */
public interface ActivationCallbacks {
    void onCancelled();

    void onActivationRequested();

    void onViewReady();

    void onValidationError(int action);
}
