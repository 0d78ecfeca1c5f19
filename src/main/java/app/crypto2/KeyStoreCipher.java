/*
 * Turns strings into EncryptedData and back with a key kept in the Android key store under the
 * app's package name. The two public methods share one static status field that gates every step:
 * a step runs only while status reads ALL_OK_SO_FAR. A failing step logs its exception and stores
 * a value naming it, so the remaining steps are skipped and null is returned. encrypt lazily
 * creates and configures the static KeyGenerator, generates the key and lets the cipher pick the
 * IV. decrypt loads the key store, fetches the entry under the same alias and rebuilds the GCM
 * parameters from the stored IV.
 */
package app.crypto2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.db.coo.secureauthenticator.DbApplication;

import logging.ErrorLogger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import lookup.StringLookup;

/**
 * Offers methods for encrypting and decrypting data with the Cipher AES/GCM/NoPadding. The Init-Vector is kept together
 * with the encrypted data, the key is saved in the android key store.<br>
 * <b>Note:</b> Returns null if the device fails somehow to encrypt or to decrypt the data.
 */
public abstract class KeyStoreCipher {

    private static final String ANDROID_KEY_STORE_PROVIDER = null;
    private static final String CIPHER_TRANSFORMATION = null;
    private static final int MIN_AVAILABLE_ANDROID_VERSION = 0;
    private static KeyGenerator keyGenerator;
    private static CipherStatus status;

    static {
        StringLookup.initStatics(KeyStoreCipher.class, 127);
    }

    /**
     * Records the outcome of the most recent step; only ALL_OK_SO_FAR lets the next step run. Each
     * failure value names the exception type and the stage (key generator, cipher or key store)
     * where it was caught.
     */
    private enum CipherStatus {
        ALL_OK_SO_FAR,
        NOT_AVAILABLE,
        KEY_GENERATOR_INVALID_ALGORITHM,
        CIPHER_INVALID_ALGORITHM,
        CIPHER_NO_SUCH_PADDING,
        CIPHER_ILLEGAL_BLOCKSIZE,
        CIPHER_BAD_PADDING,
        CIPHER_INVALID_KEY,
        CIPHER_ILLEGAL_STATE,
        CIPHER_NO_SUCH_ALGORITHM,
        CIPHER_INVALID_ALGORITHM_PARAMETER,
        KEYSTORE_EXCEPTION,
        KEYSTORE_IO_EXCEPTION,
        KEYSTORE_NO_SUCH_ALGORITHM,
        KEYSTORE_CERTIFICATE_EXCEPTION,
        KEYSTORE_UNRECOVERABLE_ENTRY_EXCEPTION
    }

    /**
     * Decrypts a string with the help of the key saved in the Android Key Store.
     *
     * @param data the to-be-decrypted string
     *
     * @return the decrypted string or null if decryption fails
     */
    public static String decrypt(EncryptedData data) {
        if (isUnsupported()) {
            status = CipherStatus.NOT_AVAILABLE;
            return null;
        }

        // decrypt resets the shared status itself, so a failure left by an earlier encrypt or
        // decrypt call does not block this one.
        status = CipherStatus.ALL_OK_SO_FAR;

        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(StringLookup.getString(3673));
        } catch (KeyStoreException e1) {
            ErrorLogger.debug(e1, "Error while getting instance of KeyStore");
            status = CipherStatus.KEYSTORE_EXCEPTION;
        }

