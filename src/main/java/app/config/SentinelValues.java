package app.config;

import lookup.StringLookup;

/**
 * Assigned in the static block, so 0 is never inlined elsewhere.
 */
public abstract class SentinelValues {
    public static final int NONE;

    static {
        // default first, then the class is handed to the string lookup
        NONE = 0;
        StringLookup.initStatics(SentinelValues.class, 203);
    }
}
