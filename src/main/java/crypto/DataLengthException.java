/*
 * An unchecked length error, thrown by BufferedCipher.doFinal for a partial block when padding is
 * off.
 */
package crypto;

import org.bouncycastle.crypto.RuntimeCryptoException;

public class DataLengthException extends RuntimeCryptoException {

    public DataLengthException(String message) {
        super(message);
    }
}
