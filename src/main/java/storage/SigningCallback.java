package storage;

import sdk.SdkException;

/**
 * <p>
 *   Callback that's invoked when a signing result is received.
 * </p>
 */
public interface SigningCallback {

  /**
   * Invoked when storage key is signed.
   *
   * @param signedStorageEncryptionKey signed storage encryption key
   */
  void onSigned(byte[] signedStorageEncryptionKey);

  /**
   * Invoked when something went wrong.
   *
   * @param e                          the exception describing the failure
   */
  void onFailure(SdkException e);
}
