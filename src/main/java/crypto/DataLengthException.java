package crypto;

import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.a3_2;

/**
 * Thrown by BufferedCipher.doFinal when leftover bytes are not allowed.
 */
public class DataLengthException extends a3_2 {

    public DataLengthException(String message) {
        super(message);
    }
}
