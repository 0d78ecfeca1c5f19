package security;

/**
 * A fragment that hears the result of its screen's runtime check: true when the check found
 * something the screen warns about.
 */
public interface RaspResultListener {
    void onRaspResult(boolean result);
}
