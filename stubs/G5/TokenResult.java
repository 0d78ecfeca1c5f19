package G5;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the result code of a generation that gives no code, and the new state.
 */
public class TokenResult {

    private final byte[] state;
    private final int resultCode;
    private final int expiry;
    private final int sequence;
    private final Throwable error;

    public TokenResult(byte[] state, int resultCode, int expiry, int sequence, Throwable error) {
        this.state = state;
        this.resultCode = resultCode;
        this.expiry = expiry;
        this.sequence = sequence;
        this.error = error;
    }

    public byte[] state() {
        return state;
    }

    public int resultCode() {
        return resultCode;
    }

    public int expiry() {
        return expiry;
    }

    public int sequence() {
        return sequence;
    }

    public Throwable error() {
        return error;
    }
}
