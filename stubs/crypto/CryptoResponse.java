package crypto;

/**
 * Stand-in for the result type of the vendor's native crypto engine (see CryptoEngine): a return
 * code (0 on success) and the output bytes.
 */
public final class CryptoResponse {

    private final int returnCode;
    private final byte[] outputData;

    CryptoResponse(int returnCode, byte[] outputData) {
        this.returnCode = returnCode;
        this.outputData = outputData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public byte[] getOutputData() {
        return outputData;
    }
}
