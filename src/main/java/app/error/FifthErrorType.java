/*
 * ErrorType that uses the no-connection string resource for both its title and its message.
 */
package app.error;

import com.db.coo.secureauthenticator.R;

public class FifthErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.error_no_connection;
    }

    @Override
    public int messageResId() {
        return R.string.error_no_connection;
    }
}
