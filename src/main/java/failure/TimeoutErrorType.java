package failure;

import app.error.ErrorType;
import com.db.coo.secureauthenticator.R;

/**
 * The server did not answer in time.
 */
public class TimeoutErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.error_request_failed;
    }

    @Override
    public int messageResId() {
        return R.string.error_no_connection;
    }
}
