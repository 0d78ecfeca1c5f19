package model;

/**
 * A value ciphered in memory: the vector and the ciphertext, kept as given.
 */
public final class CipheredValue {

  private final byte[] vector;
  private final byte[] cipheredData;

  public CipheredValue(byte[] vector, byte[] cipheredData) {
    this.vector = vector;
    this.cipheredData = cipheredData;
  }

  public byte[] getVector() {
    return vector;
  }

  public byte[] getCipheredData() {
    return cipheredData;
  }
}
