package storage;

import sdk.SdkException;

/**
 * Validation methods for storage data.
 */
public abstract class InputValidator {

  /**
   * Separator used to separate key/value pairs.
   */
  public static final String separatorPairs = ConstantProvider.getSeparatorPairs();

  /**
   * Separator used to separate a key from a value.
   */
  public static final String separatorKeyValue = ConstantProvider.getSeparatorKeyValue();

  /**
   * Validates that the key matches item key format.
   * <ul>
   *   <li>Must be between 1 and 100 characters.</li>
   *   <li>Can only contain alphanumeric characters.</li>
   * </ul>
   *
   * @param key key to be checked
   *
   * @throws SdkException if the key is missing, has an invalid size or contains invalid characters
   */
  public static final void requireValidKey(String key) throws SdkException {
    // The error code tells the failure apart: -4308 for null, -4309 for a length outside 1..100,
    // -4310 for non-alphanumeric characters.
    if (key == null) {
      throw new SdkException(
        -4308, null, 2, null);
    }
    if (key.length() > 100 || key.length() == 0) {
      throw new SdkException(-4309, null, 2, null);
    }
    if (!StorageUtils.isAlphanumeric(key)) {
      throw new SdkException(-4310, null, 2, null);
    }
  }

  /**
   * Validates that the data does not contain any of the storage separators.
   *
   * @param data data to be checked
   *
   * @throws SdkException if the data is missing or contains a separator
   */
  public static final void requireNoSeparators(String data) throws SdkException {
    if (data == null) {
      throw new SdkException(
        -4312, null, 2, null);
    }

    // Both separators are rejected anywhere in the data; -4312 is kept for null data and -4314 for
    // a separator match.
    if (data.contains(separatorPairs) || data.contains(separatorKeyValue)) {
      throw new SdkException(
        -4314,
        null,
        2,
        null
      );
    }
  }

  /**
   * Validates the format and length of a name.
   *
   * @param name value to be checked
   */
  public static final void requireValidName(String name) {
    try {
      if (name == null) {
        throw new SdkException(
          -4301, null, 2, null);
      }

      // hyphens, underscores and dots are allowed besides alphanumeric characters
      String nameWithoutUnderscore = name.replace('-', 'x').replace('_', 'x').replace('.', 'x');

      // Hyphens, underscores and dots were replaced by 'x' above, so they pass this check; e.g.
      // "my-store.v1" is checked as "myxstorexv1".
      if (!StorageUtils.isAlphanumeric(nameWithoutUnderscore)) {
        throw new SdkException(
          -4303,
          null,
          2,
          null
        );
      }

      if (name.length() == 0 || name.length() > 100) {
        throw new SdkException(
          -4302, null, 2, null);
      }
    } catch (Throwable thrown) {
      // The checked SdkException is rethrown unchanged, so callers get it even though no throws
      // clause declares it.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable propagates as is; the return type
    // only lets callers write "throw".
    throw (T) thrown;
  }

}
