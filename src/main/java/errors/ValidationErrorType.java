/*
 * Supplies the title and message string resources that an error dialog reads when the
 * transaction's validation fails.
 */
package errors;

import com.db.coo.secureauthenticator.R;

import app.error.ErrorType;

/**
 * The server refused the transaction's signature.
 */
public class ValidationErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.error_dialog_title;
    }

    @Override
    public int messageResId() {
        return R.string.transaction_validation_error;
    }
}
