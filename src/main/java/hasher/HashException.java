package hasher;

import sdk.SdkException;

/**
 * The error of a device-id hasher: -4400 hashing failed, -4402 permission missing, -4403 empty
 * input, -4404 input shorter than 64 characters, -4409 key store failure, -4416 StrongBox missing.
 */
public class HashException extends SdkException {

    public HashException(int errorCode, Throwable cause, int severity, Object detail) {
        super(errorCode, cause, severity, detail);
    }

    public HashException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
