package app.errors;

/**
 * The server refused more requests for now (HTTP 429).
 */
public class ThrottledException extends BusinessException {

    public ThrottledException(int messageRes, String argument) {
        super(messageRes, argument);
    }
}