        // A failed getInstance leaves keyStore null, and this check keeps load from being called
        // on it.
        if (status == CipherStatus.ALL_OK_SO_FAR) {
            try {
                // A KeyStore must be loaded before its entries can be read; the null argument
                // loads it without a stream or password.
                keyStore.load(null);
            } catch (IOException e) {
                logDecryptionError(e);
                status = CipherStatus.KEYSTORE_IO_EXCEPTION;
            } catch (NoSuchAlgorithmException e) {
                logDecryptionError(e);
                status = CipherStatus.KEYSTORE_NO_SUCH_ALGORITHM;
            } catch (CertificateException e) {
                logDecryptionError(e);
                status = CipherStatus.KEYSTORE_CERTIFICATE_EXCEPTION;
            }

            if (status == CipherStatus.ALL_OK_SO_FAR) {
                KeyStore.SecretKeyEntry secretKeyEntry = null;
                try {
                    // The alias matches the one configureKeyGenerator uses. getEntry returns null
                    // when no key exists under it, for example before the first encrypt, and the
                    // null check below then makes decrypt return null.
                    secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(getAppPackageName(), null);
                } catch (NoSuchAlgorithmException e) {
                    logDecryptionError(e);
                    status = CipherStatus.KEYSTORE_NO_SUCH_ALGORITHM;
                } catch (UnrecoverableEntryException e) {
                    logDecryptionError(e);
                    status = CipherStatus.KEYSTORE_UNRECOVERABLE_ENTRY_EXCEPTION;
                } catch (KeyStoreException e) {
                    logDecryptionError(e);
                    status = CipherStatus.KEYSTORE_EXCEPTION;
                }

                if (status == CipherStatus.ALL_OK_SO_FAR && secretKeyEntry != null) {
                    SecretKey secretKey = secretKeyEntry.getSecretKey();

                    Cipher cipher = createCipher();

                    if (status == CipherStatus.ALL_OK_SO_FAR) {
                        // 128 is the authentication tag length in bits. The IV must be the one
                        // returned by getIV during encryption, or doFinal fails its tag check.
                        GCMParameterSpec spec = new GCMParameterSpec(128, data.getInitializationVector());

                        try {
                            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                        } catch (InvalidKeyException e) {
                            logDecryptionError(e);
                            status = CipherStatus.CIPHER_INVALID_KEY;
                        } catch (InvalidAlgorithmParameterException e) {
                            logDecryptionError(e);
                            status = CipherStatus.CIPHER_INVALID_ALGORITHM_PARAMETER;
                        }

                        if (status == CipherStatus.ALL_OK_SO_FAR) {
                            byte[] decryptedBytes = null;
                            try {
                                // In GCM, a wrong key, a wrong IV or altered ciphertext raises
                                // AEADBadTagException, a subclass of BadPaddingException, so those
                                // cases end as CIPHER_BAD_PADDING and a null result.
                                decryptedBytes = cipher.doFinal(data.getEncryptString());
                            } catch (IllegalBlockSizeException e) {
                                logDecryptionError(e);
                                status = CipherStatus.CIPHER_ILLEGAL_BLOCKSIZE;
                            } catch (BadPaddingException e) {
                                logDecryptionError(e);
                                status = CipherStatus.CIPHER_BAD_PADDING;
                            }

                            if (status == CipherStatus.ALL_OK_SO_FAR) {
                                // Decodes with the platform default charset, the same one encrypt
                                // uses via getBytes, so text only round-trips when both sides run
                                // under the same default.
                                return new String(decryptedBytes);
                            }
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Encrypts a string with the help of a key saved in the Android's Key Store. If the KeyGenerator which handles
     * the Android Key Store is missing or an earlier step failed, it is created anew.
     *
     * @param s the to-be-encrypted string
     *
     * @return the encrypted string or null if the KeyGenerator could not be created or initialized or if an error
     * occurred while encrypting - i.e. an InvalidKeyException, IllegalBlockSizeException, BadPaddingException or
     * IllegalStateException is thrown
     */
    public static EncryptedData encrypt(String s) {
        // The generator is rebuilt when none exists yet or the last recorded status is a failure.
        // initKeyGenerator resets status, so an earlier failure does not permanently block
        // encryption.
        if (keyGenerator == null || !isAvailable()) {
            initKeyGenerator();
        }
        if (!isAvailable()) {
            return null;
        }

        // Encodes with the default charset, matching the String constructor in decrypt; a null s
        // throws NullPointerException here, which is not caught.
        byte[] bytesEncrypt = s.getBytes();


        Cipher c = createCipher();

        if (c == null) {
            return null;
        }

        if (!isAvailable()) {
            return null;
        }

        try {
            // Initialized without parameters, the cipher generates a random IV itself. generateKey
            // runs on every call, using the spec set in configureKeyGenerator.
            c.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey());
        } catch (InvalidKeyException e) {
            logEncryptionError(e);
            status = CipherStatus.CIPHER_INVALID_KEY;
        }

        if (!isAvailable()) {
            return null;
        }

        byte[] iv;
        byte[] encryptedBytes;

        try {
            // The IV is read after init and stored with the ciphertext, because decrypt cannot
            // rebuild its GCMParameterSpec without it.
            iv = c.getIV();
            encryptedBytes = c.doFinal(bytesEncrypt);

            return new EncryptedData(encryptedBytes, iv);

        } catch (IllegalBlockSizeException e) {
            logEncryptionError(e);
            status = CipherStatus.CIPHER_ILLEGAL_BLOCKSIZE;
        } catch (BadPaddingException e) {
            logEncryptionError(e);
            status = CipherStatus.CIPHER_BAD_PADDING;
        } catch (IllegalStateException e) {
            logEncryptionError(e);
            status = CipherStatus.CIPHER_ILLEGAL_STATE;
        }

        return null;
    }

    /**
     * This serves as the key store alias for both key generation and lookup, so the two must stay
     * identical.
     */
    private static String getAppPackageName() {
        return DbApplication.getInstance().getPackageName();
    }

    /**
     * On failure this returns null and records the cause in status; decrypt relies on the status
     * check, and encrypt on the null check.
     */
    private static Cipher createCipher() {
        String formatKeyInfo = StringLookup.getString(3674);
        try {
            return Cipher.getInstance("AES/GCM/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.debug(e, formatKeyInfo);
            status = CipherStatus.CIPHER_INVALID_ALGORITHM;
        } catch (NoSuchPaddingException e) {
            ErrorLogger.debug(e, formatKeyInfo);
            status = CipherStatus.CIPHER_NO_SUCH_PADDING;
        }
        return null;
    }

    private static boolean isAvailable() {
        return status == CipherStatus.ALL_OK_SO_FAR;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static void logDecryptionError(Throwable e) {
        ErrorLogger.debug(e, StringLookup.getString(3675));
    }

    private static void logEncryptionError(Throwable e) {
        ErrorLogger.debug(e, StringLookup.getString(3676));
    }

    /**
     * Must run before generateKey. It resets status, obtains a KeyGenerator from the
     * AndroidKeyStore provider, and configures it only if that succeeded; either failure leaves
     * status non-OK, so encrypt returns null.
     */
    private static void initKeyGenerator() {

        if (isUnsupported()) {
            status = CipherStatus.NOT_AVAILABLE;
        } else {
            status = CipherStatus.ALL_OK_SO_FAR;

            try {
                keyGenerator = KeyGenerator.getInstance(StringLookup.getString(3677), "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                ErrorLogger.debug(e, "Error while generating key generator");
                status = CipherStatus.NOT_AVAILABLE;
            }
        }

        if (isAvailable()) {
            configureKeyGenerator();
        }
    }

    private static void configureKeyGenerator() {
        // The key is bound to the package-name alias and allowed for both encryption and
        // decryption. It is restricted to the block mode from the lookup and to no padding,
        // matching the cipher's NoPadding transformation.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(getAppPackageName(),
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringLookup.getString(3678))
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build();

        try {
            keyGenerator.init(spec);
        } catch (InvalidAlgorithmParameterException e) {
            ErrorLogger.debug(e, "Error while initializing key generator");
            // This value stays in status, so encrypt's isAvailable check right after
            // initKeyGenerator returns null before any key is generated.
            status = CipherStatus.KEY_GENERATOR_INVALID_ALGORITHM;
        }

    }
}
