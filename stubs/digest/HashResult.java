package digest;

/**
 * Stand-in for the result type of the vendor's native hashing library (see Hashing): a status
 * (0 on success) and the digest.
 */
public final class HashResult {

    private final int status;
    private final byte[] outputData;

    HashResult(int status, byte[] outputData) {
        this.status = status;
        this.outputData = outputData;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getOutputData() {
        return outputData;
    }
}
