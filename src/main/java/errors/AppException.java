package errors;

/**
 * Base of the app's own unchecked failures. The authentication interceptor passes these on as
 * they are, so a failure raised inside a nested call keeps its type.
 */
public class AppException extends RuntimeException {
}
