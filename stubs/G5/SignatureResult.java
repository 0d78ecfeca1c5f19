package G5;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the result of a generation with a code: result code, code, serial, expiry, sequence and the new state.
 */
public final class SignatureResult {

    private final int resultCode;
    private final int expiry;
    private final int sequence;
    private final String otp;
    private final String serial;
    private final Throwable error;
    private final byte[] state;

    public SignatureResult(int resultCode, int expiry, int sequence, String otp, String serial, Throwable error, byte[] state) {
        this.resultCode = resultCode;
        this.expiry = expiry;
        this.sequence = sequence;
        this.otp = otp;
        this.serial = serial;
        this.error = error;
        this.state = state;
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

    public String otp() {
        return otp;
    }

    public String serial() {
        return serial;
    }

    public Throwable error() {
        return error;
    }

    public byte[] state() {
        return state;
    }
}
