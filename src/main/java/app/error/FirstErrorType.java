/*
 * ErrorType that uses the activation_error_17 string resource for both its title and its message.
 */
package app.error;

import com.db.coo.secureauthenticator.R;

public class FirstErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.activation_error_17;
    }

    @Override
    public int messageResId() {
        return R.string.activation_error_17;
    }
}
