package srpexception;

/**
 * Stand-in for the error of the vendor's SRP client library (see srp.SRPClient): an error code.
 */
public class SRPException extends RuntimeException {

    private final int code;

    public SRPException(int code, Throwable cause) {
        super(String.valueOf(code), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
