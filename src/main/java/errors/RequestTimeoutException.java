package errors;

/**
 * The server did not answer in time.
 */
public class RequestTimeoutException extends AppException {
}
