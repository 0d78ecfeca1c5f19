/*
 * Unchecked exception with neither a message nor any extra fields.
 */
package app.error;

public class StateException extends RuntimeException {
}
