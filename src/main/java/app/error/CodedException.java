/*
 * Unchecked exception that records an error code and a return code at construction. Only the error
 * code can be read back.
 */
package app.error;

public class CodedException extends RuntimeException {

    private final int errorCode;
    private final int retCode;

    public CodedException(int errorCode, int retCode) {
        this.errorCode = errorCode;
        this.retCode = retCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
