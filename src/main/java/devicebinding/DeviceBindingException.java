package devicebinding;

/**
 * The error of device binding: the code of the failure underneath.
 */
public class DeviceBindingException extends Exception {

    private final int errorCode;

    public DeviceBindingException(int errorCode, Throwable cause) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
