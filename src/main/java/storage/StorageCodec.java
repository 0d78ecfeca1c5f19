package storage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import crypto.CryptoEngine;
import crypto.CryptoResponse;
import kotlin.text.StringsKt;
import model.CipheredValue;
import sdk.SdkException;

/**
 * Helper class responsible for handling storage data encoding and decoding.
 */
public abstract class StorageCodec {

  /**
   * Reads and deserializes storage data.
   *
   * @param storage               the encrypted and signed storage data
   * @param storageEncryptionKey  the storage encryption key
   * @param dataEncryptionKey     the data encryption key
   *
   * @return the decoded storage data
   */
  public static StorageData readStorage(String storage, byte[] storageEncryptionKey, byte[] dataEncryptionKey) {
    try {
      // The first four characters hold the version; input shorter than four characters, or than
      // the 64-character trailing hash, makes substring throw, and that exception is rethrown
      // unchanged.
      String version = storage.substring(0, 4);

      // Unsupported and retired versions are refused with -4318 before any hashing is done.
      if (Objects.equals(version, StorageFormat.UNSUPPORTED_VERSION) || Objects.equals(version, StorageFormat.RETIRED_VERSION)) {
        throw new SdkException(
            -4318,
            null,
            2,
            null
        );
      }

      // The last 64 hex characters are the MAC over everything before them; 64 hex characters
      // encode 32 bytes.
      String dataToHash = storage.substring(0, storage.length() - 64);

      byte[] dataToHashHex = StorageUtils.hexaToBytes(dataToHash);

      String hash;
      if (Objects.equals(version, StorageFormat.STORAGE_VERSION_2) || Objects.equals(version, StorageFormat.STORAGE_VERSION_1)) {
        // these versions are signed with a key assembled from four parts
        byte[] key = new byte[64];
        // The parts go to offsets 0, 16, 32 and 48 of the 64-byte key, so each part must be at
        // most 16 bytes long.
        System.arraycopy(KeyManager.HMAC_KEY_PART_1, 0, key, 0, KeyManager.HMAC_KEY_PART_1.length);
        System.arraycopy(KeyManager.HMAC_KEY_PART_2, 0, key, 16, KeyManager.HMAC_KEY_PART_2.length);
        System.arraycopy(KeyManager.HMAC_KEY_PART_3, 0, key, 32, KeyManager.HMAC_KEY_PART_3.length);
        System.arraycopy(KeyManager.HMAC_KEY_PART_4, 0, key, 48, KeyManager.HMAC_KEY_PART_4.length);

        try {
          CryptoResponse hashResponse = CryptoEngine.hmac((byte) 3, dataToHashHex, key);

          if (hashResponse.getReturnCode() != 0) {
            ErrorMapper.raise(hashResponse.getReturnCode());
            // raise is expected to throw; this line only tells the compiler the path ends here.
            throw null;
          }
          hash = StorageUtils.bytesToHexa(hashResponse.getOutputData());
        } finally {
          // The assembled key is wiped even when the HMAC call fails.
          StorageUtils.wipe(key);
        }
      } else {
        // Every other version is verified with the caller's storage encryption key.
        hash = KeyManager.computeHmac(dataToHashHex, storageEncryptionKey);
      }

      String hashFromStorage = storage.substring(storage.length() - 64, storage.length());

      // The comparison is exact and case-sensitive, so any difference from the stored hash fails
      // with -4316.
      if (!Objects.equals(hash, hashFromStorage)) {
        throw new SdkException(
            -4316,
            null,
            2,
            null
        );
      }

      CryptoResponse possibleError;
      // In this version the IV covers characters 5..36 (32 hex characters, 16 bytes) and the
      // ciphertext runs from 37 up to the hash; other versions start the IV at 4.
      if (Objects.equals(version, StorageFormat.STORAGE_VERSION_0005)) {
        // this version keeps one more character after the version prefix
        String iv = storage.substring(5, 37);
        String cipher = storage.substring(37, storage.length() - 64);
        possibleError = CryptoEngine.decrypt(
            (byte) 3,
            (byte) 3,
            storageEncryptionKey,
            StorageUtils.hexaToBytes(iv),
            StorageUtils.hexaToBytes(cipher)
        );
      } else {
        possibleError = decryptPayload(storage, storageEncryptionKey);
      }

      // Only a return code of zero counts as success; parseStorage wipes the decrypted bytes
      // afterwards.
      if (possibleError.getReturnCode() == 0) {
        return parseStorage(possibleError.getOutputData(), dataEncryptionKey);
      }

      ErrorMapper.raise(possibleError.getReturnCode());
      throw null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits decrypted storage data into its items and ciphers every value with
   * <code>dataEncrpytionKey</code>.
   *
   * @param data               the decrypted storage data, wiped afterwards
   * @param dataEncrpytionKey  the data encryption key
   *
   * @return the storage data, or null if there are no items
   */
  public static StorageData parseStorage(byte[] data, byte[] dataEncrpytionKey) {
    try {
      try {
        Map<String, CipheredValue> cipheredValuesMap = new HashMap();
        Map<String, CipheredValue> cipheredBytesMap = new HashMap();

        // Splitting works on hex text with hex-encoded separators, so both sides of the match use
        // the same encoding.
        String hexData = StorageUtils.bytesToHexa(data);

        byte[] separatorKeyValuePairs = StorageFormat.SEPARATOR_KEY_VALUE_PAIRS.getBytes(StandardCharsets.UTF_8);

        String[] keyValuePairs = StringsKt.split(hexData, new String[] { StorageUtils.bytesToHexa(separatorKeyValuePairs) }, false, 0).toArray(new String[0]);

        // Splitting empty data gives a single empty element; this case means no items and returns
        // null, not an empty StorageData.
        if (keyValuePairs.length == 1 && keyValuePairs[0].length() == 0) {
          return null;
        }

        for (String keyValuePair : keyValuePairs) {
          byte[] separatorKeyValue = StorageFormat.SEPARATOR_KEY_VALUE.getBytes(StandardCharsets.UTF_8);

          String[] tmp = StringsKt.split(
              keyValuePair, new String[] { StorageUtils.bytesToHexa(separatorKeyValue) }, false, 0).toArray(new String[0]);

          // Each record must have exactly three fields, key, value and type; any other count fails
          // with -4305.
          if (tmp.length != 3) {
            throw new SdkException(
                -4305,
                null,
                2,
                null
            );
          }

          byte[] key = StorageUtils.hexaToBytes(tmp[0]);
          byte[] value = StorageUtils.hexaToBytes(tmp[1]);
          byte[] type = StorageUtils.hexaToBytes(tmp[2]);

          // type "0" marks a string value, anything else a hex encoded byte value
          if ("0".equals(new String(type, StandardCharsets.UTF_8))) {
            String stringKey = new String(key, StandardCharsets.UTF_8);
            cipheredValuesMap.put(stringKey, encryptDecryptedData(value, dataEncrpytionKey));
          } else {
            // Byte values are stored as hex text inside the value field, so they are decoded
            // twice: once from the record hex and once from their own hex.
            byte[] valueDecodedBytes = StorageUtils.hexaToBytes(new String(value, StandardCharsets.UTF_8));
            String stringKey = new String(key, StandardCharsets.UTF_8);
            cipheredBytesMap.put(stringKey, encryptDecryptedData(valueDecodedBytes, dataEncrpytionKey));
          }
          // The plain key and value bytes are wiped once their ciphered copy exists.
          StorageUtils.wipe(key);
          StorageUtils.wipe(value);
        }

        return new StorageData(cipheredValuesMap, cipheredBytesMap);
      } catch (Exception e) {
        // Any parse failure, including an SdkException thrown above, is reported as -4305.
        throw new SdkException(
            -4305,
            null,
            2,
            null
        );
      } finally {
        // data is wiped on every path, including the early null return.
        StorageUtils.wipe(data);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decrypts the payload with <code>storageEncryptionKey</code>.
   *
   * @param storage               the encrypted and signed storage data
   * @param storageEncryptionKey  the storage encryption key
   *
   * @return the decrypted storage data
   */
  public static CryptoResponse decryptPayload(String storage, byte[] storageEncryptionKey) {
    // Characters 4..35 hold the 32-hex-character (16-byte) IV; the ciphertext runs up to the
    // 64-character hash.
    String vectorHex = storage.substring(4, 36);
    String cipherHex = storage.substring(36, storage.length() - 64);

    CryptoResponse decryptResponse = CryptoEngine.decrypt(
      (byte) 3,
      (byte) 3,
      storageEncryptionKey,
      StorageUtils.hexaToBytes(vectorHex),
      StorageUtils.hexaToBytes(cipherHex)
    );
    return decryptResponse;
  }

  /**
   * Computes the hash of a data item together with a fixed suffix.
   *
   * @param formattedValue the data item to be hashed
   *
   * @return the hash as a hex string
   */
  public static final String computeHash(String formattedValue) {
    // The fixed suffix is appended before UTF-8 encoding; changing it changes every hash computed
    // here.
    byte[] hex = (formattedValue + "329D2D6C").getBytes(StandardCharsets.UTF_8);
    CryptoResponse res = CryptoEngine.hash((byte) 3, hex);

    if (res.getReturnCode() == 0) {
      String computedHash = StorageUtils.bytesToHexa(res.getOutputData());
      return computedHash;
    } else {
      ErrorMapper.raise(res.getReturnCode());
      throw null;
    }
  }

  /**
   * Deciphers a ciphered value using the provided key.
   *
   * @param valueToBeEncrypted the ciphered value
   * @param encryptionKey      the key to be used
   *
   * @return the deciphered value, empty if there is no output
   */
  public static final byte[] encryptValue(CipheredValue valueToBeEncrypted, byte[] encryptionKey) {
    try {
      String separator = InputValidator.separatorPairs;

      byte[] dataToBeEncryptedHex;
      // A null value is reported as -4312, the same code used for missing data in InputValidator.
      if (valueToBeEncrypted == null) {
        throw new SdkException(
            -4312, null, 2, null);
      } else {
        dataToBeEncryptedHex = valueToBeEncrypted.getCipheredData();
      }

      CryptoResponse cipherResponse = CryptoEngine.decrypt((byte) 3, (byte) 4,
        encryptionKey,
        valueToBeEncrypted.getVector(),
        dataToBeEncryptedHex
      );

      if (cipherResponse.getReturnCode() == 0) {
        byte[] cipheredValue;
        // A successful call without output returns an empty array, so this method never returns
        // null.
        if (cipherResponse.getOutputData() == null) {
          cipheredValue = new byte[0];
        } else {
          byte[] cipheredDataResponse = cipherResponse.getOutputData();
          cipheredValue = cipheredDataResponse;
        }
        return cipheredValue;
      } else {
        ErrorMapper.raise(cipherResponse.getReturnCode());
        throw null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Ciphers a value with <code>dataEncryptionKey</code> and a random vector.
   *
   * @param value              the value to be ciphered
   * @param dataEncryptionKey  the data encryption key
   *
   * @return the vector together with the ciphered value
   */
  public static final CipheredValue encryptDecryptedData(byte[] value, byte[] dataEncryptionKey) {
    byte[] fileEncryptionKey = KeyManager.HMAC_KEY_PART_1;
    byte[] intermediateCipheredData = value;

    // Every value gets a fresh 16-byte random vector, so ciphering the same value twice gives
    // different results.
    CryptoResponse res = CryptoEngine.randomBytes(16);

    if (res.getReturnCode() == 0) {
      byte[] iv = res.getOutputData();
      byte[] cipheredWithIV;
      {
        CryptoResponse cipheredDataResponse =
            CryptoEngine.encrypt((byte) 3, (byte) 4, dataEncryptionKey, iv, intermediateCipheredData);
        Objects.requireNonNull(cipheredDataResponse);
        if (cipheredDataResponse.getReturnCode() == 0) {
          byte[] cipherRes = cipheredDataResponse.getOutputData();
          cipheredWithIV = cipherRes;
        } else {
          ErrorMapper.raise(cipheredDataResponse.getReturnCode());
          throw null;
        }
      }
      // The vector is kept with the ciphertext because encryptValue needs it to reverse the
      // operation.
      return new CipheredValue(iv, cipheredWithIV);
    } else {
      ErrorMapper.raise(res.getReturnCode());
      throw null;
    }
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
