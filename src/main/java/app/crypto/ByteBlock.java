/*
 * Cipher parameters that own a copy of a byte slice, so later changes to the source array do not
 * reach them.
 */
package app.crypto;

import org.bouncycastle.crypto.CipherParameters;

public class ByteBlock implements CipherParameters {
    private byte[] data;

    public ByteBlock(byte[] original) {
        this(original, 0, original.length);
    }

    public byte[] getData() {
        return data;
    }

    public int size() {
        return data.length;
    }

    /**
     * Copies length bytes starting at offset. getData returns this internal array, not a copy.
     */
    public ByteBlock(byte[] original, int offset, int length) {
        this(length);
        System.arraycopy(original, offset, data, 0, length);
    }

    private ByteBlock(int length) {
        data = new byte[length];
    }
}
