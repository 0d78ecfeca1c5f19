package app.errors;

/**
 * The server no longer accepts the access, it has expired (HTTP 410).
 */
public class ExpiredException extends BusinessException {

    public ExpiredException(int messageRes, String argument) {
        super(messageRes, argument);
    }
}
