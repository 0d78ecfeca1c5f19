/*
 * Holds three state constants, each set to 0 in the static block, which also calls
 * StringLookup.init.
 */
package constants;

import lookup.StringLookup;

public abstract class Codes {
    public static final int STATE_IDLE;
    public static final int STATE_BUSY;
    public static final int STATE_DONE;
    static {
        STATE_IDLE = 0;
        STATE_BUSY = 0;
        STATE_DONE = 0;
        StringLookup.init(Codes.class, 90);
    }
}
