package app.errors;

/**
 * The server locked the access (HTTP 423).
 */
public class LockedException extends BusinessException {

    public LockedException(int messageRes, String argument) {
        super(messageRes, argument);
    }
}
