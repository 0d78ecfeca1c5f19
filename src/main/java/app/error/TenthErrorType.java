/*
 * ErrorType that pairs the transaction-failed title resource with the generic error message
 * resource.
 */
package app.error;

import com.db.coo.secureauthenticator.R;

public class TenthErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.error_transaction_failed;
    }

    @Override
    public int messageResId() {
        return R.string.error_generic_message;
    }
}
