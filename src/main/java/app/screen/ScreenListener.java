package app.screen;

/**
 * Told when the session timeout of the screen it is shown on starts or stops applying.
 */
public interface ScreenListener {
    void onTimeoutChanged(boolean isEnabled);
}
