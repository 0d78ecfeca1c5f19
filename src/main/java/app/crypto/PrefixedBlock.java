/*
 * Cipher parameters that pair another CipherParameters header, kept by reference, with their own
 * copy of a byte slice.
 */
package app.crypto;

import org.bouncycastle.crypto.CipherParameters;

public class PrefixedBlock implements CipherParameters {
    private byte[] data;
    private CipherParameters header;

    public PrefixedBlock(CipherParameters header, byte[] body) {
        this(header, body, 0, body.length);
    }

    public byte[] getData() {
        return data;
    }

    public CipherParameters getHeader() {
        return header;
    }

    /**
     * Copies len bytes starting at pos. arraycopy throws if that slice runs past the end of body.
     */
    public PrefixedBlock(CipherParameters header, byte[]body, int pos, int len) {
        data = new byte[len];
        this.header = header;
        System.arraycopy(body, pos, data, 0, len);
    }
}
