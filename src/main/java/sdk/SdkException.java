package sdk;

/**
 * The error of the secure storage and device-binding code: a negative error code, with the cause
 * where there is one.
 */
public class SdkException extends Exception {

  private final int errorCode;

  /**
   * @param errorCode the error code
   * @param cause     the cause, or null
   * @param severity  the severity the code is reported with (2: error)
   * @param detail    extra detail for the message, or null
   */
  public SdkException(int errorCode, Throwable cause, int severity, Object detail) {
    super(detail == null ? String.valueOf(errorCode) : errorCode + ": " + detail, cause);
    this.errorCode = errorCode;
  }

  public SdkException(int errorCode, Throwable cause) {
    this(errorCode, cause, 2, null);
  }

  public int getErrorCode() {
    return errorCode;
  }
}
