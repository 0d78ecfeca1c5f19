package storage;

/**
 * The versions and separators of the storage file format. A file starts with its four-character
 * version; this app writes {@link StorageConstants#storageVersion0006}.
 */
public abstract class StorageFormat {

  public static final String STORAGE_VERSION_0 = "0000";

  public static final String STORAGE_VERSION_1 = "0001";

  public static final String STORAGE_VERSION_2 = "0002";

  /** A version no reader supports. */
  public static final String UNSUPPORTED_VERSION = "0003";

  /** A version that is no longer read. */
  public static final String RETIRED_VERSION = "0004";

  public static final String STORAGE_VERSION_0005 = "0005";

  public static final String SEPARATOR_KEY_VALUE_PAIRS = ConstantProvider.getSeparatorPairs();

  public static final String SEPARATOR_KEY_VALUE = ConstantProvider.getSeparatorKeyValue();
}
