/*
 * Holds a SUCCESS code of zero and registers the class with StringLookup.
 */
package app.codes;

import strings.StringLookup;

public abstract class ErrorCodes {
    public static final int SUCCESS;

    static {
        SUCCESS = 0;
        StringLookup.register(ErrorCodes.class, 150);
    }
}
