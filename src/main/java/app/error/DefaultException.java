/*
 * Unchecked exception whose message always comes from a fixed af.a lookup.
 */
package app.error;

import yekl.af;

public class DefaultException extends RuntimeException {

    public DefaultException() {
        super(af.a(3909));
    }
}
