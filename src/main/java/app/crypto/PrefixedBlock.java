package app.crypto;

import crypto.Parameters;

public class PrefixedBlock implements Parameters {
    private byte[] data;
    private Parameters header;

    public PrefixedBlock(Parameters header, byte[] body) {
        this(header, body, 0, body.length);
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public Parameters getHeader() {
        return header;
    }

    /**
     * Copies body[pos, pos+len). The header is kept as given and may be null.
     */
    public PrefixedBlock(Parameters header, byte[]body, int pos, int len) {
        data = new byte[len];
        this.header = header;
        System.arraycopy(body, pos, data, 0, len);
    }
}
