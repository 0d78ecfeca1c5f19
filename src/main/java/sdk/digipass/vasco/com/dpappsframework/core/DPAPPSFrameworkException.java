package sdk.digipass.vasco.com.dpappsframework.core;

/**
 * The framework's one checked exception: an error code, with the cause where there is one.
 */
public class DPAPPSFrameworkException extends Exception {

    private final int errorCode;

    public DPAPPSFrameworkException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public DPAPPSFrameworkException(int errorCode, Throwable cause) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
