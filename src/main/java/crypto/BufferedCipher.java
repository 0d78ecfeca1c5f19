/*
 * Collects input in a block-sized array and feeds only whole blocks to a BlockCipher, using bulk
 * processBlocks when the cipher also implements MultiBlockCipher. init sets the direction, clears
 * state and initializes the cipher, after which processBytes may be called any number of times.
 * doFinal flushes a partial block, which is allowed only when padding applies, and then resets.
 * The mode flags come from the algorithm name text after its first '/'.
 */
package crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.MultiBlockCipher;

import lookup.StringLookup;

public class BufferedCipher {
    /**
     * Receives every single-block call, including the in-place flush in doFinal.
     */
    protected BlockCipher cipher;
    /**
     * The same object as cipher when it implements MultiBlockCipher, and null otherwise. This
     * choice selects the bulk path in processBytes.
     */
    protected MultiBlockCipher aeadCipher;

    protected boolean aeadMode;
    protected boolean usePadding;

    /**
     * Pending input not yet processed. Its length is either the multi-block size or the block
     * size.
     */
    protected byte[] buffer;
    /**
     * Count of pending bytes in buffer, from 0 up to buffer.length. It is reset to 0 whenever a
     * full buffer is processed.
     */
    protected int bufOff;

    protected boolean forEncryption;

//---------------------------------------------------------------------------------------------------------------------
    public BufferedCipher(BlockCipher cipher) {
        this.cipher = cipher;
        if (cipher instanceof MultiBlockCipher) {
            this.aeadCipher = (MultiBlockCipher) cipher;
            // For MultiBlockCipher ciphers, the buffer size comes from getMultiBlockSize() rather than getBlockSize.
            buffer = new byte[aeadCipher.getMultiBlockSize()];
        } else {
            this.aeadCipher = null;
            buffer = new byte[this.cipher.getBlockSize()];
        }
        bufOff = 0;

        // For a name without '/', indexOf gives -1, so idx is 0 and both suffix checks below are
        // false.
        final String name = cipher.getAlgorithmName();
        final int idx = name.indexOf('/') + 1;
        aeadMode = idx > 0 && name.startsWith(StringLookup.get(2032), idx);

        // Padding is allowed for AEAD-named ciphers, for StreamCipher instances, and for names
        // whose suffix starts with "OpenPGP". doFinal needs this flag to accept a partial final
        // block.
        usePadding = aeadMode || cipher instanceof StreamCipher
                || idx > 0 && name.startsWith("OpenPGP", idx);
    }
//---------------------------------------------------------------------------------------------------------------------
    public int doFinal(byte[] out, int outOff) {
        try {
            int total = bufOff;
            // Checks for room for all pending bytes before any processing is done.
            if (outOff + total > out.length)
                throw new OutputLengthException("output buffer too short for doFinal()");
            total = 0;
            if (bufOff != 0) {
                if (!usePadding)
                    throw new DataLengthException(StringLookup.get(2033));
                // Processes the whole buffer in place, but only the first bufOff bytes are copied
                // out. For example, 5 pending bytes in a 16-byte buffer return 5.
                cipher.processBlock(buffer, 0, buffer, 0);
                total = bufOff;
                bufOff = 0;
                System.arraycopy(buffer, 0, out, outOff, total);
            }
            return total;
        } finally {
            // Runs even when an exception was thrown, so pending bytes and cipher state never
            // carry into the next message.
            reset();
        }
    }

    public int getOutputSize() {
        // The cipher's block size, whatever amount of input is pending.
        return cipher.getBlockSize();
    }

    public int getUpdateOutputSize(int len) {
        int total = len + bufOff;
        // For example, with a 16-byte buffer, bufOff 5 and len 20: total is 25, leftOver is 9, and
        // the result is 16.
        int leftOver = total % buffer.length;
        if (aeadMode)
            leftOver = forEncryption ? leftOver - (cipher.getBlockSize() + 2) : total % buffer.length;
        return total - leftOver;
    }

    public void init(boolean forEncryption, CipherParameters params) {
        this.forEncryption = forEncryption;
        // Clears the buffer and resets the cipher before it receives new parameters.
        reset();
        cipher.init(forEncryption, params);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        if (len < 0)
            throw new IllegalArgumentException("Can't have a negative input length!");
        int total = getOutputSize();
        int resultLen = 0;
        int gapLen = getUpdateOutputSize(len);
        // Throws only when the expected output is positive and would run past the end of out.
        if (gapLen > 0 && gapLen + outOff > out.length)
            throw new OutputLengthException(StringLookup.get(2034));

        int gap = buffer.length - bufOff;
        int blocks = len;
        int inPos = inOff;
        // The test is strict, so input that fits or exactly fills the gap is only copied here. An
        // exactly full buffer is then processed by the check after the copy.
        if (len > gap) {
            System.arraycopy(in, inOff, buffer, bufOff, gap);
            resultLen += cipher.processBlock(buffer, 0, out, outOff);
            bufOff = 0;
            blocks = len - gap;
            inPos = inOff + gap;

            if (aeadCipher == null) {
                // Processes blocks directly from the input, stepping by the block size, which
                // equals buffer.length in this branch. The strict test leaves 1 to buffer.length
                // bytes. For example, with a block size of 16, bufOff 0 and len 40, the code
                // processes 16 from the buffer and 16 from the input, buffers 8, and returns 32.
                while (blocks > buffer.length) {
                    resultLen += cipher.processBlock(in, inPos, out,outOff + resultLen);
                    blocks -= total;
                    inPos += total;
                }
            } else {
                // Whole blocks go through processBlocks in one call, and only the remainder is buffered.
                int i1 = blocks / aeadCipher.getMultiBlockSize();
                if (i1 > 0) {
                    resultLen += aeadCipher.processBlocks(in, inPos, i1, out, outOff + resultLen);
                    int i2 = i1 * aeadCipher.getMultiBlockSize();
                    blocks -= i2;
                    inPos += i2;
                }
            }
        }
        // Copies the remainder, which always fits because the earlier steps leave at most
        // buffer.length - bufOff bytes.
        System.arraycopy(in, inPos, buffer, bufOff, blocks);
        bufOff += blocks;
        if (bufOff == buffer.length) {
            resultLen += cipher.processBlock(buffer, 0, out, outOff + resultLen);
            bufOff = 0;
        }
        return resultLen;
    }

    public void reset() {
        // Zeroes the pending bytes so nothing from an earlier message stays in memory, then
        // rewinds the offset and resets the cipher.
        for (int i = 0; i < buffer.length; ++i)
            buffer[i] = 0;
        bufOff = 0;
        cipher.reset();
    }
}
