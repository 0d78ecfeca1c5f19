package storage;

/**
 * Constants used regarding local encrypted storage.
 */
public abstract class StorageConstants {

  /**
   * Separator used to separate key/value pairs.
   */
  public static final String separatorPairs;

  /**
   * Separator used to separate a key from a value.
   */
  public static final String separatorKeyValue;

  /**
   * The storage version number
   */
  public static final String storageVersion0006;

  /**
   * The Android KeystoreProvider's type
   */
  public static final String androidKeyStoreType;
  static {
    // The separators come from ConstantProvider, the same source InputValidator uses, so both
    // classes see identical values.
    String sepPairs = ConstantProvider.getSeparatorPairs();
    separatorPairs = sepPairs;
    String sepKeyValue = ConstantProvider.getSeparatorKeyValue();
    separatorKeyValue = sepKeyValue;
    // The version marker is built from byte codes when the class is initialized and decoded with
    // the platform default charset.
    byte[] versionBytes = new byte[4];
    int[] codes = {217, 217, 217, 223};
    for (int i = 0; i < 4; i++) {
      versionBytes[i] = (byte) (codes[i] - 169 - i + i);
    }
    storageVersion0006 = new String(versionBytes);
    String androidKeyStoreProviderType = ConstantProvider.getAndroidKeyStoreType();
    androidKeyStoreType = androidKeyStoreProviderType;
  }

}
