package storage;

import crypto.CryptoEngine;
import crypto.CryptoResponse;

/**
 * The keys of the storage format: the parts of the key the old versions 1 and 2 were signed
 * with, and the HMAC that signs every newer file.
 */
public abstract class KeyManager {

  // Placeholders: the vendor's key parts are not included; no file of those versions exists here.
  public static final byte[] HMAC_KEY_PART_1 = new byte[16];
  public static final byte[] HMAC_KEY_PART_2 = new byte[16];
  public static final byte[] HMAC_KEY_PART_3 = new byte[16];
  public static final byte[] HMAC_KEY_PART_4 = new byte[16];

  /** HMAC-SHA256 of the data under the key, as lower-case hex. */
  public static String computeHmac(byte[] data, byte[] key) {
    CryptoResponse response = CryptoEngine.hmac((byte) 3, data, key);
    if (response.getReturnCode() != 0) {
      ErrorMapper.raise(response.getReturnCode());
    }
    return StorageUtils.bytesToHexa(response.getOutputData());
  }
}
