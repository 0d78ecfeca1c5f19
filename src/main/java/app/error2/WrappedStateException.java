/*
 * Wraps a cause in an IllegalStateException, with a prefixed message.
 */
package app.error2;

import yekl.af;

public final class WrappedStateException extends IllegalStateException {
    public WrappedStateException(Throwable cause) {
        super(af.a(5163) + cause, cause);
    }
}
