/*
 * Unchecked wrapper that always carries a cause, putting a new NullPointerException in place of a
 * null one.
 */
package app.error2;

import yekl.af;

public final class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, (cause == null) ? new NullPointerException() : cause);
    }

    public WrappedException(Throwable cause) {
        this(af.a(5221) + cause, cause);
    }
}
