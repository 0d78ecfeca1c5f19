package results;

/**
 * Stand-in for a result type of the vendor's native activation engine (see
 * engine.ActivationRequests): the return code, the new state and the activation signature.
 */
public final class SignatureResult {

    private final int returnCode;
    private final byte[] state;
    private final String signature;

    public SignatureResult(int returnCode, byte[] state, String signature) {
        this.returnCode = returnCode;
        this.state = state;
        this.signature = signature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public byte[] getState() {
        return state;
    }

    public String getSignature() {
        return signature;
    }
}
