package errors;

/**
 * A failed call that the server explained in an error body: the HTTP status and the server's
 * message.
 */
public class ErrorCodeException extends RuntimeException {
    private final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
