package app.screen;

/**
 * A screen part that hears, on each resume of its screen, whether the session has timed out.
 */
public interface ScreenListener {
    void onTimeoutChanged(boolean timedOut);
}
