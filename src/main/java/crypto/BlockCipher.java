/*
 * Declares the cipher operations BufferedCipher relies on: name, block size, direction and key
 * setup, processing one block, and reset.
 */
package crypto;

import org.bouncycastle.crypto.CipherParameters;

public interface BlockCipher {
    String getAlgorithmName();
    int getBlockSize();
    void init(boolean forEncryption, CipherParameters params);
    int processBlock(byte[] in, int inOff, byte[] out, int outOff);
    void reset();
}
