/*
 * Holds encrypted byte arrays for a static vector and for storage salts, some with matching
 * initialization vectors, as public constants. Each array has a fixed length set where it is
 * declared. A single shared instance exists.
 */
package app.security2;

public final class EncryptedSalts {
    /**
     * The private constructor below keeps this the only instance.
     */
    public static final EncryptedSalts INSTANCE = new EncryptedSalts();
    // Placeholders: the encrypted byte values are not included here.
    public static final byte[] STATIC_VECTOR_V1_ENCRYPTED_BYTES = new byte[742];
    /**
     * Only activation storage, activation obneza and DP app context pair a salt with an IV array;
     * the other salts stand alone.
     */
    public static final byte[] ACTIVATION_STORAGE_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] ACTIVATION_STORAGE_SALT_IV_ENCRYPTED_BYTES = new byte[33];
    public static final byte[] ACTIVATION_OBNEZA_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] ACTIVATION_OBNEZA_SALT_IV_ENCRYPTED_BYTES = new byte[32];
    public static final byte[] DP_APP_CONTEXT_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] DP_APP_CONTEXT_SALT_IV_ENCRYPTED_BYTES = new byte[32];
    public static final byte[] OBNEZA_HOLDER_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] PASSWORD_HOLDER_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] ACTIVATION_DATA_STORAGE_SALT_ENCRYPTED_BYTES = new byte[128];
    /**
     * The biometry and secure-token salts are 64 bytes, half the 128 used by most of the other
     * salts.
     */
    public static final byte[] BIOMETRY_STORAGE_SALT_ENCRYPTED_BYTES = new byte[64];
    public static final byte[] SECURE_TOKEN_STORAGE_SALT_ENCRYPTED_BYTES = new byte[64];
    public static final byte[] PIN_STORAGE_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] NOTIFICATION_STORAGE_SALT_ENCRYPTED_BYTES = new byte[128];
    public static final byte[] TOKENS_STORAGE_SALT_ENCRYPTED_BYTES = new byte[128];

    private EncryptedSalts() {
    }
}
