/*
 * Cipher-parameter base type exposing an enabled flag that is set within this package.
 */
package app.crypto;

import org.bouncycastle.crypto.CipherParameters;

public abstract class AbstractFlagged implements CipherParameters {
    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}
