package failure;

import app.error.ErrorType;

/**
 * The server did not answer in time.
 */
public class TimeoutErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return 2131886263;
    }

    @Override
    public int messageResId() {
        return 2131886266;
    }
}
