package storage;

import android.os.Build;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import sdk.PromptStrings;
import sdk.SdkException;
import strings.StringLookup;

/**
 * Helper class that handles biometric signing requests.
 */
public abstract class BiometricSigner {

  /**
   * Signs the storage key using a biometric signing key. This method will try to sign
   * <code>storageKey</code> using <code>signingKey</code> and invoke the callback upon success.
   *
   * If the user is not authenticated, a biometric authentication prompt is shown; the callback
   * is invoked once the authentication succeeds or fails.
   *
   * @param activity               the activity to be used to render the biometric authentication prompt
   * @param shouldFallbackToDeviceCredentials should the authentication request fallback to device credentials
   * @param storageKey             the key used for storage encryption
   * @param signingKey             the key used for biometric authentication signing
   * @param btAuthenticationCallback the callback to be invoked with the signing result
   *
   * @throws InvalidKeyException      if the signing key cannot be used
   * @throws NoSuchAlgorithmException if the MAC algorithm is unavailable on the device
   */
  public static void signOrAuthenticate(
      FragmentActivity activity,
      boolean shouldFallbackToDeviceCredentials,
      byte[] storageKey,
      SecretKey signingKey,
      SigningCallback btAuthenticationCallback
  ) throws InvalidKeyException, NoSuchAlgorithmException {

    // Signing is tried directly first; the prompt is shown only when the keystore throws
    // UserNotAuthenticatedException because the key needs a recent user authentication.
    try {
      Mac mac = Mac.getInstance(StringLookup.a(3880));
      mac.init(signingKey);
      byte[] signedStorageEncryptionKey = mac.doFinal(storageKey);
      btAuthenticationCallback.onSigned(signedStorageEncryptionKey);
    } catch (UserNotAuthenticatedException e) {
      // After the user authenticates, this callback repeats the same signing with the same key and
      // data.
      BiometricSigningCallback bAuthenticationCallback =
          new BiometricSigningCallback(btAuthenticationCallback, signingKey, storageKey);
      BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
          .setTitle(activity.getString(PromptStrings.titleText))
          .setSubtitle(activity.getString(PromptStrings.subtitleText));

      if (shouldFallbackToDeviceCredentials) {
        // Strong biometrics combined with device credential needs API 30; below that no credential
        // fallback is offered and a negative button text is required instead.
        if (Build.VERSION.SDK_INT >= 30) {
          // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
          builder.setAllowedAuthenticators(32783);
        } else {
          // BIOMETRIC_STRONG
          builder.setAllowedAuthenticators(15).setNegativeButtonText(activity.getString(PromptStrings.negativeButtonText));
        }
      } else {
          // Without device credential a negative button text must be set, otherwise
          // PromptInfo.Builder.build() throws.
          builder.setAllowedAuthenticators(15).setNegativeButtonText(activity.getString(PromptStrings.negativeButtonText));
      }

      BiometricPrompt.PromptInfo biometricPromptInfo = builder.build();

      // Prompt results arrive on the main thread, while the direct signing path calls back on the
      // caller's thread.
      Executor executor = ContextCompat.getMainExecutor(activity);
      BiometricPrompt fbp = new BiometricPrompt(activity, executor, bAuthenticationCallback);
      fbp.authenticate(biometricPromptInfo);
    }
  }

  /**
   * <p>
   *   Retrieves a signing secret key with the given alias and signs the
   *   <code>secureEncryptionKey</code> with it.
   * </p>
   *
   * <p>
   *   If the user is not authenticated, a {@link BiometricPrompt} prompts the user for
   *   authentication first.
   * </p>
   *
   * @param keyAlias                            the biometric key alias.
   * @param fragmentActivity                    the application's fragment activity to prompt the user.
   * @param shouldFallbackToDeviceCredentials   if the biometric prompt should fallback to device credentials.
   * @param secureEncryptionKey                 secure storage encryption key which will be signed.
   * @param callback                            biometric signing callback that accepts the key that is signed.
   *
   * @throws SdkException if the biometric signing secret key could not be retrieved.
   * @throws InvalidKeyException if the biometric signing secret key cannot be used.
   * @throws NoSuchAlgorithmException if the MAC algorithm is unavailable on the device.
   */
  public static void signWithKeyAlias(
      String keyAlias,
      FragmentActivity fragmentActivity,
      boolean shouldFallbackToDeviceCredentials,
      byte[] secureEncryptionKey,
      BiometricSigningCompletedCallback callback
  ) throws SdkException, InvalidKeyException, NoSuchAlgorithmException {
    // Reads the key stored under BIOMETRIC_KEY_PREFIX and keyAlias from a freshly loaded keystore.
    SecretKey signerKey = KeyManager.toSecretKey(KeyManager.getKeyEntry(
        KeyManager.loadKeyStore(),
        KeyManager.BIOMETRIC_KEY_PREFIX,
        keyAlias
    ));

    // A null key is reported as -4331 before any signing or prompt is attempted.
    if (signerKey == null) {
      throw new SdkException(
          -4331,
          null,
          2,
          null
      );
    }

    // callback is passed where a SigningCallback is expected, so BiometricSigningCompletedCallback
    // must be a SigningCallback.
    signOrAuthenticate(
        fragmentActivity,
        shouldFallbackToDeviceCredentials,
        secureEncryptionKey,
        signerKey,
        callback
    );
  }
}
