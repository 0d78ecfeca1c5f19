/*
 * Unchecked exception with no message and no fields of its own.
 */
package app.error;

public class InternalException extends RuntimeException {
}
