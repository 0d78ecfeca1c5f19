package storage;

import androidx.biometric.BiometricPrompt;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import sdk.SdkException;

/**
 * Authentication callback that signs the storage key once biometric authentication succeeds.
 */
public final class BiometricSigningCallback extends BiometricPrompt.AuthenticationCallback {

  public final SigningCallback callback;

  public final SecretKey signingKey;

  public final byte[] storageKey;

  /**
   * Callback to be invoked when signing a storage key.
   *
   * @param callback   the callback to be invoked for signing a storage key
   * @param signingKey the key used for biometric authentication signing
   * @param storageKey the key used for storage encryption
   */
  public BiometricSigningCallback(SigningCallback callback, SecretKey signingKey, byte[] storageKey) {
    this.callback = callback;
    this.signingKey = signingKey;
    this.storageKey = storageKey;
  }

  @Override
  public final void onAuthenticationError(int errorCode, CharSequence errString) {
    super.onAuthenticationError(errorCode, errString);

    // Every prompt error, including cancellation by the user, is reported as -4332; the platform
    // error code and message are not passed on.
    callback.onFailure(new SdkException(-4332, null, 2, null));
  }

  @Override
  public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    try {
      super.onAuthenticationSucceeded(result);

      // Signing is repeated here after authentication; a key or algorithm failure in this block is
      // sent to onFailure, and any other failure is rethrown on the prompt's executor.
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(signingKey);
      byte[] signedStorageEncryptionKey = mac.doFinal(storageKey);

      callback.onSigned(signedStorageEncryptionKey);
    } catch (GeneralSecurityException e) {
      callback.onFailure(new SdkException(-4332, null, 2, null));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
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
