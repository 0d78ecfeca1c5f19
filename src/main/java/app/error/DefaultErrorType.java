/*
 * ErrorType that pairs the scan-failed title resource with the generic error message resource. Its
 * class initializer calls af.a once, when the class loads.
 */
package app.error;

import yekl.af;
import com.db.coo.secureauthenticator.R;

public class DefaultErrorType extends ErrorType {

    public static final String IDENTIFIER = null;

    static {
        af.a(DefaultErrorType.class, 120);
    }

    @Override
    public int titleResId() {
        return R.string.error_scan_failed;
    }

    @Override
    public int messageResId() {
        return R.string.error_generic_message;
    }
}
