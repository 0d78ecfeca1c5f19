/*
 * A checked exception carrying a message. getCause returns this class's own cause field.
 */
package crypto;

public class CipherException extends Exception {
    private Throwable cause;

    public CipherException(String message) {
        super(message);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
