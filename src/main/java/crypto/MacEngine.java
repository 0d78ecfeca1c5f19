/*
 * Declares an incremental byte processor: feed single bytes or array ranges, then processFinal
 * writes the result into an output array at an offset.
 */
package crypto;

public interface MacEngine {
    String getAlgorithmName();
    int getBlockSize();
    void processByte(byte in);
    void processBytes(byte[] in, int inOff, int len);
    int processFinal(byte[] out, int outOff);
}
