package app.errors;

/**
 * A failure after which the flow is simply started again.
 */
public class RetryableException extends RuntimeException {
}
