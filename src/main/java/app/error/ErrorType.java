/*
 * Base for error kinds, thrown as unchecked exceptions, that each name one title and one message
 * string resource.
 */
package app.error;

public abstract class ErrorType extends RuntimeException {

    public abstract int titleResId();

    public abstract int messageResId();
}
