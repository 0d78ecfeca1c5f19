package storage;

/**
 * The constants of the storage format: the record separators and the key store type.
 */
public abstract class ConstantProvider {

  /**
   * Two record-separator characters. Records are split on the hex form of the separators; two
   * control characters in a row cannot be found half a byte off inside UTF-8 text, and
   * InputValidator keeps them out of keys and values.
   */
  public static String getSeparatorPairs() {
    return "\u001e\u001e";
  }

  /** Two unit-separator characters, between the key, the value and the type of a record. */
  public static String getSeparatorKeyValue() {
    return "\u001f\u001f";
  }

  public static String getAndroidKeyStoreType() {
    return "AndroidKeyStore";
  }
}
