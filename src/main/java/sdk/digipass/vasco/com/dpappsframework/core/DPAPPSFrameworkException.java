package sdk.digipass.vasco.com.dpappsframework.core;

/**
 * The framework's one checked exception: an error code, with the cause where there is one, and
 * the server's own return code where the server refused.
 */
public class DPAPPSFrameworkException extends Exception {

    private final int errorCode;

    /** The code the server returned with the error, 0 where the error is the framework's own. */
    private final int returnCode;

    public DPAPPSFrameworkException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
        this.returnCode = 0;
    }

    public DPAPPSFrameworkException(int errorCode, Throwable cause) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
        this.returnCode = 0;
    }

    public DPAPPSFrameworkException(int errorCode, int returnCode) {
        this(errorCode, returnCode, String.valueOf(errorCode));
    }

    public DPAPPSFrameworkException(int errorCode, int returnCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.returnCode = returnCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
