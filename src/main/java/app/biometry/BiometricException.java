package app.biometry;

/**
 * The device could not tell the state of its biometric hardware; carries the status it gave.
 */
public class BiometricException extends Exception {

    public BiometricException(int status) {
        super(String.valueOf(status));
    }
}
