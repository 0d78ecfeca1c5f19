package G5;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the result code and the text a transaction message carries.
 */
public final class OtpResult {

    private final int resultCode;
    private final String otp;

    public OtpResult(int resultCode, String otp) {
        this.resultCode = resultCode;
        this.otp = otp;
    }

    public int resultCode() {
        return resultCode;
    }

    public String otp() {
        return otp;
    }
}
