/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package app.error;

public class CheckedAppException extends Exception {

    public CheckedAppException(String message) {
        super(message);
    }
}
