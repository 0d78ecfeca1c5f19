package errors;

/**
 * The server could not be reached (no connection, unknown host or an interrupted call).
 */
public class TokenResult extends AppException {
}
