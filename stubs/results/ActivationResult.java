package results;

/**
 * Stand-in for a result type of the vendor's native activation engine (see
 * engine.ActivationRequests): the return code, and the instance's new key material and state.
 */
public class ActivationResult {

    private final int returnCode;
    private final byte[] keyMaterial;
    private final byte[] state;

    public ActivationResult(int returnCode, byte[] keyMaterial, byte[] state) {
        this.returnCode = returnCode;
        this.keyMaterial = keyMaterial;
        this.state = state;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public byte[] getKeyMaterial() {
        return keyMaterial;
    }

    public byte[] getState() {
        return state;
    }
}
