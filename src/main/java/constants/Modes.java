/*
 * Holds two mode constants, both set to 0 at class initialization, next to a StringLookup.init
 * call.
 */
package constants;

import lookup.StringLookup;

public abstract class Modes {
    public static final int MODE_SHORT;
    public static final int MODE_LONG;

    static {
        MODE_SHORT = 0;
        MODE_LONG = 0;
        StringLookup.init(Modes.class, 144);
    }
}
