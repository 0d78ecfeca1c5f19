package app.crypto;

import crypto.Parameters;

public abstract class AbstractFlagged implements Parameters {
    /**
     * Package-private, so only app.crypto classes can set it; defaults to false.
     */
    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}
