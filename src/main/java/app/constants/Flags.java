/*
 * Holds one integer constant and registers the class with StringLookup when it loads.
 */
package app.constants;

import strings.StringLookup;

public abstract class Flags {

    static {
        StringLookup.register(Flags.class, 198);
    }

    public static final int INITIAL_STATE = 0;
}
