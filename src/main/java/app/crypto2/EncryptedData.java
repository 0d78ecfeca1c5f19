/*
 * Pairs a ciphertext byte array with the IV used to produce it; both references are stored and
 * returned as given, without copying.
 */
package app.crypto2;

public class EncryptedData {
    private byte[] encryptString;
    private byte[] initializationVector;

    public EncryptedData(byte[] encryptedString, byte[] iv) {
        this.encryptString = encryptedString;
        this.initializationVector = iv;
    }

    public byte[] getEncryptString() {
        return encryptString;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }
}
