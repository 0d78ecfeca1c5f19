package errors;

/**
 * The secure connection to the server could not be set up.
 */
public class SecureConnectionException extends AppException {
}
