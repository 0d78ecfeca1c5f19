package storage;

import java.util.HashMap;
import java.util.Map;

import strings.StringLookup;

/**
 * <p>
 *   Holds the items decoded from storage, keyed by item key. The first map contains the ciphered
 *   string values, the second map contains the ciphered byte values.
 * </p>
 */
public final class StorageData {

  /**
   * Ciphered string values found in storage after reading and decoding with {@link StorageCodec#readStorage(String, byte[], byte[])}.
   */
  public final Map valueMap;


  /**
   * Ciphered byte values found in storage after reading and decoding with {@link StorageCodec#readStorage(String, byte[], byte[])}.
   */
  public final Map bytesMap;

  /**
   * The maps are stored as given, not copied, so later changes made by the caller show through.
   */
  public StorageData(Map valueMap, Map bytesMap) {
    this.valueMap = valueMap;
    this.bytesMap = bytesMap;
  }

  /**
   * Starts with two empty maps, so an empty StorageData is never built from null maps.
   */
  public StorageData() {
    this(new HashMap(), new HashMap());
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof StorageData)) return false;
    StorageData data = (StorageData)other;
    if (!java.util.Objects.equals(this.valueMap, data.valueMap)) return false;
    if (!java.util.Objects.equals(this.bytesMap, data.bytesMap)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Both maps contribute, matching equals, so StorageData instances with equal maps have equal
    // hash codes.
    int result = this.valueMap.hashCode();
    result = result * 31 + this.bytesMap.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return new StringBuilder(StringLookup.a(3977)).append(this.valueMap).append(", bytesMap=").append(this.bytesMap).append(')').toString();
  }
}
