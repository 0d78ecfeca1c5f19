/*
 * Defines SUCCESS as zero and registers this class with StringLookup on load.
 */
package app.codes;

import strings.StringLookup;

public abstract class ResultCodes {
    public static final int SUCCESS;

    static {
        SUCCESS = 0;
        StringLookup.register(ResultCodes.class, 149);
    }
}
