/*
 * Checked exception carrying an integer code and an optional cause; the cause is kept in its own
 * field, which getCause returns.
 */
package error;

public class CodedException extends Exception {
    private int code;    
    private Throwable cause;

    public CodedException(int code, Throwable cause) {
        this.code = code;    
        this.cause = cause;
    }

    @Override
    public synchronized Throwable getCause() {
        return cause;
    }
    
    public CodedException(int code) {
        this(code, null);
    }
}
